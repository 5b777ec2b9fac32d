/*
 * Holds direct references to the views of the item_student_course_change layout, so callers read
 * fields instead of searching the tree again. An instance comes from inflate, which inflates the
 * layout and passes the new root to bind, or from bind alone on a root the caller already has.
 * bind looks up 23 views by id in a fixed order and stops at the first one not found, throwing
 * NullPointerException with that id's resource name. Otherwise it hands every view and the root to
 * the private constructor, and the fields never change afterwards.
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

/**
 * The constructor is private, so bind is the only way to get an instance. Every field is final and
 * non-null once built, so a holder can keep one instance for as long as it keeps the inflated
 * view.
 */
public final class ItemStudentCourseChangeBinding implements ViewBinding {
  /**
   * This is the view bind was given, typed as QMUIRelativeLayout so getRoot returns that type
   * without a cast at the call site.
   */
  @NonNull
  private final QMUIRelativeLayout rootView;

  /**
   * Each public field from here on is the view bind found under the root by the id of the same
   * name. The view's state lives in the view tree; this object only points to it.
   */
  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llCardDateChange;

  @NonNull
  public final LinearLayout llCoursePostponeDate;

  @NonNull
  public final LinearLayout llFeeAgo;

  @NonNull
  public final LinearLayout llFeeChange;

  @NonNull
  public final LinearLayout llFeeLater;

  @NonNull
  public final LinearLayout llRefundAmount;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final LinearLayout llRestartCourseDate;

  @NonNull
  public final LinearLayout llStopCourseDate;

  @NonNull
  public final TextView tvCardDateChange;

  @NonNull
  public final TextView tvChangeTypeStr;

  @NonNull
  public final TextView tvCoursePostponeDate;

  @NonNull
  public final TextView tvEditCoach;

  @NonNull
  public final TextView tvEditDate;

  @NonNull
  public final TextView tvFeeAgo;

  @NonNull
  public final TextView tvFeeChange;

  @NonNull
  public final TextView tvFeeLater;

  @NonNull
  public final TextView tvRefundAmount;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRestartCourseDate;

  @NonNull
  public final TextView tvStopCourseDate;

  /**
   * The field keeps the id's spelling exactly, so code that reads it must use the name
   * tvtvFeeChangeLable as it stands.
   */
  @NonNull
  public final TextView tvtvFeeChangeLable;

