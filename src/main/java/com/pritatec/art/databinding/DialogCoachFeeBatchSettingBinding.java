/*
 * Gives typed access to the dialog_coach_fee_batch_setting layout: a title, cancel and submit
 * controls, and three MEditText fields. Inflate builds the tree and passes it to bind, which finds
 * all six children by id and stores them in final fields next to the QMUILinearLayout root. A
 * child that cannot be found stops bind with a NullPointerException naming its id, so a returned
 * instance holds no null reference.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.MEditText;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class DialogCoachFeeBatchSettingBinding implements ViewBinding {
  @NonNull
  private final QMUILinearLayout rootView;

  /**
   * Resolved from R.id.btn_cancel. That id uses underscores, so a missing-view message shows
   * btn_cancel rather than the field name; the same holds for btnSubmit and tvTitle.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final MEditText etStudentOutTimes;

  @NonNull
  public final MEditText etStudentTimes;

  @NonNull
  public final MEditText etTeacherTimes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded.
   */
  private DialogCoachFeeBatchSettingBinding(@NonNull QMUILinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSubmit, @NonNull MEditText etStudentOutTimes,
      @NonNull MEditText etStudentTimes, @NonNull MEditText etTeacherTimes,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etStudentOutTimes = etStudentOutTimes;
    this.etStudentTimes = etStudentTimes;
    this.etTeacherTimes = etTeacherTimes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoachFeeBatchSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached tree, with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoachFeeBatchSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root stays the layout's own root; parent, when present,
    // only informs the root's layout params.
    View root = inflater.inflate(R.layout.dialog_coach_fee_batch_setting, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoachFeeBatchSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so a break leaves it on the failing view. If
    // etStudentTimes is missing, the first three lookups pass and the message names
    // etStudentTimes.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etStudentOutTimes;
      MEditText etStudentOutTimes = rootView.findViewById(id);
      if (etStudentOutTimes == null) {
        break missingId;
      }

      id = R.id.etStudentTimes;
      MEditText etStudentTimes = rootView.findViewById(id);
      if (etStudentTimes == null) {
        break missingId;
      }

      id = R.id.etTeacherTimes;
      MEditText etTeacherTimes = rootView.findViewById(id);
      if (etTeacherTimes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root element to be a QMUILinearLayout; any other type throws
      // ClassCastException here.
      return new DialogCoachFeeBatchSettingBinding((QMUILinearLayout) rootView, btnCancel,
          btnSubmit, etStudentOutTimes, etStudentTimes, etTeacherTimes, tvTitle);
    }
    // Reached only through a break; getResourceName supplies the readable name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
