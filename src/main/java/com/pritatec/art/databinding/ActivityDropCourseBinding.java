/*
 * Holds direct references to the twelve named views of the activity_drop_course layout, whose root
 * is a LinearLayout, so callers read them as fields instead of searching the tree again. Both
 * inflate overloads build the view tree and pass it to bind. bind is the one place where views are
 * found, null-checked and packed into an instance. The private constructor is called only from
 * bind, so every instance holds all twelve views as they existed under the root when bind ran.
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

public final class ActivityDropCourseBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same view object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCourseExpendTypeStr;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etFeeTotal;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final LinearLayout llCheckEmployeId;

  @NonNull
  public final LinearLayout llCourseExpendUnused;

  @NonNull
  public final TextView tvCheckEmployeId;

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

  /**
   * Reached only after bind has checked every argument for null; it stores references and does no
   * lookup of its own.
   */
  private ActivityDropCourseBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCourseExpendTypeStr, @NonNull QMUIRoundButton btnSave,
      @NonNull EditText etFeeTotal, @NonNull EditText etRemark,
      @NonNull LinearLayout llCheckEmployeId, @NonNull LinearLayout llCourseExpendUnused,
      @NonNull TextView tvCheckEmployeId, @NonNull TextView tvCourseAmount,
      @NonNull TextView tvCourseExpendUnused, @NonNull TextView tvCourseExpendUnusedAmount,
      @NonNull TextView tvCourseName, @NonNull TextView tvWorkTime) {
    this.rootView = rootView;
    this.btnCourseExpendTypeStr = btnCourseExpendTypeStr;
    this.btnSave = btnSave;
    this.etFeeTotal = etFeeTotal;
    this.etRemark = etRemark;
    this.llCheckEmployeId = llCheckEmployeId;
    this.llCourseExpendUnused = llCourseExpendUnused;
    this.tvCheckEmployeId = tvCheckEmployeId;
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
  public static ActivityDropCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no layout params come from a parent and nothing is
    // attached; the caller must place getRoot() itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDropCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the layout's own root comes
    // back, which bind needs as its search root.
    View root = inflater.inflate(R.layout.activity_drop_course, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDropCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // A null lookup breaks out of this labelled block. That skips the remaining lookups and the
    // constructor and falls through to the error path with id still set to the view that failed.
    missingId: {
      id = R.id.btnCourseExpendTypeStr;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id. Its type comes from the variable, so a view of another class under this id throws
      // ClassCastException instead of yielding null.
      QMUIRoundButton btnCourseExpendTypeStr = rootView.findViewById(R.id.btnCourseExpendTypeStr);
      if (btnCourseExpendTypeStr == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(R.id.btnSave);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etFeeTotal;
      EditText etFeeTotal = rootView.findViewById(R.id.etFeeTotal);
      if (etFeeTotal == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = rootView.findViewById(R.id.etRemark);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.llCheckEmployeId;
      LinearLayout llCheckEmployeId = rootView.findViewById(R.id.llCheckEmployeId);
      if (llCheckEmployeId == null) {
        break missingId;
      }

      id = R.id.llCourseExpendUnused;
      LinearLayout llCourseExpendUnused = rootView.findViewById(R.id.llCourseExpendUnused);
      if (llCourseExpendUnused == null) {
        break missingId;
      }

      id = R.id.tvCheckEmployeId;
      TextView tvCheckEmployeId = rootView.findViewById(R.id.tvCheckEmployeId);
      if (tvCheckEmployeId == null) {
        break missingId;
      }

      id = R.id.tvCourseAmount;
      TextView tvCourseAmount = rootView.findViewById(R.id.tvCourseAmount);
      if (tvCourseAmount == null) {
        break missingId;
      }

      id = R.id.tvCourseExpendUnused;
      TextView tvCourseExpendUnused = rootView.findViewById(R.id.tvCourseExpendUnused);
      if (tvCourseExpendUnused == null) {
        break missingId;
      }

      id = R.id.tvCourseExpendUnusedAmount;
      TextView tvCourseExpendUnusedAmount = rootView.findViewById(R.id.tvCourseExpendUnusedAmount);
      if (tvCourseExpendUnusedAmount == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(R.id.tvCourseName);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvWorkTime;
      TextView tvWorkTime = rootView.findViewById(R.id.tvWorkTime);
      if (tvWorkTime == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here even when all twelve children were found.
      return new ActivityDropCourseBinding((LinearLayout) rootView, btnCourseExpendTypeStr, btnSave,
          etFeeTotal, etRemark, llCheckEmployeId, llCourseExpendUnused, tvCheckEmployeId,
          tvCourseAmount, tvCourseExpendUnused, tvCourseExpendUnusedAmount, tvCourseName,
          tvWorkTime);
    }
    // Turns the numeric id into its full resource name in package:id/entry form. For example, if
    // only tvWorkTime is absent, the eleven earlier lookups pass and the message ends with the
    // qualified name of tvWorkTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
