/*
 * Finds every view of one inflated layout once by ID and keeps each in a typed final field, so
 * callers read fields instead of calling findViewById. inflate builds the view tree and passes its
 * root to bind. bind looks up every ID in a fixed order and, only on full success, calls the
 * private constructor, which just stores what was found. A missing ID makes bind throw, so a
 * binding never holds a null view, and the fields keep the instances found at bind time.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Binding for activity_edit_scheduling, the form that adds a schedule.
 */
public final class ActivityEditSchedulingBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout's root has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field must have its declared type in the layout: here a QMUIRoundButton at R.id.btnSave,
   * or the assignment in bind fails.
   */
  @NonNull
  public final QMUIRoundButton btnSave;

  /**
   * Six EditText fields follow. A view of another class at one of these IDs makes bind fail when
   * it assigns the lookup.
   */
  @NonNull
  public final EditText etCourseSubtitle;

  @NonNull
  public final EditText etPeopleNum;

  @NonNull
  public final EditText etSchedulCount;

  @NonNull
  public final EditText etStudentOutTimes;

  @NonNull
  public final EditText etStudentTimes;

  @NonNull
  public final EditText etTeacherTimes;

  /**
   * Twelve LinearLayout fields follow, each required by bind like every other field.
   */
  @NonNull
  public final LinearLayout llAssistantEmploye;

  @NonNull
  public final LinearLayout llClassRoom;

  @NonNull
  public final LinearLayout llCourseSubtitle;

  @NonNull
  public final LinearLayout llCourseType;

  @NonNull
  public final LinearLayout llEndDate;

  @NonNull
  public final LinearLayout llFreeType;

  @NonNull
  public final LinearLayout llMainTeacher;

  @NonNull
  public final LinearLayout llPeopleNum;

  @NonNull
  public final LinearLayout llPlanTagBean;

  @NonNull
  public final LinearLayout llSelectFreeDate;

  @NonNull
  public final LinearLayout llStudentOutTimes;

  @NonNull
  public final LinearLayout llWeekLoopType;

  /**
   * Only found here; no checked state or grouping is set by the binding.
   */
  @NonNull
  public final RadioButton rbFreeType;

  @NonNull
  public final RadioButton rbStudentOut;

  @NonNull
  public final RadioButton rbStudentUnOut;

  /**
   * rbWeekDay1 to rbWeekDay7 are typed CheckBox, not RadioButton, so the layout must declare
   * CheckBox views at these IDs.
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

  @NonNull
  public final RadioButton rbWeekLoopType;

  /**
   * An androidx RecyclerView. bind sets no adapter or layout manager, so the caller must supply
   * both.
   */
  @NonNull
  public final RecyclerView rvDates;

  /**
   * Eleven TextView fields follow; a TextView subclass at one of these IDs also satisfies the
   * lookup.
   */
  @NonNull
  public final TextView tvClassRoom;

  @NonNull
  public final TextView tvCourseType;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvMainTeacher;

  @NonNull
  public final TextView tvPlanTagBean;

  @NonNull
  public final TextView tvPlanTagBeanLabel;

  @NonNull
  public final TextView tvSelectFreeDate;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvllAssistantEmploye;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has found a view;
   * no argument is null here.
   */
  private ActivityEditSchedulingBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull EditText etCourseSubtitle,
      @NonNull EditText etPeopleNum, @NonNull EditText etSchedulCount,
      @NonNull EditText etStudentOutTimes, @NonNull EditText etStudentTimes,
      @NonNull EditText etTeacherTimes, @NonNull LinearLayout llAssistantEmploye,
      @NonNull LinearLayout llClassRoom, @NonNull LinearLayout llCourseSubtitle,
      @NonNull LinearLayout llCourseType, @NonNull LinearLayout llEndDate,
      @NonNull LinearLayout llFreeType, @NonNull LinearLayout llMainTeacher,
      @NonNull LinearLayout llPeopleNum, @NonNull LinearLayout llPlanTagBean,
      @NonNull LinearLayout llSelectFreeDate, @NonNull LinearLayout llStudentOutTimes,
      @NonNull LinearLayout llWeekLoopType, @NonNull RadioButton rbFreeType,
      @NonNull RadioButton rbStudentOut, @NonNull RadioButton rbStudentUnOut,
      @NonNull CheckBox rbWeekDay1, @NonNull CheckBox rbWeekDay2, @NonNull CheckBox rbWeekDay3,
      @NonNull CheckBox rbWeekDay4, @NonNull CheckBox rbWeekDay5, @NonNull CheckBox rbWeekDay6,
      @NonNull CheckBox rbWeekDay7, @NonNull RadioButton rbWeekLoopType,
      @NonNull RecyclerView rvDates, @NonNull TextView tvClassRoom, @NonNull TextView tvCourseType,
      @NonNull TextView tvEndDate, @NonNull TextView tvEndTime, @NonNull TextView tvMainTeacher,
      @NonNull TextView tvPlanTagBean, @NonNull TextView tvPlanTagBeanLabel,
      @NonNull TextView tvSelectFreeDate, @NonNull TextView tvStartDate,
      @NonNull TextView tvStartTime, @NonNull TextView tvllAssistantEmploye) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etCourseSubtitle = etCourseSubtitle;
    this.etPeopleNum = etPeopleNum;
    this.etSchedulCount = etSchedulCount;
    this.etStudentOutTimes = etStudentOutTimes;
    this.etStudentTimes = etStudentTimes;
    this.etTeacherTimes = etTeacherTimes;
    this.llAssistantEmploye = llAssistantEmploye;
    this.llClassRoom = llClassRoom;
    this.llCourseSubtitle = llCourseSubtitle;
    this.llCourseType = llCourseType;
    this.llEndDate = llEndDate;
    this.llFreeType = llFreeType;
    this.llMainTeacher = llMainTeacher;
    this.llPeopleNum = llPeopleNum;
    this.llPlanTagBean = llPlanTagBean;
    this.llSelectFreeDate = llSelectFreeDate;
    this.llStudentOutTimes = llStudentOutTimes;
    this.llWeekLoopType = llWeekLoopType;
    this.rbFreeType = rbFreeType;
    this.rbStudentOut = rbStudentOut;
    this.rbStudentUnOut = rbStudentUnOut;
    this.rbWeekDay1 = rbWeekDay1;
    this.rbWeekDay2 = rbWeekDay2;
    this.rbWeekDay3 = rbWeekDay3;
    this.rbWeekDay4 = rbWeekDay4;
    this.rbWeekDay5 = rbWeekDay5;
    this.rbWeekDay6 = rbWeekDay6;
    this.rbWeekDay7 = rbWeekDay7;
    this.rbWeekLoopType = rbWeekLoopType;
    this.rvDates = rvDates;
    this.tvClassRoom = tvClassRoom;
    this.tvCourseType = tvCourseType;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
    this.tvMainTeacher = tvMainTeacher;
    this.tvPlanTagBean = tvPlanTagBean;
    this.tvPlanTagBeanLabel = tvPlanTagBeanLabel;
    this.tvSelectFreeDate = tvSelectFreeDate;
    this.tvStartDate = tvStartDate;
    this.tvStartTime = tvStartTime;
    this.tvllAssistantEmploye = tvllAssistantEmploye;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same view bind received, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityEditSchedulingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSchedulingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the root's XML layout attributes become
    // params of that parent, while the add is done separately below.
    View root = inflater.inflate(R.layout.activity_edit_scheduling, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since the call is made on it.
      parent.addView(root);
    }
    // Lookups run against the new root, the same path a caller takes when binding an existing
    // view.
    return bind(root);
  }

  @NonNull
  public static ActivityEditSchedulingBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Labelled block: any failed lookup breaks out past the return and falls to the error below.
    // There are 42 lookups, in field order.
    missingId: {
      id = R.id.btnSave;
      // findViewById searches rootView and its descendants. The generic result is cast to the
      // declared type on assignment, so a view of the wrong class throws ClassCastException here
      // instead of giving null.
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etCourseSubtitle;
      EditText etCourseSubtitle = rootView.findViewById(id);
      if (etCourseSubtitle == null) {
        break missingId;
      }

      id = R.id.etPeopleNum;
      EditText etPeopleNum = rootView.findViewById(id);
      if (etPeopleNum == null) {
        break missingId;
      }

      id = R.id.etSchedulCount;
      EditText etSchedulCount = rootView.findViewById(id);
      if (etSchedulCount == null) {
        break missingId;
      }

      id = R.id.etStudentOutTimes;
      EditText etStudentOutTimes = rootView.findViewById(id);
      if (etStudentOutTimes == null) {
        break missingId;
      }

      id = R.id.etStudentTimes;
      EditText etStudentTimes = rootView.findViewById(id);
      if (etStudentTimes == null) {
        break missingId;
      }

      id = R.id.etTeacherTimes;
      EditText etTeacherTimes = rootView.findViewById(id);
      if (etTeacherTimes == null) {
        break missingId;
      }

      id = R.id.llAssistantEmploye;
      LinearLayout llAssistantEmploye = rootView.findViewById(id);
      if (llAssistantEmploye == null) {
        break missingId;
      }

      id = R.id.llClassRoom;
      LinearLayout llClassRoom = rootView.findViewById(id);
      if (llClassRoom == null) {
        break missingId;
      }

      id = R.id.llCourseSubtitle;
      LinearLayout llCourseSubtitle = rootView.findViewById(id);
      if (llCourseSubtitle == null) {
        break missingId;
      }

      id = R.id.llCourseType;
      LinearLayout llCourseType = rootView.findViewById(id);
      if (llCourseType == null) {
        break missingId;
      }

      id = R.id.llEndDate;
      LinearLayout llEndDate = rootView.findViewById(id);
      if (llEndDate == null) {
        break missingId;
      }

      id = R.id.llFreeType;
      LinearLayout llFreeType = rootView.findViewById(id);
      if (llFreeType == null) {
        break missingId;
      }

      id = R.id.llMainTeacher;
      LinearLayout llMainTeacher = rootView.findViewById(id);
      if (llMainTeacher == null) {
        break missingId;
      }

      id = R.id.llPeopleNum;
      LinearLayout llPeopleNum = rootView.findViewById(id);
      if (llPeopleNum == null) {
        break missingId;
      }

      id = R.id.llPlanTagBean;
      LinearLayout llPlanTagBean = rootView.findViewById(id);
      if (llPlanTagBean == null) {
        break missingId;
      }

      id = R.id.llSelectFreeDate;
      LinearLayout llSelectFreeDate = rootView.findViewById(id);
      if (llSelectFreeDate == null) {
        break missingId;
      }

      id = R.id.llStudentOutTimes;
      LinearLayout llStudentOutTimes = rootView.findViewById(id);
      if (llStudentOutTimes == null) {
        break missingId;
      }

      id = R.id.llWeekLoopType;
      LinearLayout llWeekLoopType = rootView.findViewById(id);
      if (llWeekLoopType == null) {
        break missingId;
      }

      id = R.id.rbFreeType;
      RadioButton rbFreeType = rootView.findViewById(id);
      if (rbFreeType == null) {
        break missingId;
      }

      id = R.id.rbStudentOut;
      RadioButton rbStudentOut = rootView.findViewById(id);
      if (rbStudentOut == null) {
        break missingId;
      }

      id = R.id.rbStudentUnOut;
      RadioButton rbStudentUnOut = rootView.findViewById(id);
      if (rbStudentUnOut == null) {
        break missingId;
      }

      // The week-day boxes are looked up one at a time like the rest, and the first missing one
      // ends the block.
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

      id = R.id.rbWeekLoopType;
      RadioButton rbWeekLoopType = rootView.findViewById(id);
      if (rbWeekLoopType == null) {
        break missingId;
      }

      // A missing rvDates stops binding here even though every earlier view was found; nothing
      // found so far is kept.
      id = R.id.rvDates;
      RecyclerView rvDates = rootView.findViewById(id);
      if (rvDates == null) {
        break missingId;
      }

      id = R.id.tvClassRoom;
      TextView tvClassRoom = rootView.findViewById(id);
      if (tvClassRoom == null) {
        break missingId;
      }

      id = R.id.tvCourseType;
      TextView tvCourseType = rootView.findViewById(id);
      if (tvCourseType == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = rootView.findViewById(id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvMainTeacher;
      TextView tvMainTeacher = rootView.findViewById(id);
      if (tvMainTeacher == null) {
        break missingId;
      }

      id = R.id.tvPlanTagBean;
      TextView tvPlanTagBean = rootView.findViewById(id);
      if (tvPlanTagBean == null) {
        break missingId;
      }

      id = R.id.tvPlanTagBeanLabel;
      TextView tvPlanTagBeanLabel = rootView.findViewById(id);
      if (tvPlanTagBeanLabel == null) {
        break missingId;
      }

      id = R.id.tvSelectFreeDate;
      TextView tvSelectFreeDate = rootView.findViewById(id);
      if (tvSelectFreeDate == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = rootView.findViewById(id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvllAssistantEmploye;
      TextView tvllAssistantEmploye = rootView.findViewById(id);
      if (tvllAssistantEmploye == null) {
        break missingId;
      }

      // Reached only after all 42 views were found; the root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityEditSchedulingBinding((LinearLayout) rootView, btnSave, etCourseSubtitle,
          etPeopleNum, etSchedulCount, etStudentOutTimes, etStudentTimes, etTeacherTimes,
          llAssistantEmploye, llClassRoom, llCourseSubtitle, llCourseType, llEndDate, llFreeType,
          llMainTeacher, llPeopleNum, llPlanTagBean, llSelectFreeDate, llStudentOutTimes,
          llWeekLoopType, rbFreeType, rbStudentOut, rbStudentUnOut, rbWeekDay1, rbWeekDay2,
          rbWeekDay3, rbWeekDay4, rbWeekDay5, rbWeekDay6, rbWeekDay7, rbWeekLoopType, rvDates,
          tvClassRoom, tvCourseType, tvEndDate, tvEndTime, tvMainTeacher, tvPlanTagBean,
          tvPlanTagBeanLabel, tvSelectFreeDate, tvStartDate, tvStartTime, tvllAssistantEmploye);
    }
    // getResourceName gives the full name of the ID in package:type/entry form, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported, and it comes as a
    // NullPointerException rather than a resources or inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
