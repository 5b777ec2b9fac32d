/*
 * Binds item_week_plan, a FrameLayout root holding nine views for one plan entry: a round
 * sign-status button, a background image, a QMUI relative layout, five text views and a plain
 * divider view. Both inflate overloads end in bind, which finds the nine views in a fixed order
 * and aborts at the first missing one with a NullPointerException naming its resource. The
 * constructor is private and only bind calls it, so every field of an existing binding is
 * non-null.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemWeekPlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSignStatus;

  @NonNull
  public final ImageView ivPlanBg;

  @NonNull
  public final QMUIRelativeLayout llPlanItem;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvCourseTime;

  @NonNull
  public final TextView tvCourseType;

  @NonNull
  public final TextView tvMainTeacher;

  @NonNull
  public final TextView tvStudentNum;

  /**
   * Typed as plain View, so only View methods are available without a further cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, after every lookup succeeded.
   */
  private ItemWeekPlanBinding(@NonNull FrameLayout rootView,
      @NonNull QMUIRoundButton btnSignStatus, @NonNull ImageView ivPlanBg,
      @NonNull QMUIRelativeLayout llPlanItem, @NonNull TextView tvClassName,
      @NonNull TextView tvCourseTime, @NonNull TextView tvCourseType,
      @NonNull TextView tvMainTeacher, @NonNull TextView tvStudentNum, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnSignStatus = btnSignStatus;
    this.ivPlanBg = ivPlanBg;
    this.llPlanItem = llPlanItem;
    this.tvClassName = tvClassName;
    this.tvCourseTime = tvCourseTime;
    this.tvCourseType = tvCourseType;
    this.tvMainTeacher = tvMainTeacher;
    this.tvStudentNum = tvStudentNum;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_week_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each search so that a break reports the view that failed; the
      // order here decides which of several missing views is named, e.g. btnSignStatus wins over
      // viewLine.
      id = R.id.btnSignStatus;
      // The found view is cast to QMUIRoundButton; an existing view of another class throws
      // ClassCastException instead of the missing-id exception.
      QMUIRoundButton btnSignStatus = rootView.findViewById(id);
      if (btnSignStatus == null) {
        break missingId;
      }

      id = R.id.ivPlanBg;
      ImageView ivPlanBg = rootView.findViewById(id);
      if (ivPlanBg == null) {
        break missingId;
      }

      id = R.id.llPlanItem;
      QMUIRelativeLayout llPlanItem = rootView.findViewById(id);
      if (llPlanItem == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tvCourseTime;
      TextView tvCourseTime = rootView.findViewById(id);
      if (tvCourseTime == null) {
        break missingId;
      }

      id = R.id.tvCourseType;
      TextView tvCourseType = rootView.findViewById(id);
      if (tvCourseType == null) {
        break missingId;
      }

      id = R.id.tvMainTeacher;
      TextView tvMainTeacher = rootView.findViewById(id);
      if (tvMainTeacher == null) {
        break missingId;
      }

      id = R.id.tvStudentNum;
      TextView tvStudentNum = rootView.findViewById(id);
      if (tvStudentNum == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // The lookup asks only for View, so any view class with this id is accepted.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only once all nine children were found.
      return new ItemWeekPlanBinding((FrameLayout) rootView, btnSignStatus, ivPlanBg, llPlanItem,
          tvClassName, tvCourseTime, tvCourseType, tvMainTeacher, tvStudentNum, viewLine);
    }
    // Reached only through a break; getResourceName turns id into text of the form package:id/name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
