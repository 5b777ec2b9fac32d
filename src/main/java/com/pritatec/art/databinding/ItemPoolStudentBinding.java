/*
 * Binds the item_pool_student layout, rooted at a LinearLayout, to eight child views: a sort
 * button, a select image, a rounded avatar, two QMUILinearLayouts (one for a call action, one
 * named llRootView) and three text views. inflate builds the view tree and passes its root to
 * bind. bind resolves each id in declared order and throws on the first absent one, so the
 * constructor only ever receives non-null views.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemPoolStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnIntentSort;

  @NonNull
  public final ImageView btnSelectAll;

  @NonNull
  public final QMUIRadiusImageView ivUserHead;

  /**
   * llCallPhone is a container row, not a button; callers attach listeners to it as a layout.
   */
  @NonNull
  public final QMUILinearLayout llCallPhone;

  @NonNull
  public final QMUILinearLayout llRootView;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvPoolDate;

  @NonNull
  public final TextView tvUserName;

  private ItemPoolStudentBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnIntentSort, @NonNull ImageView btnSelectAll,
      @NonNull QMUIRadiusImageView ivUserHead, @NonNull QMUILinearLayout llCallPhone,
      @NonNull QMUILinearLayout llRootView, @NonNull TextView tvInfo,
      @NonNull TextView tvPoolDate, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnIntentSort = btnIntentSort;
    this.btnSelectAll = btnSelectAll;
    this.ivUserHead = ivUserHead;
    this.llCallPhone = llCallPhone;
    this.llRootView = llRootView;
    this.tvInfo = tvInfo;
    this.tvPoolDate = tvPoolDate;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoolStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate, so the caller gets a detached root whose layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPoolStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params can be generated, while attachToRoot false keeps the
    // inflated root as the return value; addView below does any attaching and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_pool_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoolStudentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so on failure it names the view that was absent. For
    // example, if the first three are found but llCallPhone is not, the block exits with id equal
    // to R.id.llCallPhone and the last four are never searched.
    missingId: {
      id = R.id.btnIntentSort;
      QMUIRoundButton btnIntentSort = rootView.findViewById(id);
      if (btnIntentSort == null) {
        break missingId;
      }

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

      id = R.id.tvPoolDate;
      TextView tvPoolDate = rootView.findViewById(id);
      if (tvPoolDate == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless rootView is a LinearLayout.
      return new ItemPoolStudentBinding((LinearLayout) rootView, btnIntentSort, btnSelectAll,
          ivUserHead, llCallPhone, llRootView, tvInfo, tvPoolDate, tvUserName);
    }
    // Only the first missing view is named, because the block exits at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
