/*
 * Maps the item_cost_statistics layout onto typed fields: a teacher head image and text views for
 * course, create date, tvPayPirce, remark and teacher name. inflate builds the tree and always
 * passes its root to bind, which resolves each child; the private constructor only stores what
 * bind found. The field set matches ItemConfirmIncomeStatisticsBinding, but the two are separate
 * types tied to different layouts, so neither can stand in for the other.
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

public final class ItemCostStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvPayPirce;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTeacherName;

  private ItemCostStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivTeacherHead, @NonNull TextView tvCourseName,
      @NonNull TextView tvCreateDate, @NonNull TextView tvPayPirce, @NonNull TextView tvRemark,
      @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.ivTeacherHead = ivTeacherHead;
    this.tvCourseName = tvCourseName;
    this.tvCreateDate = tvCreateDate;
    this.tvPayPirce = tvPayPirce;
    this.tvRemark = tvRemark;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCostStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: the result is detached and must be added somewhere by the
    // caller before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCostStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cost_statistics, parent, false);
    // Attaching here rather than through the inflater keeps the value passed to bind as the row
    // root; had the inflater attached it, inflate would have returned the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCostStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for all failures: every break jumps past the return
    // straight to the error path.
    missingId: {
      id = R.id.ivTeacherHead;
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      TextView tvCreateDate = rootView.findViewById(id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvPayPirce;
      TextView tvPayPirce = rootView.findViewById(id);
      if (tvPayPirce == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      return new ItemCostStatisticsBinding((LinearLayout) rootView, ivTeacherHead, tvCourseName,
          tvCreateDate, tvPayPirce, tvRemark, tvTeacherName);
    }
    // For a layout missing tvRemark, the message becomes Missing required view with ID:
    // com.pritatec.art:id/tvRemark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
