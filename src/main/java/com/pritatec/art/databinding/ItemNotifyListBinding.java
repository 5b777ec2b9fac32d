/*
 * Binds the item_notify_list layout, rooted at a LinearLayout, to its status button, dot image,
 * inner QMUILinearLayout and three text views. Both inflate paths finish in bind. bind checks each
 * id in turn and throws with the first missing id's name, so every public field of a returned
 * binding is non-null.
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

public final class ItemNotifyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnStatus;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final QMUILinearLayout llRootView;

  @NonNull
  public final TextView tvNotifyName;

  @NonNull
  public final TextView tvRedNum;

  @NonNull
  public final TextView tvTime;

  private ItemNotifyListBinding(@NonNull LinearLayout rootView, @NonNull QMUIRoundButton btnStatus,
      @NonNull ImageView ivDot, @NonNull QMUILinearLayout llRootView,
      @NonNull TextView tvNotifyName, @NonNull TextView tvRedNum, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnStatus = btnStatus;
    this.ivDot = ivDot;
    this.llRootView = llRootView;
    this.tvNotifyName = tvNotifyName;
    this.tvRedNum = tvRedNum;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the result is detached and its root layout params are not
   * resolved against any container.
   */
  @NonNull
  public static ItemNotifyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params; attachToRoot is false so that the inflated
    // root is returned, and the addView below attaches it only when asked, throwing if parent is
    // null.
    View root = inflater.inflate(R.layout.item_notify_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifyListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so that a break identifies the view that failed. For
    // example, with btnStatus and ivDot found but llRootView absent, control leaves the block with
    // id equal to R.id.llRootView.
    missingId: {
      id = R.id.btnStatus;
      QMUIRoundButton btnStatus = rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.ivDot;
      ImageView ivDot = rootView.findViewById(id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.llRootView;
      QMUILinearLayout llRootView = rootView.findViewById(id);
      if (llRootView == null) {
        break missingId;
      }

      id = R.id.tvNotifyName;
      TextView tvNotifyName = rootView.findViewById(id);
      if (tvNotifyName == null) {
        break missingId;
      }

      id = R.id.tvRedNum;
      TextView tvRedNum = rootView.findViewById(id);
      if (tvRedNum == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The constructor receives views that were already checked for null; the cast of rootView
      // fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ItemNotifyListBinding((LinearLayout) rootView, btnStatus, ivDot, llRootView,
          tvNotifyName, tvRedNum, tvTime);
    }
    // Only the first absent view is reported, because the block exits at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
