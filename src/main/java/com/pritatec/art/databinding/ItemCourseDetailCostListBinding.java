/*
 * Wraps one row of the item_course_detail_cost_list layout, with six text fields and an edit icon,
 * as typed references. inflate builds the tree and bind looks up seven children by id, throwing
 * with the name of the first missing one. getRoot returns the top LinearLayout that an adapter or
 * container attaches.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

public final class ItemCourseDetailCostListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView etAmount;

  @NonNull
  public final TextView etRemark;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvCourseCostName;

  @NonNull
  public final TextView tvCourseCostNum;

  @NonNull
  public final TextView tvCourseCostType;

  @NonNull
  public final TextView tvDate;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private ItemCourseDetailCostListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView etAmount, @NonNull TextView etRemark, @NonNull ImageView ivEdit,
      @NonNull TextView tvCourseCostName, @NonNull TextView tvCourseCostNum,
      @NonNull TextView tvCourseCostType, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.etRemark = etRemark;
    this.ivEdit = ivEdit;
    this.tvCourseCostName = tvCourseCostName;
    this.tvCourseCostNum = tvCourseCostNum;
    this.tvCourseCostType = tvCourseCostType;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseDetailCostListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not turned into LayoutParams.
    // Pass a parent through the other overload when one exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseDetailCostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, because attaching happens manually below. A
    // caller asking to attach must supply a non-null parent.
    View root = inflater.inflate(R.layout.item_course_detail_cost_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a failed lookup leaves the row already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemCourseDetailCostListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups follow this order, so with several ids absent the message names the first in
      // sequence, etAmount before etRemark and so on.
      id = R.id.etAmount;
      TextView etAmount = rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etRemark;
      TextView etRemark = rootView.findViewById(id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tvCourseCostName;
      TextView tvCourseCostName = rootView.findViewById(id);
      if (tvCourseCostName == null) {
        break missingId;
      }

      id = R.id.tvCourseCostNum;
      TextView tvCourseCostNum = rootView.findViewById(id);
      if (tvCourseCostNum == null) {
        break missingId;
      }

      id = R.id.tvCourseCostType;
      TextView tvCourseCostType = rootView.findViewById(id);
      if (tvCourseCostType == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The cast requires the layout root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ItemCourseDetailCostListBinding((LinearLayout) rootView, etAmount, etRemark, ivEdit,
          tvCourseCostName, tvCourseCostNum, tvCourseCostType, tvDate);
    }
    // Converts the int id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
