/*
 * Binds the item_grow_up_student layout, a LinearLayout root with an inner QMUILinearLayout, a
 * radius head image and a name text view. inflate creates the tree and bind looks up the three
 * children once, so callers reuse the fields instead of searching again. A missing child ends in a
 * NullPointerException naming its id.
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

public final class ItemGrowUpStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivUserHead;

  @NonNull
  public final QMUILinearLayout llRootView;

  @NonNull
  public final TextView tvUserName;

  private ItemGrowUpStudentBinding(@NonNull LinearLayout rootView,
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
  public static ItemGrowUpStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrowUpStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, which keeps root the layout's own root for bind.
    View root = inflater.inflate(R.layout.item_grow_up_student, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrowUpStudentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order; a missing ivUserHead stops the search before llRootView is
      // tried.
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

      // The cast requires a LinearLayout root; otherwise it throws ClassCastException.
      return new ItemGrowUpStudentBinding((LinearLayout) rootView, ivUserHead, llRootView,
          tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
