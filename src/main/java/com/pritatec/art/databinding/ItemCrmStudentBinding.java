/*
 * Binds one student row of the item_crm_student layout to typed fields: a selection icon, a
 * rounded avatar, a call-phone section, an inner root section and three text labels. inflate
 * produces the view tree and bind resolves seven ids in a fixed order, throwing with the resource
 * name of the first missing view. getRoot returns the outer LinearLayout, which differs from the
 * llRootView field found by id.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemCrmStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageView despite its name, so click handling and state images come from the ImageView
   * API, not a Button.
   */
  @NonNull
  public final ImageView btnSelectAll;

  @NonNull
  public final QMUIRadiusImageView ivUserHead;

  @NonNull
  public final QMUILinearLayout llCallPhone;

  /**
   * Found by id under the root, so it is a separate view from the one getRoot returns.
   */
  @NonNull
  public final QMUILinearLayout llRootView;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvOwnerEmployeShort;

  @NonNull
  public final TextView tvUserName;

  /**
   * Only bind constructs this, after confirming each of the seven children is non-null.
   */
  private ItemCrmStudentBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSelectAll,
      @NonNull QMUIRadiusImageView ivUserHead, @NonNull QMUILinearLayout llCallPhone,
      @NonNull QMUILinearLayout llRootView, @NonNull TextView tvInfo,
      @NonNull TextView tvOwnerEmployeShort, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnSelectAll = btnSelectAll;
    this.ivUserHead = ivUserHead;
    this.llCallPhone = llCallPhone;
    this.llRootView = llRootView;
    this.tvInfo = tvInfo;
    this.tvOwnerEmployeShort = tvOwnerEmployeShort;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrmStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrmStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. The addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_crm_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach, so a missing child throws while the row is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemCrmStudentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Check order sets which id the exception names. With btnSelectAll and tvUserName both
      // absent, btnSelectAll is reported.
      id = R.id.btnSelectAll;
      ImageView btnSelectAll = rootView.findViewById(id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.ivUserHead;
      QMUIRadiusImageView ivUserHead = rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.llCallPhone;
      QMUILinearLayout llCallPhone = rootView.findViewById(id);
      if (llCallPhone == null) {
        break missingId;
      }

      id = R.id.llRootView;
      QMUILinearLayout llRootView = rootView.findViewById(id);
      if (llRootView == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvOwnerEmployeShort;
      TextView tvOwnerEmployeShort = rootView.findViewById(id);
      if (tvOwnerEmployeShort == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // All seven lookups passed. The cast throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new ItemCrmStudentBinding((LinearLayout) rootView, btnSelectAll, ivUserHead, llCallPhone,
          llRootView, tvInfo, tvOwnerEmployeShort, tvUserName);
    }
    // Turns the int id into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
