/*
 * Binds the activity_edit_classes layout: eight child views under a LinearLayout root are looked
 * up once and kept as final fields. They are a QMUIRoundButton, three EditText fields, two
 * LinearLayout rows, a SwitchCompat and a TextView. Control runs from either inflate overload to
 * bind, then to the private constructor. bind stops at the first absent id and throws
 * NullPointerException naming it.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityEditClassesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etClassName;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final EditText etStudentCount;

  @NonNull
  public final LinearLayout llCourse;

  @NonNull
  public final LinearLayout llStudentCount;

  @NonNull
  public final SwitchCompat switchLeave;

  @NonNull
  public final TextView tvCourse;

  /**
   * Only bind calls this, after every view has passed its null check, so no field is ever null.
   */
  private ActivityEditClassesBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull EditText etClassName, @NonNull EditText etRemark,
      @NonNull EditText etStudentCount, @NonNull LinearLayout llCourse,
      @NonNull LinearLayout llStudentCount, @NonNull SwitchCompat switchLeave,
      @NonNull TextView tvCourse) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etClassName = etClassName;
    this.etRemark = etRemark;
    this.etStudentCount = etStudentCount;
    this.llCourse = llCourse;
    this.llStudentCount = llStudentCount;
    this.switchLeave = switchLeave;
    this.tvCourse = tvCourse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditClassesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: layout params from a container are not applied and the root
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the returned view as the layout root, the view
    // bind must search from.
    View root = inflater.inflate(R.layout.activity_edit_classes, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditClassesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Lookups run in field order, and a break leaves this block at once, so views after the first
    // missing one are never searched.
    missingId: {
      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(R.id.btnSave);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etClassName;
      EditText etClassName = rootView.findViewById(R.id.etClassName);
      if (etClassName == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = rootView.findViewById(R.id.etRemark);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.etStudentCount;
      EditText etStudentCount = rootView.findViewById(R.id.etStudentCount);
      if (etStudentCount == null) {
        break missingId;
      }

      id = R.id.llCourse;
      LinearLayout llCourse = rootView.findViewById(R.id.llCourse);
      if (llCourse == null) {
        break missingId;
      }

      id = R.id.llStudentCount;
      LinearLayout llStudentCount = rootView.findViewById(R.id.llStudentCount);
      if (llStudentCount == null) {
        break missingId;
      }

      id = R.id.switchLeave;
      // The target type is SwitchCompat, so a view of an unrelated class under this id, such as
      // android.widget.Switch, throws ClassCastException at this assignment.
      SwitchCompat switchLeave = rootView.findViewById(R.id.switchLeave);
      if (switchLeave == null) {
        break missingId;
      }

      id = R.id.tvCourse;
      TextView tvCourse = rootView.findViewById(R.id.tvCourse);
      if (tvCourse == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityEditClassesBinding((LinearLayout) rootView, btnSave, etClassName, etRemark,
          etStudentCount, llCourse, llStudentCount, switchLeave, tvCourse);
    }
    // Example: if etStudentCount is absent, btnSave, etClassName and etRemark are found first. id
    // is R.id.etStudentCount when the block breaks, so the message names that entry, and llCourse
    // onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
