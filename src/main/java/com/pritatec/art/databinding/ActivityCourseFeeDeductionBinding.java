/*
 * Binds the nine views of the activity_course_fee_deduction layout under a LinearLayout root: two
 * QMUIRoundButtons, one EditText, an inner LinearLayout and five TextViews. inflate creates the
 * tree and hands it to bind, which walks the IDs in field order. bind either returns an object
 * with every field filled or throws naming the first absent ID. No top-bar binding is nested here,
 * so every field is a view found directly from the root.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityCourseFeeDeductionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCourseExpendTypeStr;

  @NonNull
  public final QMUIRoundButton btnSave;

  /**
   * The only editable field in this binding; its text is user input, and nothing here validates
   * it.
   */
  @NonNull
  public final EditText etCoachStudentTimes;

  /**
   * A container held alongside the TextViews tvCourseExpendUnused and tvCourseExpendUnusedAmount.
   * bind looks these up separately, so each must carry its own ID even if they sit inside it.
   */
  @NonNull
  public final LinearLayout llCourseExpendUnused;

  @NonNull
  public final TextView tvCourseAmount;

  @NonNull
  public final TextView tvCourseExpendUnused;

  @NonNull
  public final TextView tvCourseExpendUnusedAmount;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvWorkTime;

  private ActivityCourseFeeDeductionBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCourseExpendTypeStr, @NonNull QMUIRoundButton btnSave,
      @NonNull EditText etCoachStudentTimes, @NonNull LinearLayout llCourseExpendUnused,
      @NonNull TextView tvCourseAmount, @NonNull TextView tvCourseExpendUnused,
      @NonNull TextView tvCourseExpendUnusedAmount, @NonNull TextView tvCourseName,
      @NonNull TextView tvWorkTime) {
    this.rootView = rootView;
    this.btnCourseExpendTypeStr = btnCourseExpendTypeStr;
    this.btnSave = btnSave;
    this.etCoachStudentTimes = etCoachStudentTimes;
    this.llCourseExpendUnused = llCourseExpendUnused;
    this.tvCourseAmount = tvCourseAmount;
    this.tvCourseExpendUnused = tvCourseExpendUnused;
    this.tvCourseExpendUnusedAmount = tvCourseExpendUnusedAmount;
    this.tvCourseName = tvCourseName;
    this.tvWorkTime = tvWorkTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseFeeDeductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseFeeDeductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course_fee_deduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseFeeDeductionBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each findViewById searches the tree from rootView, so one bind of this layout makes nine
    // separate searches. If only tvWorkTime is absent, all eight lookups before it succeed and the
    // exception names tvWorkTime.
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

      id = R.id.etCoachStudentTimes;
      EditText etCoachStudentTimes = rootView.findViewById(id);
      if (etCoachStudentTimes == null) {
        break missingId;
      }

      id = R.id.llCourseExpendUnused;
      LinearLayout llCourseExpendUnused = rootView.findViewById(id);
      if (llCourseExpendUnused == null) {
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

      id = R.id.tvWorkTime;
      TextView tvWorkTime = rootView.findViewById(id);
      if (tvWorkTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast requires the inflated root
      // to be a LinearLayout.
      return new ActivityCourseFeeDeductionBinding((LinearLayout) rootView, btnCourseExpendTypeStr,
          btnSave, etCoachStudentTimes, llCourseExpendUnused, tvCourseAmount, tvCourseExpendUnused,
          tvCourseExpendUnusedAmount, tvCourseName, tvWorkTime);
    }
    // getResourceName turns the integer ID into its full package:id/name form for the message;
    // this needs the ID to exist in the resources, which holds here because it came from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
