/*
 * Binds the views of the activity_private_course_list layout to typed final fields: two
 * ImageViews, a QMUIRadiusImageView, a RelativeLayout, a RecyclerView and two TextViews. This
 * layout has no nested binding, so every field is a view found directly under rootView. inflate
 * inflates the layout and hands its root to bind. bind checks seven ids in order and either
 * constructs the binding with all of them or throws NullPointerException naming the first id
 * missing.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ActivityPrivateCourseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final QMUIRadiusImageView ivUserHead;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvPlanList;

  @NonNull
  public final TextView tvReceiveDate;

  @NonNull
  public final TextView tvUserName;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument.
   */
  private ActivityPrivateCourseListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAdd, @NonNull ImageView ivBack,
      @NonNull QMUIRadiusImageView ivUserHead, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rvPlanList, @NonNull TextView tvReceiveDate,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivUserHead = ivUserHead;
    this.rlTop = rlTop;
    this.rvPlanList = rvPlanList;
    this.tvReceiveDate = tvReceiveDate;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the root is added by hand when attachToParent
    // is true. That case needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_private_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called after any addView, so a bind failure leaves root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateCourseListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = (ImageView) rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivUserHead;
      // The view must be a QMUIRadiusImageView. A plain ImageView with this id throws
      // ClassCastException, not the missing-view error.
      QMUIRadiusImageView ivUserHead = (QMUIRadiusImageView) rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = (RelativeLayout) rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rvPlanList;
      RecyclerView rvPlanList = (RecyclerView) rootView.findViewById(id);
      if (rvPlanList == null) {
        break missingId;
      }

      id = R.id.tvReceiveDate;
      TextView tvReceiveDate = (TextView) rootView.findViewById(id);
      if (tvReceiveDate == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so any other root type throws ClassCastException even if
      // all seven ids are found.
      return new ActivityPrivateCourseListBinding((LinearLayout) rootView, ivAdd, ivBack,
          ivUserHead, rlTop, rvPlanList, tvReceiveDate, tvUserName);
    }
    // id still holds the lookup that broke out of the block. For example, if ivBack is absent, the
    // name ends in id/ivBack and ivUserHead onwards are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
