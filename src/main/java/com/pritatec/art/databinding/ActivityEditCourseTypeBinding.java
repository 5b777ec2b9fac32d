/*
 * Binds the edit-course-type layout to typed fields. The inflate overloads build the view tree
 * from R.layout.activity_edit_course_type and pass it to bind. bind looks up six child views by id
 * in a fixed order and wraps them in a holder whose fields cannot be reassigned. A caller
 * therefore gets either an instance with every field non-null or a NullPointerException naming the
 * first id it could not find.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.MEditText;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityEditCourseTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final MEditText etCourseTypeName;

  @NonNull
  public final RadioButton rbDisplayAll;

  @NonNull
  public final RadioButton rbDisplayApp;

  @NonNull
  public final RadioButton rbHideAll;

  @NonNull
  public final RadioGroup rgDisplay;

  /**
   * Private, so an instance exists only after bind has found all six views.
   */
  private ActivityEditCourseTypeBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull MEditText etCourseTypeName,
      @NonNull RadioButton rbDisplayAll, @NonNull RadioButton rbDisplayApp,
      @NonNull RadioButton rbHideAll, @NonNull RadioGroup rgDisplay) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etCourseTypeName = etCourseTypeName;
    this.rbDisplayAll = rbDisplayAll;
    this.rbDisplayApp = rbDisplayApp;
    this.rbHideAll = rbHideAll;
    this.rgDisplay = rgDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCourseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCourseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take the root's layout params from it. Because attachToRoot
    // is false here, any attaching happens below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_edit_course_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCourseTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etCourseTypeName;
      MEditText etCourseTypeName = rootView.findViewById(id);
      if (etCourseTypeName == null) {
        break missingId;
      }

      id = R.id.rbDisplayAll;
      RadioButton rbDisplayAll = rootView.findViewById(id);
      if (rbDisplayAll == null) {
        break missingId;
      }

      id = R.id.rbDisplayApp;
      RadioButton rbDisplayApp = rootView.findViewById(id);
      if (rbDisplayApp == null) {
        break missingId;
      }

      id = R.id.rbHideAll;
      RadioButton rbHideAll = rootView.findViewById(id);
      if (rbHideAll == null) {
        break missingId;
      }

      id = R.id.rgDisplay;
      RadioGroup rgDisplay = rootView.findViewById(id);
      if (rgDisplay == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise a ClassCastException
      // is thrown instead of the missing-view error.
      return new ActivityEditCourseTypeBinding((LinearLayout) rootView, btnSave, etCourseTypeName,
          rbDisplayAll, rbDisplayApp, rbHideAll, rgDisplay);
    }
    // This line is reached only through a break, with id still holding the failed lookup. For
    // example, if rbDisplayApp is absent, the message names rbDisplayApp even though btnSave,
    // etCourseTypeName and rbDisplayAll were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
