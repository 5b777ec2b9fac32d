/*
 * Gives typed access to the views of the screen where a schedule's main teacher and assistant are
 * shown and saved. Either inflate method builds the layout and passes its root to bind. bind finds
 * each required view by id in a fixed order and calls the private constructor only when all five
 * exist, so a binding never holds a missing view.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Binding for activity_edit_scheduling_teacher, where the teachers of a schedule are changed.
 */
public final class ActivityEditSchedulingTeacherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final LinearLayout llAssistantEmploye;

  @NonNull
  public final LinearLayout llMainTeacher;

  @NonNull
  public final TextView tvMainTeacher;

  @NonNull
  public final TextView tvllAssistantEmploye;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so each public field is
   * non-null for the life of the binding.
   */
  private ActivityEditSchedulingTeacherBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull LinearLayout llAssistantEmploye,
      @NonNull LinearLayout llMainTeacher, @NonNull TextView tvMainTeacher,
      @NonNull TextView tvllAssistantEmploye) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.llAssistantEmploye = llAssistantEmploye;
    this.llMainTeacher = llMainTeacher;
    this.tvMainTeacher = tvMainTeacher;
    this.tvllAssistantEmploye = tvllAssistantEmploye;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSchedulingTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSchedulingTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but never attaches to it, so the root takes its layout
    // parameters from the parent; addView below attaches it only on request, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_edit_scheduling_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditSchedulingTeacherBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the single error path below, and id still holds the id just tried,
    // so the message names the first missing view; with btnSave found but llAssistantEmploye
    // absent, the exception names llAssistantEmploye and the three later lookups never run.
    missingId: {
      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.llAssistantEmploye;
      LinearLayout llAssistantEmploye = rootView.findViewById(id);
      if (llAssistantEmploye == null) {
        break missingId;
      }

      id = R.id.llMainTeacher;
      LinearLayout llMainTeacher = rootView.findViewById(id);
      if (llMainTeacher == null) {
        break missingId;
      }

      id = R.id.tvMainTeacher;
      TextView tvMainTeacher = rootView.findViewById(id);
      if (tvMainTeacher == null) {
        break missingId;
      }

      id = R.id.tvllAssistantEmploye;
      TextView tvllAssistantEmploye = rootView.findViewById(id);
      if (tvllAssistantEmploye == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other root type fails this cast with
      // ClassCastException instead of the missing-view error.
      return new ActivityEditSchedulingTeacherBinding((LinearLayout) rootView, btnSave,
          llAssistantEmploye, llMainTeacher, tvMainTeacher, tvllAssistantEmploye);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
