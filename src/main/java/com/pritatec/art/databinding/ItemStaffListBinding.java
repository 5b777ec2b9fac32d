/*
 * Holds the views of the item_staff_list layout: the LinearLayout root, a rounded avatar image, an
 * inner QMUI linear layout and a name label. A caller gets an instance from one of the inflate
 * overloads, which inflate the layout and pass the result to bind, or by calling bind directly on
 * a view inflated elsewhere. bind resolves all three children before the constructor runs, so a
 * binding never exists with a child missing.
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

public final class ItemStaffListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivUserHead;

  /**
   * A child view with its own id, separate from rootView; getRoot returns the outer LinearLayout,
   * not this one.
   */
  @NonNull
  public final QMUILinearLayout llRootView;

  @NonNull
  public final TextView tvUserName;

  private ItemStaffListBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivUserHead, @NonNull QMUILinearLayout llRootView,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserHead = ivUserHead;
    this.llRootView = llRootView;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStaffListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStaffListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the item view. When attachToParent is
    // true, the view is added manually on the next lines, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_staff_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaffListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for the error message: with avatar and name both missing, the message
      // reports ivUserHead.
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

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. The cast still requires the root itself to be a
      // LinearLayout.
      return new ItemStaffListBinding((LinearLayout) rootView, ivUserHead, llRootView, tvUserName);
    }
    // Builds the message from the id's full resource name, so the id reads as text rather than as
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
