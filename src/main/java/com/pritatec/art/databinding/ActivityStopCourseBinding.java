/*
 * Binds the activity_stop_course layout: a LinearLayout root with twenty children, namely two
 * buttons, three layouts, six RadioButtons, two RadioGroups and seven TextViews. inflate inflates
 * the layout and hands the root to bind. bind looks each child up by id in declaration order and
 * builds the binding only when every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the first id it could not find. Every public field is final and non-null once an instance
 * exists.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityStopCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCourseExpendTypeStr;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final LinearLayout llCourseExpendUnused;

  /**
   * llRecoveryPlanDate and llStopPlanDate are typed QMUILinearLayout while llCourseExpendUnused is
   * a plain LinearLayout. The layout's view classes must match these types, as bind casts each
   * lookup result to them.
   */
  @NonNull
  public final QMUILinearLayout llRecoveryPlanDate;

  @NonNull
  public final QMUILinearLayout llStopPlanDate;

  /**
   * Each of the six RadioButtons is exposed individually alongside the two RadioGroups, so callers
   * can read either one button's checked state or a group's checked id.
   */
  @NonNull
  public final RadioButton rbNoSequence;

  @NonNull
  public final RadioButton rbRecoveryDate;

  @NonNull
  public final RadioButton rbRecoveryNull;

  @NonNull
  public final RadioButton rbSequence;

  @NonNull
  public final RadioButton rbStopNow;

  @NonNull
  public final RadioButton rbStopPlan;

  @NonNull
  public final RadioGroup rgRecoveryType;

  @NonNull
  public final RadioGroup rgStopType;

  @NonNull
  public final TextView tvCourseAmount;

  @NonNull
  public final TextView tvCourseExpendUnused;

  @NonNull
  public final TextView tvCourseExpendUnusedAmount;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvRecoveryPlanDate;

  @NonNull
  public final TextView tvStopPlanDate;

  @NonNull
  public final TextView tvWorkTime;

  /**
   * All twenty-one arguments are positional and many share a type, for example seven TextViews in
   * a row. A swapped pair in bind compiles but connects the wrong view to a field.
   */
  private ActivityStopCourseBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCourseExpendTypeStr, @NonNull QMUIRoundButton btnSave,
      @NonNull LinearLayout llCourseExpendUnused, @NonNull QMUILinearLayout llRecoveryPlanDate,
      @NonNull QMUILinearLayout llStopPlanDate, @NonNull RadioButton rbNoSequence,
      @NonNull RadioButton rbRecoveryDate, @NonNull RadioButton rbRecoveryNull,
      @NonNull RadioButton rbSequence, @NonNull RadioButton rbStopNow,
      @NonNull RadioButton rbStopPlan, @NonNull RadioGroup rgRecoveryType,
      @NonNull RadioGroup rgStopType, @NonNull TextView tvCourseAmount,
      @NonNull TextView tvCourseExpendUnused, @NonNull TextView tvCourseExpendUnusedAmount,
      @NonNull TextView tvCourseName, @NonNull TextView tvRecoveryPlanDate,
      @NonNull TextView tvStopPlanDate, @NonNull TextView tvWorkTime) {
    this.rootView = rootView;
    this.btnCourseExpendTypeStr = btnCourseExpendTypeStr;
    this.btnSave = btnSave;
    this.llCourseExpendUnused = llCourseExpendUnused;
    this.llRecoveryPlanDate = llRecoveryPlanDate;
    this.llStopPlanDate = llStopPlanDate;
    this.rbNoSequence = rbNoSequence;
    this.rbRecoveryDate = rbRecoveryDate;
    this.rbRecoveryNull = rbRecoveryNull;
    this.rbSequence = rbSequence;
    this.rbStopNow = rbStopNow;
    this.rbStopPlan = rbStopPlan;
    this.rgRecoveryType = rgRecoveryType;
    this.rgStopType = rgStopType;
    this.tvCourseAmount = tvCourseAmount;
    this.tvCourseExpendUnused = tvCourseExpendUnused;
    this.tvCourseExpendUnusedAmount = tvCourseExpendUnusedAmount;
    this.tvCourseName = tvCourseName;
    this.tvRecoveryPlanDate = tvRecoveryPlanDate;
    this.tvStopPlanDate = tvStopPlanDate;
    this.tvWorkTime = tvWorkTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout bind received, not a new view.
    return rootView;
  }

  @NonNull
  public static ActivityStopCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, without LayoutParams derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStopCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; attaching is done after, so bind gets the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_stop_course, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStopCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the failed view. For
    // example, if tvCourseName is absent, id holds R.id.tvCourseName and the sixteen lookups
    // before it succeeded.
    missingId: {
      id = R.id.btnCourseExpendTypeStr;
      // findViewById's result is cast to the declared local type, so a view of another class under
      // this id throws ClassCastException here instead of taking the missing-view path.
      QMUIRoundButton btnCourseExpendTypeStr = rootView.findViewById(id);
      if (btnCourseExpendTypeStr == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.llCourseExpendUnused;
      LinearLayout llCourseExpendUnused = rootView.findViewById(id);
      if (llCourseExpendUnused == null) {
        break missingId;
      }

      id = R.id.llRecoveryPlanDate;
      QMUILinearLayout llRecoveryPlanDate = rootView.findViewById(id);
      if (llRecoveryPlanDate == null) {
        break missingId;
      }

      id = R.id.llStopPlanDate;
      QMUILinearLayout llStopPlanDate = rootView.findViewById(id);
      if (llStopPlanDate == null) {
        break missingId;
      }

      id = R.id.rbNoSequence;
      RadioButton rbNoSequence = rootView.findViewById(id);
      if (rbNoSequence == null) {
        break missingId;
      }

      id = R.id.rbRecoveryDate;
      RadioButton rbRecoveryDate = rootView.findViewById(id);
      if (rbRecoveryDate == null) {
        break missingId;
      }

      id = R.id.rbRecoveryNull;
      RadioButton rbRecoveryNull = rootView.findViewById(id);
      if (rbRecoveryNull == null) {
        break missingId;
      }

      id = R.id.rbSequence;
      RadioButton rbSequence = rootView.findViewById(id);
      if (rbSequence == null) {
        break missingId;
      }

      id = R.id.rbStopNow;
      RadioButton rbStopNow = rootView.findViewById(id);
      if (rbStopNow == null) {
        break missingId;
      }

      id = R.id.rbStopPlan;
      RadioButton rbStopPlan = rootView.findViewById(id);
      if (rbStopPlan == null) {
        break missingId;
      }

      id = R.id.rgRecoveryType;
      RadioGroup rgRecoveryType = rootView.findViewById(id);
      if (rgRecoveryType == null) {
        break missingId;
      }

      id = R.id.rgStopType;
      RadioGroup rgStopType = rootView.findViewById(id);
      if (rgStopType == null) {
        break missingId;
      }

      id = R.id.tvCourseAmount;
      TextView tvCourseAmount = rootView.findViewById(id);
      if (tvCourseAmount == null) {
        break missingId;
      }

      id = R.id.tvCourseExpendUnused;
      TextView tvCourseExpendUnused = rootView.findViewById(id);
      if (tvCourseExpendUnused == null) {
        break missingId;
      }

      id = R.id.tvCourseExpendUnusedAmount;
      TextView tvCourseExpendUnusedAmount = rootView.findViewById(id);
      if (tvCourseExpendUnusedAmount == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvRecoveryPlanDate;
      TextView tvRecoveryPlanDate = rootView.findViewById(id);
      if (tvRecoveryPlanDate == null) {
        break missingId;
      }

      id = R.id.tvStopPlanDate;
      TextView tvStopPlanDate = rootView.findViewById(id);
      if (tvStopPlanDate == null) {
        break missingId;
      }

      id = R.id.tvWorkTime;
      TextView tvWorkTime = rootView.findViewById(id);
      if (tvWorkTime == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new ActivityStopCourseBinding((LinearLayout) rootView, btnCourseExpendTypeStr, btnSave,
          llCourseExpendUnused, llRecoveryPlanDate, llStopPlanDate, rbNoSequence, rbRecoveryDate,
          rbRecoveryNull, rbSequence, rbStopNow, rbStopPlan, rgRecoveryType, rgStopType,
          tvCourseAmount, tvCourseExpendUnused, tvCourseExpendUnusedAmount, tvCourseName,
          tvRecoveryPlanDate, tvStopPlanDate, tvWorkTime);
    }
    // Converts the numeric id left by the failed lookup into its resource name, so the message
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
