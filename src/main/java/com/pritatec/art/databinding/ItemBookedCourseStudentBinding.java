/*
 * Inflates or wraps the item_booked_course_student layout and keeps typed references to six of its
 * views, so callers read fields instead of repeating lookups. Both inflate overloads end in bind,
 * which finds each view by id under the given root. Only after every lookup succeeds does bind
 * call the private constructor, which stores the views once in final fields. getRoot returns the
 * LinearLayout at the top of the layout.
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
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemBookedCourseStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCancel;

  @NonNull
  public final QMUIRadiusImageView ivUserHead;

  @NonNull
  public final QMUIRelativeLayout llRootView;

  @NonNull
  public final TextView tvIsTeacherBook;

  @NonNull
  public final TextView tvStudentNo;

  @NonNull
  public final TextView tvUserName;

  private ItemBookedCourseStudentBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCancel, @NonNull QMUIRadiusImageView ivUserHead,
      @NonNull QMUIRelativeLayout llRootView, @NonNull TextView tvIsTeacherBook,
      @NonNull TextView tvStudentNo, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivUserHead = ivUserHead;
    this.llRootView = llRootView;
    this.tvIsTeacherBook = tvIsTeacherBook;
    this.tvStudentNo = tvStudentNo;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookedCourseStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are dropped and the returned view is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookedCourseStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater builds layout params that fit
    // parent without adding the view; the addView below does any attaching, and a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_booked_course_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookedCourseStudentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is set just before each lookup, so when a check breaks out it still holds the id that
    // failed; lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.btnCancel;
      QMUIRoundButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ivUserHead;
      QMUIRadiusImageView ivUserHead = rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.llRootView;
      QMUIRelativeLayout llRootView = rootView.findViewById(id);
      if (llRootView == null) {
        break missingId;
      }

      id = R.id.tvIsTeacherBook;
      TextView tvIsTeacherBook = rootView.findViewById(id);
      if (tvIsTeacherBook == null) {
        break missingId;
      }

      id = R.id.tvStudentNo;
      TextView tvStudentNo = rootView.findViewById(id);
      if (tvStudentNo == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout, even when
      // all six ids were found.
      return new ItemBookedCourseStudentBinding((LinearLayout) rootView, btnCancel, ivUserHead,
          llRootView, tvIsTeacherBook, tvStudentNo, tvUserName);
    }
    // getResourceName turns the int id into a package:type/entry name; for example, a missing
    // tvStudentNo gives a message ending in id/tvStudentNo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
