/*
 * Gives typed handles to the item_course_consume_statistics row: a teacher head image, the teacher
 * name, and four texts named tvCourseConsumeRate, tvFactCourseConsume, tvPlanCourseConsume and
 * tvTeacherCourseConsume. inflate creates the tree, bind locates each view, and the private
 * constructor records them. These are the only way to get an instance. Values are written
 * elsewhere through the public fields.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemCourseConsumeStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  @NonNull
  public final TextView tvCourseConsumeRate;

  @NonNull
  public final TextView tvFactCourseConsume;

  @NonNull
  public final TextView tvPlanCourseConsume;

  @NonNull
  public final TextView tvTeacherCourseConsume;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Five of the six views are TextViews, so a misordered argument still compiles; the call in bind
   * must keep this exact order.
   */
  private ItemCourseConsumeStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivTeacherHead, @NonNull TextView tvCourseConsumeRate,
      @NonNull TextView tvFactCourseConsume, @NonNull TextView tvPlanCourseConsume,
      @NonNull TextView tvTeacherCourseConsume, @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.ivTeacherHead = ivTeacherHead;
    this.tvCourseConsumeRate = tvCourseConsumeRate;
    this.tvFactCourseConsume = tvFactCourseConsume;
    this.tvPlanCourseConsume = tvPlanCourseConsume;
    this.tvTeacherCourseConsume = tvTeacherCourseConsume;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseConsumeStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseConsumeStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. A caller that wants it shown must pass attachToParent as true
    // with a parent, or add getRoot to a container itself.
    View root = inflater.inflate(R.layout.item_course_consume_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseConsumeStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the same alphabetical order as the fields, so when several are missing
    // the message names the alphabetically first one, for example tvFactCourseConsume before
    // tvPlanCourseConsume.
    missingId: {
      id = R.id.ivTeacherHead;
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.tvCourseConsumeRate;
      TextView tvCourseConsumeRate = rootView.findViewById(id);
      if (tvCourseConsumeRate == null) {
        break missingId;
      }

      id = R.id.tvFactCourseConsume;
      TextView tvFactCourseConsume = rootView.findViewById(id);
      if (tvFactCourseConsume == null) {
        break missingId;
      }

      id = R.id.tvPlanCourseConsume;
      TextView tvPlanCourseConsume = rootView.findViewById(id);
      if (tvPlanCourseConsume == null) {
        break missingId;
      }

      id = R.id.tvTeacherCourseConsume;
      TextView tvTeacherCourseConsume = rootView.findViewById(id);
      if (tvTeacherCourseConsume == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // Constructing only after every check means no partly bound instance can exist.
      return new ItemCourseConsumeStatisticsBinding((LinearLayout) rootView, ivTeacherHead,
          tvCourseConsumeRate, tvFactCourseConsume, tvPlanCourseConsume, tvTeacherCourseConsume,
          tvTeacherName);
    }
    // The message is built from the root's Resources; a missing tvPlanCourseConsume is reported as
    // com.pritatec.art:id/tvPlanCourseConsume.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
