/*
 * Binds the item_student_work layout: a LinearLayout root whose twelve referenced children include
 * a round avatar image, a QMUILinearLayout container, a LinearLayout container, a star rating
 * view, two image RecyclerViews and six text views. Callers either inflate the layout, which ends
 * in bind, or call bind on an existing root. bind fills the twelve fields in one pass and returns
 * a complete binding, or throws as soon as one id is not found. The exception names that id, so
 * the binding never exists with any field unset.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemStudentWorkBinding implements ViewBinding {
  /**
   * The root is a plain LinearLayout, while one child, llCorrect, is a QMUILinearLayout. Only the
   * root's type decides what getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  /**
   * A child container typed as QMUILinearLayout, unlike llWorkDetail, which is a plain
   * LinearLayout.
   */
  @NonNull
  public final QMUILinearLayout llCorrect;

  @NonNull
  public final LinearLayout llWorkDetail;

  @NonNull
  public final StarLayout ratingBar;

  /**
   * One of two separate RecyclerViews in this item; the other is rvSubmitImages. Each needs its
   * own adapter and layout manager from the caller.
   */
  @NonNull
  public final RecyclerView rvCorrectImageList;

  @NonNull
  public final RecyclerView rvSubmitImages;

  @NonNull
  public final TextView tvCorrectContent;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvSubmitContent;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvYear;

  /**
   * Private, so bind is the only way to build an instance, and it passes the twelve children in
   * field order.
   */
  private ItemStudentWorkBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivTeacherHead, @NonNull QMUILinearLayout llCorrect,
      @NonNull LinearLayout llWorkDetail, @NonNull StarLayout ratingBar,
      @NonNull RecyclerView rvCorrectImageList, @NonNull RecyclerView rvSubmitImages,
      @NonNull TextView tvCorrectContent, @NonNull TextView tvMonth,
      @NonNull TextView tvSubmitContent, @NonNull TextView tvTeacherName, @NonNull TextView tvTime,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.ivTeacherHead = ivTeacherHead;
    this.llCorrect = llCorrect;
    this.llWorkDetail = llWorkDetail;
    this.ratingBar = ratingBar;
    this.rvCorrectImageList = rvCorrectImageList;
    this.rvSubmitImages = rvSubmitImages;
    this.tvCorrectContent = tvCorrectContent;
    this.tvMonth = tvMonth;
    this.tvSubmitContent = tvSubmitContent;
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
  public static ItemStudentWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so root is always the layout's root
    // view.
    View root = inflater.inflate(R.layout.item_student_work, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentWorkBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Any lookup that returns null breaks to the error code after the block, with id still set to
    // that lookup. For example, if rvSubmitImages is missing, five lookups succeed and the sixth
    // reports rvSubmitImages.
    missingId: {
      id = R.id.ivTeacherHead;
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.llCorrect;
      QMUILinearLayout llCorrect = rootView.findViewById(id);
      if (llCorrect == null) {
        break missingId;
      }

      id = R.id.llWorkDetail;
      LinearLayout llWorkDetail = rootView.findViewById(id);
      if (llWorkDetail == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      StarLayout ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rvCorrectImageList;
      RecyclerView rvCorrectImageList = rootView.findViewById(id);
      if (rvCorrectImageList == null) {
        break missingId;
      }

      id = R.id.rvSubmitImages;
      RecyclerView rvSubmitImages = rootView.findViewById(id);
      if (rvSubmitImages == null) {
        break missingId;
      }

      id = R.id.tvCorrectContent;
      TextView tvCorrectContent = rootView.findViewById(id);
      if (tvCorrectContent == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvSubmitContent;
      TextView tvSubmitContent = rootView.findViewById(id);
      if (tvSubmitContent == null) {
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

      // The cast assumes a LinearLayout root; a different root class raises a ClassCastException
      // here.
      return new ItemStudentWorkBinding((LinearLayout) rootView, ivTeacherHead, llCorrect,
          llWorkDetail, ratingBar, rvCorrectImageList, rvSubmitImages, tvCorrectContent, tvMonth,
          tvSubmitContent, tvTeacherName, tvTime, tvYear);
    }
    // Reached only through a break, and builds the message from the resource name of the failing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