  /**
   * The constructor only assigns. Its argument order must match the call at the end of bind,
   * because many parameters share a type and a swapped pair would still compile, binding the wrong
   * view to a field.
   */
  private ItemStudentCourseChangeBinding(@NonNull QMUIRelativeLayout rootView,
      @NonNull ImageView ivStatus, @NonNull LinearLayout llCardDateChange,
      @NonNull LinearLayout llCoursePostponeDate, @NonNull LinearLayout llFeeAgo,
      @NonNull LinearLayout llFeeChange, @NonNull LinearLayout llFeeLater,
      @NonNull LinearLayout llRefundAmount, @NonNull LinearLayout llRemark,
      @NonNull LinearLayout llRestartCourseDate, @NonNull LinearLayout llStopCourseDate,
      @NonNull TextView tvCardDateChange, @NonNull TextView tvChangeTypeStr,
      @NonNull TextView tvCoursePostponeDate, @NonNull TextView tvEditCoach,
      @NonNull TextView tvEditDate, @NonNull TextView tvFeeAgo, @NonNull TextView tvFeeChange,
      @NonNull TextView tvFeeLater, @NonNull TextView tvRefundAmount, @NonNull TextView tvRemark,
      @NonNull TextView tvRestartCourseDate, @NonNull TextView tvStopCourseDate,
      @NonNull TextView tvtvFeeChangeLable) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.llCardDateChange = llCardDateChange;
    this.llCoursePostponeDate = llCoursePostponeDate;
    this.llFeeAgo = llFeeAgo;
    this.llFeeChange = llFeeChange;
    this.llFeeLater = llFeeLater;
    this.llRefundAmount = llRefundAmount;
    this.llRemark = llRemark;
    this.llRestartCourseDate = llRestartCourseDate;
    this.llStopCourseDate = llStopCourseDate;
    this.tvCardDateChange = tvCardDateChange;
    this.tvChangeTypeStr = tvChangeTypeStr;
    this.tvCoursePostponeDate = tvCoursePostponeDate;
    this.tvEditCoach = tvEditCoach;
    this.tvEditDate = tvEditDate;
    this.tvFeeAgo = tvFeeAgo;
    this.tvFeeChange = tvFeeChange;
    this.tvFeeLater = tvFeeLater;
    this.tvRefundAmount = tvRefundAmount;
    this.tvRemark = tvRemark;
    this.tvRestartCourseDate = tvRestartCourseDate;
    this.tvStopCourseDate = tvStopCourseDate;
    this.tvtvFeeChangeLable = tvtvFeeChangeLable;
  }

  @Override
  @NonNull
  public QMUIRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentCourseChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentCourseChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while leaving
    // the view unattached; it is added only on request. When attachToParent is true, parent must
    // not be null, or the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.item_student_course_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view still throws even though the root may
    // already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemStudentCourseChangeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view so its id can be reported.
    int id;
    // findViewById searches rootView and its descendants. The checks run in the constructor's
    // parameter order, so if both llFeeAgo and tvRemark are absent, llFeeAgo is the one reported.
    missingId: {
      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llCardDateChange;
      LinearLayout llCardDateChange = rootView.findViewById(id);
      if (llCardDateChange == null) {
        break missingId;
      }

      id = R.id.llCoursePostponeDate;
      LinearLayout llCoursePostponeDate = rootView.findViewById(id);
      if (llCoursePostponeDate == null) {
        break missingId;
      }

      id = R.id.llFeeAgo;
      LinearLayout llFeeAgo = rootView.findViewById(id);
      if (llFeeAgo == null) {
        break missingId;
      }

      id = R.id.llFeeChange;
      LinearLayout llFeeChange = rootView.findViewById(id);
      if (llFeeChange == null) {
        break missingId;
      }

      id = R.id.llFeeLater;
      LinearLayout llFeeLater = rootView.findViewById(id);
      if (llFeeLater == null) {
        break missingId;
      }

      id = R.id.llRefundAmount;
      LinearLayout llRefundAmount = rootView.findViewById(id);
      if (llRefundAmount == null) {
        break missingId;
      }

      id = R.id.llRemark;
      LinearLayout llRemark = rootView.findViewById(id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.llRestartCourseDate;
      LinearLayout llRestartCourseDate = rootView.findViewById(id);
      if (llRestartCourseDate == null) {
        break missingId;
      }

      id = R.id.llStopCourseDate;
      LinearLayout llStopCourseDate = rootView.findViewById(id);
      if (llStopCourseDate == null) {
        break missingId;
      }

      id = R.id.tvCardDateChange;
      TextView tvCardDateChange = rootView.findViewById(id);
      if (tvCardDateChange == null) {
        break missingId;
      }

      id = R.id.tvChangeTypeStr;
      TextView tvChangeTypeStr = rootView.findViewById(id);
      if (tvChangeTypeStr == null) {
        break missingId;
      }

      id = R.id.tvCoursePostponeDate;
      TextView tvCoursePostponeDate = rootView.findViewById(id);
      if (tvCoursePostponeDate == null) {
        break missingId;
      }

      id = R.id.tvEditCoach;
      TextView tvEditCoach = rootView.findViewById(id);
      if (tvEditCoach == null) {
        break missingId;
      }

      id = R.id.tvEditDate;
      TextView tvEditDate = rootView.findViewById(id);
      if (tvEditDate == null) {
        break missingId;
      }

      id = R.id.tvFeeAgo;
      TextView tvFeeAgo = rootView.findViewById(id);
      if (tvFeeAgo == null) {
        break missingId;
      }

      id = R.id.tvFeeChange;
      TextView tvFeeChange = rootView.findViewById(id);
      if (tvFeeChange == null) {
        break missingId;
      }

      id = R.id.tvFeeLater;
      TextView tvFeeLater = rootView.findViewById(id);
      if (tvFeeLater == null) {
        break missingId;
      }

      id = R.id.tvRefundAmount;
      TextView tvRefundAmount = rootView.findViewById(id);
      if (tvRefundAmount == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvRestartCourseDate;
      TextView tvRestartCourseDate = rootView.findViewById(id);
      if (tvRestartCourseDate == null) {
        break missingId;
      }

      id = R.id.tvStopCourseDate;
      TextView tvStopCourseDate = rootView.findViewById(id);
      if (tvStopCourseDate == null) {
        break missingId;
      }

      id = R.id.tvtvFeeChangeLable;
      TextView tvtvFeeChangeLable = rootView.findViewById(id);
      if (tvtvFeeChangeLable == null) {
        break missingId;
      }

      // Reached only when all 23 lookups found a view. The cast still throws ClassCastException if
      // the root is not a QMUIRelativeLayout, even when every child was found.
      return new ItemStudentCourseChangeBinding((QMUIRelativeLayout) rootView, ivStatus,
          llCardDateChange, llCoursePostponeDate, llFeeAgo, llFeeChange, llFeeLater,
          llRefundAmount, llRemark, llRestartCourseDate, llStopCourseDate, tvCardDateChange,
          tvChangeTypeStr, tvCoursePostponeDate, tvEditCoach, tvEditDate, tvFeeAgo, tvFeeChange,
          tvFeeLater, tvRefundAmount, tvRemark, tvRestartCourseDate, tvStopCourseDate,
          tvtvFeeChangeLable);
    }
    // id still holds the lookup that failed. The name comes out in package:type/entry form, for
    // example com.pritatec.art:id/llFeeAgo.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with NullPointerException rather than a null return, so no
    // partly filled binding ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
