/*
 * Binds the timetable detail layout to typed fields so a screen can use its views without looking
 * them up by id. The two inflate overloads build the view tree and pass it to bind, which finds
 * each required child by id and then calls the private constructor with the full set. The included
 * top bar is stored as a LayoutNavigationTopBinding, not as a plain view. Every child found by id
 * is checked for null before the constructor runs, so a missing child makes bind throw instead of
 * returning a partial object.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityTimetableDetailBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; getRoot returns it so the caller can install the
   * whole tree as one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnBookedDetail;

  @NonNull
  public final QMUIRoundButton btnSing;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llClasses;

  @NonNull
  public final LinearLayout llSchedule;

  /**
   * Binding for the included navigation bar, built from the view found under R.id.topBar, so that
   * bar's children are reached through this object rather than by a second lookup.
   */
  @NonNull
  public final LayoutNavigationTopBinding topBar;

  @NonNull
  public final TextView tvAssistantTeacher;

  @NonNull
  public final TextView tvAssistantTimes;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvLessonTimes;

  @NonNull
  public final TextView tvMainTeacher;

  @NonNull
  public final TextView tvOutSetting;

  @NonNull
  public final TextView tvPlanDate;

  @NonNull
  public final TextView tvScheduleEndDate;

  @NonNull
  public final TextView tvScheduleStartDate;

  @NonNull
  public final TextView tvScheduleType;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStudentTimes;

  @NonNull
  public final TextView tvTeacherTimes;

  @NonNull
  public final TextView tvWeekDay;

  /**
   * Private, so bind is the only caller; it runs only after every lookup has succeeded, and it
   * stores each argument as given.
   */
  private ActivityTimetableDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnBookedDetail, @NonNull QMUIRoundButton btnSing,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llClasses,
      @NonNull LinearLayout llSchedule, @NonNull LayoutNavigationTopBinding topBar,
      @NonNull TextView tvAssistantTeacher, @NonNull TextView tvAssistantTimes,
      @NonNull TextView tvClassName, @NonNull TextView tvCourseName, @NonNull TextView tvEndTime,
      @NonNull TextView tvLessonTimes, @NonNull TextView tvMainTeacher,
      @NonNull TextView tvOutSetting, @NonNull TextView tvPlanDate,
      @NonNull TextView tvScheduleEndDate, @NonNull TextView tvScheduleStartDate,
      @NonNull TextView tvScheduleType, @NonNull TextView tvStartTime,
      @NonNull TextView tvStudentTimes, @NonNull TextView tvTeacherTimes,
      @NonNull TextView tvWeekDay) {
    this.rootView = rootView;
    this.btnBookedDetail = btnBookedDetail;
    this.btnSing = btnSing;
    this.llBottom = llBottom;
    this.llClasses = llClasses;
    this.llSchedule = llSchedule;
    this.topBar = topBar;
    this.tvAssistantTeacher = tvAssistantTeacher;
    this.tvAssistantTimes = tvAssistantTimes;
    this.tvClassName = tvClassName;
    this.tvCourseName = tvCourseName;
    this.tvEndTime = tvEndTime;
    this.tvLessonTimes = tvLessonTimes;
    this.tvMainTeacher = tvMainTeacher;
    this.tvOutSetting = tvOutSetting;
    this.tvPlanDate = tvPlanDate;
    this.tvScheduleEndDate = tvScheduleEndDate;
    this.tvScheduleStartDate = tvScheduleStartDate;
    this.tvScheduleType = tvScheduleType;
    this.tvStartTime = tvStartTime;
    this.tvStudentTimes = tvStudentTimes;
    this.tvTeacherTimes = tvTeacherTimes;
    this.tvWeekDay = tvWeekDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; this suits a
   * caller that installs getRoot() itself.
   */
  @NonNull
  public static ActivityTimetableDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimetableDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root by hand below if asked; passing
    // parent still lets the inflater build the root's layout params from it. bind runs only after
    // this, so the lookups search a complete tree.
    View root = inflater.inflate(R.layout.activity_timetable_detail, parent, false);
    // attachToParent true needs a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimetableDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set again before each lookup, so after a break it still holds the id that failed.
      // Lookups run in this fixed order: if tvClassName and tvWeekDay are both absent, only
      // tvClassName is named in the exception.
      id = R.id.btnBookedDetail;
      QMUIRoundButton btnBookedDetail = rootView.findViewById(id);
      if (btnBookedDetail == null) {
        break missingId;
      }

      id = R.id.btnSing;
      QMUIRoundButton btnSing = rootView.findViewById(id);
      if (btnSing == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llClasses;
      LinearLayout llClasses = rootView.findViewById(id);
      if (llClasses == null) {
        break missingId;
      }

      id = R.id.llSchedule;
      LinearLayout llSchedule = rootView.findViewById(id);
      if (llSchedule == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Fetched as a plain View because only its binding is kept; the null check has to come
      // before LayoutNavigationTopBinding.bind, which receives this view.
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves this method unchanged, before the text views
      // below are looked up.
      LayoutNavigationTopBinding binding_topBar = LayoutNavigationTopBinding.bind(topBar);

      id = R.id.tvAssistantTeacher;
      TextView tvAssistantTeacher = rootView.findViewById(id);
      if (tvAssistantTeacher == null) {
        break missingId;
      }

      id = R.id.tvAssistantTimes;
      TextView tvAssistantTimes = rootView.findViewById(id);
      if (tvAssistantTimes == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvLessonTimes;
      TextView tvLessonTimes = rootView.findViewById(id);
      if (tvLessonTimes == null) {
        break missingId;
      }

      id = R.id.tvMainTeacher;
      TextView tvMainTeacher = rootView.findViewById(id);
      if (tvMainTeacher == null) {
        break missingId;
      }

      id = R.id.tvOutSetting;
      TextView tvOutSetting = rootView.findViewById(id);
      if (tvOutSetting == null) {
        break missingId;
      }

      id = R.id.tvPlanDate;
      TextView tvPlanDate = rootView.findViewById(id);
      if (tvPlanDate == null) {
        break missingId;
      }

      id = R.id.tvScheduleEndDate;
      TextView tvScheduleEndDate = rootView.findViewById(id);
      if (tvScheduleEndDate == null) {
        break missingId;
      }

      id = R.id.tvScheduleStartDate;
      TextView tvScheduleStartDate = rootView.findViewById(id);
      if (tvScheduleStartDate == null) {
        break missingId;
      }

      id = R.id.tvScheduleType;
      TextView tvScheduleType = rootView.findViewById(id);
      if (tvScheduleType == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvStudentTimes;
      TextView tvStudentTimes = rootView.findViewById(id);
      if (tvStudentTimes == null) {
        break missingId;
      }

      id = R.id.tvTeacherTimes;
      TextView tvTeacherTimes = rootView.findViewById(id);
      if (tvTeacherTimes == null) {
        break missingId;
      }

      id = R.id.tvWeekDay;
      TextView tvWeekDay = rootView.findViewById(id);
      if (tvWeekDay == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast throws ClassCastException if rootView is
      // not a LinearLayout, so bind must be given the root of this layout, not a child or a view
      // from another layout.
      return new ActivityTimetableDetailBinding((LinearLayout) rootView, btnBookedDetail, btnSing,
          llBottom, llClasses, llSchedule, binding_topBar, tvAssistantTeacher, tvAssistantTimes,
          tvClassName, tvCourseName, tvEndTime, tvLessonTimes, tvMainTeacher, tvOutSetting,
          tvPlanDate, tvScheduleEndDate, tvScheduleStartDate, tvScheduleType, tvStartTime,
          tvStudentTimes, tvTeacherTimes, tvWeekDay);
    }
    // getResourceName yields the full form, for example "com.pritatec.art:id/tvWeekDay", giving
    // "Missing required view with ID: com.pritatec.art:id/tvWeekDay".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never gets a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
