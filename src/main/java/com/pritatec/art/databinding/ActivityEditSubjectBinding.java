/*
 * Binds the subject-editing layout: inflate or bind produce an instance holding two QMUI round
 * buttons, two radio buttons and a text field, each looked up once under a LinearLayout root. bind
 * checks each ID in field order and throws NullPointerException naming the first one that is
 * absent, so a returned object never has a null field.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityEditSubjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnDelete;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final RadioButton rbAllClose;

  @NonNull
  public final RadioButton rbAllShow;

  /**
   * Typed as EditText, so the view with ID tvSubjectName must be an EditText or subclass, or the
   * typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final EditText tvSubjectName;

  private ActivityEditSubjectBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnDelete, @NonNull QMUIRoundButton btnSave,
      @NonNull RadioButton rbAllClose, @NonNull RadioButton rbAllShow,
      @NonNull EditText tvSubjectName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.rbAllClose = rbAllClose;
    this.rbAllShow = rbAllShow;
    this.tvSubjectName = tvSubjectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only to get layout params and attaches by hand below, so the view handed to
    // bind is the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_edit_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditSubjectBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps to the throw after this block with id set to the ID that failed; for example,
    // if both buttons resolve but rbAllShow does not, the message names rbAllShow.
    missingId: {
      id = R.id.btnDelete;
      QMUIRoundButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.rbAllClose;
      RadioButton rbAllClose = rootView.findViewById(id);
      if (rbAllClose == null) {
        break missingId;
      }

      id = R.id.rbAllShow;
      RadioButton rbAllShow = rootView.findViewById(id);
      if (rbAllShow == null) {
        break missingId;
      }

      id = R.id.tvSubjectName;
      EditText tvSubjectName = rootView.findViewById(id);
      if (tvSubjectName == null) {
        break missingId;
      }

      // Throws ClassCastException here if rootView is not a LinearLayout, even though every lookup
      // succeeded.
      return new ActivityEditSubjectBinding((LinearLayout) rootView, btnDelete, btnSave, rbAllClose,
          rbAllShow, tvSubjectName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
