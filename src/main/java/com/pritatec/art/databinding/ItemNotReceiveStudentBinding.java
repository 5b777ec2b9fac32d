/*
 * Binds the item_not_receive_student layout, whose root is a LinearLayout, to typed fields for
 * eight child views: a select image, a rounded avatar, an inner QMUIRelativeLayout and five text
 * views. inflate inflates the layout and always passes the result to bind. bind resolves the
 * children in a fixed order and stops at the first one that is absent, so a binding exists only
 * when all eight were found. getRoot returns the outer LinearLayout, not llRootView.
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
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemNotReceiveStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSelectAll;

  @NonNull
  public final QMUIRadiusImageView ivUserHead;

  @NonNull
  public final QMUIRelativeLayout llRootView;

  @NonNull
  public final TextView tvAdviserEmploye;

  @NonNull
  public final TextView tvLastReserveDate;

  @NonNull
  public final TextView tvPuNo;

  @NonNull
  public final TextView tvRenewNoticeDate;

  @NonNull
  public final TextView tvUserName;

  private ItemNotReceiveStudentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSelectAll, @NonNull QMUIRadiusImageView ivUserHead,
      @NonNull QMUIRelativeLayout llRootView, @NonNull TextView tvAdviserEmploye,
      @NonNull TextView tvLastReserveDate, @NonNull TextView tvPuNo,
      @NonNull TextView tvRenewNoticeDate, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnSelectAll = btnSelectAll;
    this.ivUserHead = ivUserHead;
    this.llRootView = llRootView;
    this.tvAdviserEmploye = tvAdviserEmploye;
    this.tvLastReserveDate = tvLastReserveDate;
    this.tvPuNo = tvPuNo;
    this.tvRenewNoticeDate = tvRenewNoticeDate;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached inflate with no parent; the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ItemNotReceiveStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotReceiveStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the inflated root rather than parent; the
    // optional addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_not_receive_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotReceiveStudentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order the fields are declared, and each one overwrites id before
    // searching. If, say, the first four are found and tvLastReserveDate is not, the loop of
    // checks breaks with id equal to R.id.tvLastReserveDate, and the later lookups never run.
    missingId: {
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

      // In any bind that succeeds, this QMUIRelativeLayout is a different view from rootView,
      // because rootView must also pass the LinearLayout cast below, and a single view cannot pass
      // both casts.
      id = R.id.llRootView;
      QMUIRelativeLayout llRootView = rootView.findViewById(id);
      if (llRootView == null) {
        break missingId;
      }

      id = R.id.tvAdviserEmploye;
      TextView tvAdviserEmploye = rootView.findViewById(id);
      if (tvAdviserEmploye == null) {
        break missingId;
      }

      id = R.id.tvLastReserveDate;
      TextView tvLastReserveDate = rootView.findViewById(id);
      if (tvLastReserveDate == null) {
        break missingId;
      }

      id = R.id.tvPuNo;
      TextView tvPuNo = rootView.findViewById(id);
      if (tvPuNo == null) {
        break missingId;
      }

      id = R.id.tvRenewNoticeDate;
      TextView tvRenewNoticeDate = rootView.findViewById(id);
      if (tvRenewNoticeDate == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even though every child
      // lookup succeeded.
      return new ItemNotReceiveStudentBinding((LinearLayout) rootView, btnSelectAll, ivUserHead,
          llRootView, tvAdviserEmploye, tvLastReserveDate, tvPuNo, tvRenewNoticeDate, tvUserName);
    }
    // The error is reported as a NullPointerException whose message carries the resource name of
    // the first id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
