/*
 * Binds the item_grow_up_list layout, a LinearLayout root with an inner QMUILinearLayout, a
 * teacher head image and four text views, to typed fields. inflate builds the tree without
 * attaching and passes it to bind. Bind checks six ids in a fixed order and returns a complete
 * binding only when all six exist. Otherwise it throws a NullPointerException that names the first
 * missing id, so later gaps stay unreported until that one is resolved.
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

public final class ItemGrowUpListBinding implements ViewBinding {
  /**
   * Held privately and exposed only by getRoot, which returns the same view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  @NonNull
  public final QMUILinearLayout llRootView;

  @NonNull
  public final TextView tvReserveCount;

  @NonNull
  public final TextView tvStudentList;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  private ItemGrowUpListBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivTeacherHead, @NonNull QMUILinearLayout llRootView,
      @NonNull TextView tvReserveCount, @NonNull TextView tvStudentList,
      @NonNull TextView tvTeacherName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivTeacherHead = ivTeacherHead;
    this.llRootView = llRootView;
    this.tvReserveCount = tvReserveCount;
    this.tvStudentList = tvStudentList;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrowUpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrowUpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind always searches the
    // layout root.
    View root = inflater.inflate(R.layout.item_grow_up_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrowUpListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order is ivTeacherHead, llRootView, tvReserveCount, tvStudentList, tvTeacherName,
      // tvTime; if tvReserveCount and tvTime are both absent, id stops at R.id.tvReserveCount.
      id = R.id.ivTeacherHead;
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.llRootView;
      QMUILinearLayout llRootView = rootView.findViewById(id);
      if (llRootView == null) {
        break missingId;
      }

      id = R.id.tvReserveCount;
      TextView tvReserveCount = rootView.findViewById(id);
      if (tvReserveCount == null) {
        break missingId;
      }

      id = R.id.tvStudentList;
      TextView tvStudentList = rootView.findViewById(id);
      if (tvStudentList == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemGrowUpListBinding((LinearLayout) rootView, ivTeacherHead, llRootView,
          tvReserveCount, tvStudentList, tvTeacherName, tvTime);
    }
    // id still holds the failed lookup's id, because each assignment comes before its
    // findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
