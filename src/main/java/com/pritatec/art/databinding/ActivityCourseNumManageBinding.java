/*
 * Gives typed access to the views of the activity_course_num_manage layout, so callers need no
 * findViewById calls of their own. An instance comes from one of the two inflate methods, which
 * inflate the layout and pass its root to bind, or from calling bind directly on an already
 * inflated root. bind looks up all fifteen child views in a fixed order and builds the object only
 * when every one is found. As a result, every public field is non-null once an instance exists,
 * and each field is set once in the private constructor.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityCourseNumManageBinding implements ViewBinding {
  /**
   * The layout root is private and exposed only through getRoot; it is the same view object that
   * was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCourseExpendTypeStr;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etCount;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final LinearLayout llCourseExpendUnused;

  @NonNull
  public final QMUILinearLayout llStopPlanDate;

  @NonNull
  public final RadioButton rbAdd;

  @NonNull
  public final RadioButton rbDeduct;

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
  public final TextView tvStopPlanDate;

  @NonNull
  public final TextView tvWorkTime;

  /**
   * The constructor is private so instances come only from bind, which has already null-checked
   * every argument; the constructor itself just copies references.
   */
  private ActivityCourseNumManageBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCourseExpendTypeStr, @NonNull QMUIRoundButton btnSave,
      @NonNull EditText etCount, @NonNull EditText etRemark,
      @NonNull LinearLayout llCourseExpendUnused, @NonNull QMUILinearLayout llStopPlanDate,
      @NonNull RadioButton rbAdd, @NonNull RadioButton rbDeduct, @NonNull RadioGroup rgStopType,
      @NonNull TextView tvCourseAmount, @NonNull TextView tvCourseExpendUnused,
      @NonNull TextView tvCourseExpendUnusedAmount, @NonNull TextView tvCourseName,
      @NonNull TextView tvStopPlanDate, @NonNull TextView tvWorkTime) {
    this.rootView = rootView;
    this.btnCourseExpendTypeStr = btnCourseExpendTypeStr;
    this.btnSave = btnSave;
    this.etCount = etCount;
    this.etRemark = etRemark;
    this.llCourseExpendUnused = llCourseExpendUnused;
    this.llStopPlanDate = llStopPlanDate;
    this.rbAdd = rbAdd;
    this.rbDeduct = rbDeduct;
    this.rgStopType = rgStopType;
    this.tvCourseAmount = tvCourseAmount;
    this.tvCourseExpendUnused = tvCourseExpendUnused;
    this.tvCourseExpendUnusedAmount = tvCourseExpendUnusedAmount;
    this.tvCourseName = tvCourseName;
    this.tvStopPlanDate = tvStopPlanDate;
    this.tvWorkTime = tvWorkTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseNumManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has nothing to build layout params from, so the root's
    // layout_ attributes go unused and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseNumManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without attaching it. With attachToRoot true, inflate would return parent instead of
    // the layout root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_course_num_manage, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseNumManageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each step stores the id before searching, so a failed lookup leaves id naming exactly that
    // view. For example, if etCount is absent, the first two lookups succeed, id holds
    // R.id.etCount, and the break jumps straight to the throw. findViewById checks rootView itself
    // as well as its descendants.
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

      id = R.id.etCount;
      EditText etCount = rootView.findViewById(id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = rootView.findViewById(id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.llCourseExpendUnused;
      LinearLayout llCourseExpendUnused = rootView.findViewById(id);
      if (llCourseExpendUnused == null) {
        break missingId;
      }

      id = R.id.llStopPlanDate;
      QMUILinearLayout llStopPlanDate = rootView.findViewById(id);
      if (llStopPlanDate == null) {
        break missingId;
      }

      id = R.id.rbAdd;
      RadioButton rbAdd = rootView.findViewById(id);
      if (rbAdd == null) {
        break missingId;
      }

      id = R.id.rbDeduct;
      RadioButton rbDeduct = rootView.findViewById(id);
      if (rbDeduct == null) {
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

      // Reached only when all fifteen lookups succeed. The cast requires the layout root to be a
      // LinearLayout; any other root type throws ClassCastException here.
      return new ActivityCourseNumManageBinding((LinearLayout) rootView, btnCourseExpendTypeStr,
          btnSave, etCount, etRemark, llCourseExpendUnused, llStopPlanDate, rbAdd, rbDeduct,
          rgStopType, tvCourseAmount, tvCourseExpendUnused, tvCourseExpendUnusedAmount,
          tvCourseName, tvStopPlanDate, tvWorkTime);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // with something like id/etCount rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
