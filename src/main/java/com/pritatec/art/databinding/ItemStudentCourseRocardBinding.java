/*
 * Binds the nine views of the item_student_course_rocard layout under a QMUILinearLayout root.
 * inflate creates the view tree, optionally attaches it, and then calls bind, which looks up each
 * id in a fixed order. It throws NullPointerException naming the first id not found; otherwise it
 * builds an immutable holder through the private constructor.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * The only entry points are the static inflate and bind methods, and every field is set once and
 * never changes.
 */
public final class ItemStudentCourseRocardBinding implements ViewBinding {
  @NonNull
  private final QMUILinearLayout rootView;

  /**
   * These three fields are QMUIRoundButton, so each id must resolve to that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final QMUIRoundButton btnStatusEnd;

  @NonNull
  public final QMUIRoundButton btnStatusReday;

  @NonNull
  public final QMUIRoundButton btnStatusStart;

  @NonNull
  public final LinearLayout llClassName;

  @NonNull
  public final LinearLayout llCourseExpendType;

  @NonNull
  public final TextView tvClassesName;

  @NonNull
  public final TextView tvCourseExpendTypeStr;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvTime;

  /**
   * Argument order must match the constructor call in bind. The TextView parameters share one
   * type, so swapping two would compile and bind the wrong text view.
   */
  private ItemStudentCourseRocardBinding(@NonNull QMUILinearLayout rootView,
      @NonNull QMUIRoundButton btnStatusEnd, @NonNull QMUIRoundButton btnStatusReday,
      @NonNull QMUIRoundButton btnStatusStart, @NonNull LinearLayout llClassName,
      @NonNull LinearLayout llCourseExpendType, @NonNull TextView tvClassesName,
      @NonNull TextView tvCourseExpendTypeStr, @NonNull TextView tvCourseName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnStatusEnd = btnStatusEnd;
    this.btnStatusReday = btnStatusReday;
    this.btnStatusStart = btnStatusStart;
    this.llClassName = llClassName;
    this.llCourseExpendType = llCourseExpendType;
    this.tvClassesName = tvClassesName;
    this.tvCourseExpendTypeStr = tvCourseExpendTypeStr;
    this.tvCourseName = tvCourseName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentCourseRocardBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentCourseRocardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-appropriate layout params without attaching
    // it. attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_student_course_rocard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentCourseRocardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view so its id can be reported.
    int id;
    // findViewById searches the root and its subtree. Checks follow constructor order, so when
    // both btnStatusStart and tvTime are missing, btnStatusStart is reported.
    missingId: {
      id = R.id.btnStatusEnd;
      QMUIRoundButton btnStatusEnd = rootView.findViewById(id);
      if (btnStatusEnd == null) {
        break missingId;
      }

      id = R.id.btnStatusReday;
      QMUIRoundButton btnStatusReday = rootView.findViewById(id);
      if (btnStatusReday == null) {
        break missingId;
      }

      id = R.id.btnStatusStart;
      QMUIRoundButton btnStatusStart = rootView.findViewById(id);
      if (btnStatusStart == null) {
        break missingId;
      }

      id = R.id.llClassName;
      LinearLayout llClassName = rootView.findViewById(id);
      if (llClassName == null) {
        break missingId;
      }

      id = R.id.llCourseExpendType;
      LinearLayout llCourseExpendType = rootView.findViewById(id);
      if (llCourseExpendType == null) {
        break missingId;
      }

      id = R.id.tvClassesName;
      TextView tvClassesName = rootView.findViewById(id);
      if (tvClassesName == null) {
        break missingId;
      }

      id = R.id.tvCourseExpendTypeStr;
      TextView tvCourseExpendTypeStr = rootView.findViewById(id);
      if (tvCourseExpendTypeStr == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if the root
      // is not a QMUILinearLayout.
      return new ItemStudentCourseRocardBinding((QMUILinearLayout) rootView, btnStatusEnd,
          btnStatusReday, btnStatusStart, llClassName, llCourseExpendType, tvClassesName,
          tvCourseExpendTypeStr, tvCourseName, tvTime);
    }
    // Yields a name such as com.pritatec.art:id/tvTime for the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
