/*
 * Inflates or wraps the item_class_plan_list_v2 layout and keeps references to its
 * QMUIRoundButton, QMUIRadiusImageView and two TextViews. inflate always ends in bind, which
 * confirms that all four ids exist under the root before the private constructor stores them, so
 * no field of a built binding is null.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemClassPlanListV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSignStatus;

  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMainTeacher;

  private ItemClassPlanListV2Binding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSignStatus, @NonNull QMUIRadiusImageView ivTeacherHead,
      @NonNull TextView tvDate, @NonNull TextView tvMainTeacher) {
    this.rootView = rootView;
    this.btnSignStatus = btnSignStatus;
    this.ivTeacherHead = ivTeacherHead;
    this.tvDate = tvDate;
    this.tvMainTeacher = tvMainTeacher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassPlanListV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root's layout_ attributes are dropped and the caller
    // attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassPlanListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflation from adding the view, so the addView below is the only
    // attach; it needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_class_plan_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassPlanListV2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Checks run btnSignStatus, ivTeacherHead, tvDate, then tvMainTeacher; the first null leaves
    // the block with id naming that view.
    missingId: {
      id = R.id.btnSignStatus;
      QMUIRoundButton btnSignStatus = rootView.findViewById(id);
      if (btnSignStatus == null) {
        break missingId;
      }

      id = R.id.ivTeacherHead;
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMainTeacher;
      TextView tvMainTeacher = rootView.findViewById(id);
      if (tvMainTeacher == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; rootView must be a LinearLayout for the cast.
      return new ItemClassPlanListV2Binding((LinearLayout) rootView, btnSignStatus, ivTeacherHead,
          tvDate, tvMainTeacher);
    }
    // For example, a missing tvDate leaves id as R.id.tvDate, and the message reads "Missing
    // required view with ID:" followed by its package:id/tvDate name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
