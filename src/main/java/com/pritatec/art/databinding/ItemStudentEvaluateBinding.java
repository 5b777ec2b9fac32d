/*
 * Holds typed references to the views of the item_student_evaluate layout, whose root is a
 * LinearLayout holding a round avatar image, a star rating view, an image list and five text
 * views. Both inflate methods end in bind, and bind can also be called on a view that is already
 * inflated. bind looks up each child by id in a fixed order, builds the instance only when all
 * eight are found, and otherwise throws an exception that names the first id it could not find.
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
import com.pritatec.art.customview.StarLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemStudentEvaluateBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached through getRoot, while the public
   * fields below are descendants that bind found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  @NonNull
  public final StarLayout ratingBar;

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
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ItemStudentEvaluateBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivTeacherHead, @NonNull StarLayout ratingBar,
      @NonNull RecyclerView rvImages, @NonNull TextView tvMonth, @NonNull TextView tvRemark,
      @NonNull TextView tvTeacherName, @NonNull TextView tvTime, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.ivTeacherHead = ivTeacherHead;
    this.ratingBar = ratingBar;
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
  public static ItemStudentEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not given layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed so the inflater can build layout params for it. Attaching
    // is still false here and is done explicitly below, so the root that bind receives is always
    // the layout's own root view.
    View root = inflater.inflate(R.layout.item_student_evaluate, parent, false);
    // Passing true with a null parent fails at addView, so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentEvaluateBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Every failed lookup breaks out to the shared error code after this block, with id still set
    // to the id that failed. For example, if ratingBar is absent, the lookups stop at the second
    // step and the message names the ratingBar resource.
    missingId: {
      id = R.id.ivTeacherHead;
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      StarLayout ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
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

      // The cast assumes the layout root is a LinearLayout; a different root type fails here with
      // a ClassCastException.
      return new ItemStudentEvaluateBinding((LinearLayout) rootView, ivTeacherHead, ratingBar,
          rvImages, tvMonth, tvRemark, tvTeacherName, tvTime, tvYear);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
