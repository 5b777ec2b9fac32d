/*
 * Wraps a view tree inflated from the item_select_student layout and exposes its root and five
 * child views as typed final fields, so callers skip repeated lookups. Both inflate overloads
 * build the tree and hand it to bind, which finds each child by id in a fixed order. If a child
 * cannot be found, bind stops and throws with the resource name of that first missing child. All
 * fields are set once in the private constructor and never change afterwards.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemSelectStudentBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to LinearLayout; getRoot returns it so a caller
   * can place the whole item in a list or parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnStatus;

  @NonNull
  public final QMUIRadiusImageView ivUserHead;

  @NonNull
  public final QMUILinearLayout llRootView;

  @NonNull
  public final TextView tvAdviserEmploye;

  @NonNull
  public final TextView tvUserName;

  private ItemSelectStudentBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnStatus, @NonNull QMUIRadiusImageView ivUserHead,
      @NonNull QMUILinearLayout llRootView, @NonNull TextView tvAdviserEmploye,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnStatus = btnStatus;
    this.ivUserHead = ivUserHead;
    this.llRootView = llRootView;
    this.tvAdviserEmploye = tvAdviserEmploye;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. With
    // attachToRoot false, the inflater returns the inflated view itself rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.item_select_student, parent, false);
    // When attachToParent is true, parent must be non-null, because it is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectStudentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnStatus;
      QMUIRoundButton btnStatus = rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.ivUserHead;
      QMUIRadiusImageView ivUserHead = rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.llRootView;
      QMUILinearLayout llRootView = rootView.findViewById(id);
      if (llRootView == null) {
        break missingId;
      }

      id = R.id.tvAdviserEmploye;
      TextView tvAdviserEmploye = rootView.findViewById(id);
      if (tvAdviserEmploye == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here instead of returning a binding.
      return new ItemSelectStudentBinding((LinearLayout) rootView, btnStatus, ivUserHead,
          llRootView, tvAdviserEmploye, tvUserName);
    }
    // Reached only through a break, so id holds the first id that was not found. For example, if
    // btnStatus is found but ivUserHead is not, the message names ivUserHead and the three later
    // ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
