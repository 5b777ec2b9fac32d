/*
 * Holds typed references to the views of the layout R.layout.activity__restore_course so callers
 * can reach them without their own findViewById calls. Either inflate overload builds the layout
 * and hands its root to bind. bind looks up all sixteen child views in a fixed order and passes
 * them to the private constructor. A missing view stops the lookup and raises a
 * NullPointerException naming that id. The result keeps no state beyond these final references, so
 * each newly inflated root needs its own bind call.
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

public final class ActivityRestoreCourseBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as ViewBinding requires; it is the same view passed
   * to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as QMUIRoundButton, so the view with this id must be that class or a subclass, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final QMUIRoundButton btnCourseExpendTypeStr;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final LinearLayout llCourseExpendUnused;

  @NonNull
  public final QMUILinearLayout llRecoveryPlanDate;

  /**
   * The five RadioButton fields and rgRecoveryType are independent references; which buttons sit
   * in the group, and which one is checked, come from the layout and callers, not from this class.
   */
  @NonNull
  public final RadioButton rbNoSequence;

  @NonNull
  public final RadioButton rbRecoveryDate;

  @NonNull
  public final RadioButton rbRecoveryNow;

  @NonNull
  public final RadioButton rbRecoveryNull;

  @NonNull
  public final RadioButton rbSequence;

  @NonNull
  public final RadioGroup rgRecoveryType;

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
  public final TextView tvWorkTime;

  private ActivityRestoreCourseBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCourseExpendTypeStr, @NonNull QMUIRoundButton btnSave,
      @NonNull LinearLayout llCourseExpendUnused, @NonNull QMUILinearLayout llRecoveryPlanDate,
      @NonNull RadioButton rbNoSequence, @NonNull RadioButton rbRecoveryDate,
      @NonNull RadioButton rbRecoveryNow, @NonNull RadioButton rbRecoveryNull,
      @NonNull RadioButton rbSequence, @NonNull RadioGroup rgRecoveryType,
      @NonNull TextView tvCourseAmount, @NonNull TextView tvCourseExpendUnused,
      @NonNull TextView tvCourseExpendUnusedAmount, @NonNull TextView tvCourseName,
      @NonNull TextView tvRecoveryPlanDate, @NonNull TextView tvWorkTime) {
    this.rootView = rootView;
    this.btnCourseExpendTypeStr = btnCourseExpendTypeStr;
    this.btnSave = btnSave;
    this.llCourseExpendUnused = llCourseExpendUnused;
    this.llRecoveryPlanDate = llRecoveryPlanDate;
    this.rbNoSequence = rbNoSequence;
    this.rbRecoveryDate = rbRecoveryDate;
    this.rbRecoveryNow = rbRecoveryNow;
    this.rbRecoveryNull = rbRecoveryNull;
    this.rbSequence = rbSequence;
    this.rgRecoveryType = rgRecoveryType;
    this.tvCourseAmount = tvCourseAmount;
    this.tvCourseExpendUnused = tvCourseExpendUnused;
    this.tvCourseExpendUnusedAmount = tvCourseExpendUnusedAmount;
    this.tvCourseName = tvCourseName;
    this.tvRecoveryPlanDate = tvRecoveryPlanDate;
    this.tvWorkTime = tvWorkTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into LayoutParams and the view is
   * attached nowhere; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityRestoreCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build LayoutParams; attachToRoot stays false
    // so the inflated root, not the parent, is returned, and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity__restore_course, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Returning from inside this labeled block means every view was found; any break skips that
    // return and falls to the error path, with id still holding the failed lookup. Lookups run in
    // field order, so if both btnCourseExpendTypeStr and btnSave are missing, only
    // btnCourseExpendTypeStr is reported.
    missingId: {
      id = R.id.btnCourseExpendTypeStr;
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

      id = R.id.rbRecoveryNow;
      RadioButton rbRecoveryNow = rootView.findViewById(id);
      if (rbRecoveryNow == null) {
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

      id = R.id.rgRecoveryType;
      RadioGroup rgRecoveryType = rootView.findViewById(id);
      if (rgRecoveryType == null) {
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

      id = R.id.tvWorkTime;
      TextView tvWorkTime = rootView.findViewById(id);
      if (tvWorkTime == null) {
        break missingId;
      }

      // Runs only after all children are found; a root that is not a LinearLayout then fails here
      // with ClassCastException rather than a missing-view message.
      return new ActivityRestoreCourseBinding((LinearLayout) rootView, btnCourseExpendTypeStr,
          btnSave, llCourseExpendUnused, llRecoveryPlanDate, rbNoSequence, rbRecoveryDate,
          rbRecoveryNow, rbRecoveryNull, rbSequence, rgRecoveryType, tvCourseAmount,
          tvCourseExpendUnused, tvCourseExpendUnusedAmount, tvCourseName, tvRecoveryPlanDate,
          tvWorkTime);
    }
    // getResourceName gives the package:type/entry form, so a missing tvWorkTime yields a message
    // ending in :id/tvWorkTime; the String local may share the label's name because Java keeps
    // labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
