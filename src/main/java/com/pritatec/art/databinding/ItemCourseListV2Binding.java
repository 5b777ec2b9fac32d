/*
 * Binds one row of the item_course_list_v2 layout: two QMUIRoundButton badges, an arrow icon, two
 * QMUILinearLayout sections and a name label, exposed as fields. inflate builds the views and bind
 * resolves six ids in a fixed order, stopping at the first missing one and throwing with its
 * resource name. getRoot returns the outer LinearLayout, which is separate from the llRootView
 * field found by id.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemCourseListV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCourseStatus;

  @NonNull
  public final QMUIRoundButton btnCourseType;

  @NonNull
  public final ImageView ivArrowRight;

  /**
   * Looked up by id like any child, unlike the value returned by getRoot, which is the cast layout
   * root.
   */
  @NonNull
  public final QMUILinearLayout llRootView;

  @NonNull
  public final QMUILinearLayout llUnSetCost;

  @NonNull
  public final TextView tvCourseName;

  /**
   * Private constructor. bind is the only caller and passes only non-null views.
   */
  private ItemCourseListV2Binding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCourseStatus, @NonNull QMUIRoundButton btnCourseType,
      @NonNull ImageView ivArrowRight, @NonNull QMUILinearLayout llRootView,
      @NonNull QMUILinearLayout llUnSetCost, @NonNull TextView tvCourseName) {
    this.rootView = rootView;
    this.btnCourseStatus = btnCourseStatus;
    this.btnCourseType = btnCourseType;
    this.ivArrowRight = ivArrowRight;
    this.llRootView = llRootView;
    this.llUnSetCost = llUnSetCost;
    this.tvCourseName = tvCourseName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseListV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_* attributes on the root get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView lets bind work on the row root,
    // since inflate with true would return the parent instead.
    View root = inflater.inflate(R.layout.item_course_list_v2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseListV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The order of these checks decides which id the exception names when more than one is
      // absent, with btnCourseStatus reported first.
      id = R.id.btnCourseStatus;
      QMUIRoundButton btnCourseStatus = rootView.findViewById(id);
      if (btnCourseStatus == null) {
        break missingId;
      }

      id = R.id.btnCourseType;
      QMUIRoundButton btnCourseType = rootView.findViewById(id);
      if (btnCourseType == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      ImageView ivArrowRight = rootView.findViewById(id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.llRootView;
      QMUILinearLayout llRootView = rootView.findViewById(id);
      if (llRootView == null) {
        break missingId;
      }

      id = R.id.llUnSetCost;
      QMUILinearLayout llUnSetCost = rootView.findViewById(id);
      if (llUnSetCost == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast fails with ClassCastException if the layout root is
      // not a LinearLayout.
      return new ItemCourseListV2Binding((LinearLayout) rootView, btnCourseStatus, btnCourseType,
          ivArrowRight, llRootView, llUnSetCost, tvCourseName);
    }
    // Resolves the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
