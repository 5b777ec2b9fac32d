/*
 * Wraps the item_evaluate_student layout so callers reach its button, radius image, inner QMUI
 * layout and two text views through typed final fields. Both inflate overloads build the view tree
 * and pass it to bind, which looks up every child once and fills the private constructor. Bind
 * also works on a tree inflated elsewhere. The instance keeps no other state.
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

public final class ItemEvaluateStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnIsEvaluate;

  @NonNull
  public final QMUIRadiusImageView ivUserHead;

  @NonNull
  public final QMUILinearLayout llRootView;

  @NonNull
  public final TextView tvReserveStatus;

  @NonNull
  public final TextView tvUserName;

  private ItemEvaluateStudentBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnIsEvaluate, @NonNull QMUIRadiusImageView ivUserHead,
      @NonNull QMUILinearLayout llRootView, @NonNull TextView tvReserveStatus,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnIsEvaluate = btnIsEvaluate;
    this.ivUserHead = ivUserHead;
    this.llRootView = llRootView;
    this.tvReserveStatus = tvReserveStatus;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvaluateStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvaluateStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent and bind
    // would search from there; the parent only lends layout params.
    View root = inflater.inflate(R.layout.item_evaluate_student, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvaluateStudentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is set before its lookup, so a break leaves id naming the missing view; with
      // ivUserHead absent, id ends as R.id.ivUserHead.
      id = R.id.btnIsEvaluate;
      QMUIRoundButton btnIsEvaluate = rootView.findViewById(id);
      if (btnIsEvaluate == null) {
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

      id = R.id.tvReserveStatus;
      TextView tvReserveStatus = rootView.findViewById(id);
      if (tvReserveStatus == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemEvaluateStudentBinding((LinearLayout) rootView, btnIsEvaluate, ivUserHead,
          llRootView, tvReserveStatus, tvUserName);
    }
    // getResourceName gives the package:id/entry form, so the message ends with, for example,
    // id/ivUserHead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
