/*
 * Binds the activity_book_self_lesson layout, exposing 29 child views plus the LinearLayout root
 * as public final fields. Both inflate overloads inflate the layout detached and pass the root to
 * bind, attaching it to a parent only when asked. bind resolves the children one by one in
 * declaration order. Any absent id stops the sequence and throws a NullPointerException carrying
 * that id's resource name, so a binding is never built partly filled. No nested bindings are
 * involved; every field is a view taken directly from the inflated tree.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.MRecycleView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityBookSelfLessonBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot and set from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnBook;

  /**
   * Typed as TextView despite the et prefix, so callers get only TextView methods through this
   * field.
   */
  @NonNull
  public final TextView etStudentTimes;

  @NonNull
  public final LinearLayout layoutCourse;

  @NonNull
  public final LinearLayout layoutRoom;

  @NonNull
  public final LinearLayout layoutStudent;

  @NonNull
  public final LinearLayout llEndDate;

  @NonNull
  public final LinearLayout llReserveTime;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final LinearLayout llWeekLoopType;

  /**
   * The seven day boxes are separate fields, and rgLoopDay is a plain LinearLayout, so nothing in
   * this class links their checked states.
   */
  @NonNull
  public final CheckBox rbWeekDay1;

  @NonNull
  public final CheckBox rbWeekDay2;

  @NonNull
  public final CheckBox rbWeekDay3;

  @NonNull
  public final CheckBox rbWeekDay4;

  @NonNull
  public final CheckBox rbWeekDay5;

  @NonNull
  public final CheckBox rbWeekDay6;

  @NonNull
  public final CheckBox rbWeekDay7;

  /**
   * Declared as LinearLayout; if the view at this id is a narrower subclass, only LinearLayout
   * methods are reachable through the field.
   */
  @NonNull
  public final LinearLayout rgLoopDay;

  /**
   * Both lists are typed as MRecycleView. If the view at the id is a different class, the
   * assignment in bind throws ClassCastException instead of reporting it as missing.
   */
  @NonNull
  public final MRecycleView rvCourseList;

  @NonNull
  public final MRecycleView rvTimeList;

  @NonNull
  public final TextView tvCoach;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvReserveTime;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStudentBalanceLabel;

  @NonNull
  public final TextView tvStudentBalanceLabel2;

  @NonNull
  public final TextView tvStudentBalanceTimes;

  @NonNull
  public final TextView tvStudentName;

  /**
   * Private and reached only from bind, after all 29 lookups have returned non-null views.
   */
  private ActivityBookSelfLessonBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnBook, @NonNull TextView etStudentTimes,
      @NonNull LinearLayout layoutCourse, @NonNull LinearLayout layoutRoom,
      @NonNull LinearLayout layoutStudent, @NonNull LinearLayout llEndDate,
      @NonNull LinearLayout llReserveTime, @NonNull LinearLayout llStartDate,
      @NonNull LinearLayout llWeekLoopType, @NonNull CheckBox rbWeekDay1,
      @NonNull CheckBox rbWeekDay2, @NonNull CheckBox rbWeekDay3, @NonNull CheckBox rbWeekDay4,
      @NonNull CheckBox rbWeekDay5, @NonNull CheckBox rbWeekDay6, @NonNull CheckBox rbWeekDay7,
      @NonNull LinearLayout rgLoopDay, @NonNull MRecycleView rvCourseList,
      @NonNull MRecycleView rvTimeList, @NonNull TextView tvCoach, @NonNull TextView tvCourseName,
      @NonNull TextView tvEndDate, @NonNull TextView tvReserveTime, @NonNull TextView tvRoom,
      @NonNull TextView tvStartDate, @NonNull TextView tvStudentBalanceLabel,
      @NonNull TextView tvStudentBalanceLabel2, @NonNull TextView tvStudentBalanceTimes,
      @NonNull TextView tvStudentName) {
    this.rootView = rootView;
    this.btnBook = btnBook;
    this.etStudentTimes = etStudentTimes;
    this.layoutCourse = layoutCourse;
    this.layoutRoom = layoutRoom;
    this.layoutStudent = layoutStudent;
    this.llEndDate = llEndDate;
    this.llReserveTime = llReserveTime;
    this.llStartDate = llStartDate;
    this.llWeekLoopType = llWeekLoopType;
    this.rbWeekDay1 = rbWeekDay1;
    this.rbWeekDay2 = rbWeekDay2;
    this.rbWeekDay3 = rbWeekDay3;
    this.rbWeekDay4 = rbWeekDay4;
    this.rbWeekDay5 = rbWeekDay5;
    this.rbWeekDay6 = rbWeekDay6;
    this.rbWeekDay7 = rbWeekDay7;
    this.rgLoopDay = rgLoopDay;
    this.rvCourseList = rvCourseList;
    this.rvTimeList = rvTimeList;
    this.tvCoach = tvCoach;
    this.tvCourseName = tvCourseName;
    this.tvEndDate = tvEndDate;
    this.tvReserveTime = tvReserveTime;
    this.tvRoom = tvRoom;
    this.tvStartDate = tvStartDate;
    this.tvStudentBalanceLabel = tvStudentBalanceLabel;
    this.tvStudentBalanceLabel2 = tvStudentBalanceLabel2;
    this.tvStudentBalanceTimes = tvStudentBalanceTimes;
    this.tvStudentName = tvStudentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookSelfLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookSelfLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.activity_book_self_lesson, parent, false);
    // attachToParent true requires a parent, since addView is called on it directly and a null
    // parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookSelfLessonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the throw after it, and success returns from
    // inside.
    missingId: {
      id = R.id.btnBook;
      QMUIRoundButton btnBook = rootView.findViewById(id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.etStudentTimes;
      TextView etStudentTimes = rootView.findViewById(id);
      if (etStudentTimes == null) {
        break missingId;
      }

      id = R.id.layoutCourse;
      LinearLayout layoutCourse = rootView.findViewById(id);
      if (layoutCourse == null) {
        break missingId;
      }

      id = R.id.layoutRoom;
      LinearLayout layoutRoom = rootView.findViewById(id);
      if (layoutRoom == null) {
        break missingId;
      }

      id = R.id.layoutStudent;
      LinearLayout layoutStudent = rootView.findViewById(id);
      if (layoutStudent == null) {
        break missingId;
      }

      id = R.id.llEndDate;
      LinearLayout llEndDate = rootView.findViewById(id);
      if (llEndDate == null) {
        break missingId;
      }

      id = R.id.llReserveTime;
      LinearLayout llReserveTime = rootView.findViewById(id);
      if (llReserveTime == null) {
        break missingId;
      }

      id = R.id.llStartDate;
      LinearLayout llStartDate = rootView.findViewById(id);
      if (llStartDate == null) {
        break missingId;
      }

      id = R.id.llWeekLoopType;
      LinearLayout llWeekLoopType = rootView.findViewById(id);
      if (llWeekLoopType == null) {
        break missingId;
      }

      // findViewById's result is cast to the declared type on assignment. A view of the wrong
      // class at this id fails with ClassCastException here, not with the missing-view message.
      id = R.id.rbWeekDay1;
      CheckBox rbWeekDay1 = rootView.findViewById(id);
      if (rbWeekDay1 == null) {
        break missingId;
      }

      id = R.id.rbWeekDay2;
      CheckBox rbWeekDay2 = rootView.findViewById(id);
      if (rbWeekDay2 == null) {
        break missingId;
      }

      id = R.id.rbWeekDay3;
      CheckBox rbWeekDay3 = rootView.findViewById(id);
      if (rbWeekDay3 == null) {
        break missingId;
      }

      id = R.id.rbWeekDay4;
      CheckBox rbWeekDay4 = rootView.findViewById(id);
      if (rbWeekDay4 == null) {
        break missingId;
      }

      id = R.id.rbWeekDay5;
      CheckBox rbWeekDay5 = rootView.findViewById(id);
      if (rbWeekDay5 == null) {
        break missingId;
      }

      id = R.id.rbWeekDay6;
      CheckBox rbWeekDay6 = rootView.findViewById(id);
      if (rbWeekDay6 == null) {
        break missingId;
      }

      id = R.id.rbWeekDay7;
      CheckBox rbWeekDay7 = rootView.findViewById(id);
      if (rbWeekDay7 == null) {
        break missingId;
      }

      id = R.id.rgLoopDay;
      LinearLayout rgLoopDay = rootView.findViewById(id);
      if (rgLoopDay == null) {
        break missingId;
      }

      // The two lists are checked in order, so if both are absent the error names rvCourseList
      // only.
      id = R.id.rvCourseList;
      MRecycleView rvCourseList = rootView.findViewById(id);
      if (rvCourseList == null) {
        break missingId;
      }

      id = R.id.rvTimeList;
      MRecycleView rvTimeList = rootView.findViewById(id);
      if (rvTimeList == null) {
        break missingId;
      }

      id = R.id.tvCoach;
      TextView tvCoach = rootView.findViewById(id);
      if (tvCoach == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = rootView.findViewById(id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvReserveTime;
      TextView tvReserveTime = rootView.findViewById(id);
      if (tvReserveTime == null) {
        break missingId;
      }

      // The id is tv_room while the field is tvRoom; the two differ in spelling, so look up this
      // id under tv_room in the layout.
      id = R.id.tv_room;
      TextView tvRoom = rootView.findViewById(id);
      if (tvRoom == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = rootView.findViewById(id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStudentBalanceLabel;
      TextView tvStudentBalanceLabel = rootView.findViewById(id);
      if (tvStudentBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tvStudentBalanceLabel2;
      TextView tvStudentBalanceLabel2 = rootView.findViewById(id);
      if (tvStudentBalanceLabel2 == null) {
        break missingId;
      }

      id = R.id.tvStudentBalanceTimes;
      TextView tvStudentBalanceTimes = rootView.findViewById(id);
      if (tvStudentBalanceTimes == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextView tvStudentName = rootView.findViewById(id);
      if (tvStudentName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found, so a wrong root
      // type surfaces after the lookups have succeeded.
      return new ActivityBookSelfLessonBinding((LinearLayout) rootView, btnBook, etStudentTimes,
          layoutCourse, layoutRoom, layoutStudent, llEndDate, llReserveTime, llStartDate,
          llWeekLoopType, rbWeekDay1, rbWeekDay2, rbWeekDay3, rbWeekDay4, rbWeekDay5, rbWeekDay6,
          rbWeekDay7, rgLoopDay, rvCourseList, rvTimeList, tvCoach, tvCourseName, tvEndDate,
          tvReserveTime, tvRoom, tvStartDate, tvStudentBalanceLabel, tvStudentBalanceLabel2,
          tvStudentBalanceTimes, tvStudentName);
    }
    // id holds the last lookup tried. If tvStudentBalanceLabel2 is absent, the message names it
    // even when tvStudentBalanceTimes and tvStudentName are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
