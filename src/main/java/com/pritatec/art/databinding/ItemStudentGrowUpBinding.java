/*
 * Binds the item_student_grow_up layout: a LinearLayout root with a round avatar image, a
 * LinearLayout menu container, an image RecyclerView and five text views. Both inflate methods
 * create the view and pass it to bind, which can also wrap a view created elsewhere. bind finds
 * the eight children in field order and either returns a complete binding or throws an exception
 * naming the first id that is missing, so callers never see a partly filled instance.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemStudentGrowUpBinding implements ViewBinding {
  /**
   * The inflated root. Callers use it through getRoot, for example as the item view of a list row.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvYear;

  /**
   * Only bind calls this constructor, so every field is already known to be non-null when it is
   * stored.
   */
  private ItemStudentGrowUpBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivTeacherHead, @NonNull LinearLayout llMenu,
      @NonNull RecyclerView rvImages, @NonNull TextView tvMonth, @NonNull TextView tvRemark,
      @NonNull TextView tvTeacherName, @NonNull TextView tvTime, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.ivTeacherHead = ivTeacherHead;
    this.llMenu = llMenu;
    this.rvImages = rvImages;
    this.tvMonth = tvMonth;
    this.tvRemark = tvRemark;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentGrowUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentGrowUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout params on the new root without adding it. The
    // add happens in the next step, only when the caller asks for it.
    View root = inflater.inflate(R.layout.item_student_grow_up, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentGrowUpBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // The label gives each lookup a single exit to the error code after the block. The id variable
    // records which lookup was running, so if, say, tvRemark is missing, the first four lookups
    // succeed and the exception names tvRemark.
    missingId: {
      id = R.id.ivTeacherHead;
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = rootView.findViewById(id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = rootView.findViewById(id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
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

      id = R.id.tvYear;
      TextView tvYear = rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout. The children are all found, so this is the only
      // remaining point where binding can fail.
      return new ItemStudentGrowUpBinding((LinearLayout) rootView, ivTeacherHead, llMenu, rvImages,
          tvMonth, tvRemark, tvTeacherName, tvTime, tvYear);
    }
    // Reached only by a break. The failing id is turned into its resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
