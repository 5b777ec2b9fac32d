/*
 * Binds the activity_edit_course_cost layout: two QMUIRoundButton buttons and one RecyclerView are
 * found under a LinearLayout root and kept as final fields. Either inflate overload inflates the
 * tree and passes it to bind. bind returns an instance only when all three ids are present and
 * otherwise throws NullPointerException naming the first missing one.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityEditCourseCostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final RecyclerView rvCourseCharge;

  /**
   * Called only from bind, after all three views have passed their null checks.
   */
  private ActivityEditCourseCostBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull QMUIRoundButton btnSave,
      @NonNull RecyclerView rvCourseCharge) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSave = btnSave;
    this.rvCourseCharge = rvCourseCharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCourseCostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and unsized by a container until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCourseCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root, not parent, so bind searches from this layout;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_edit_course_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCourseCostBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Lookup order is btnAdd, btnSave, rvCourseCharge; the first null breaks out with id still
    // naming it.
    missingId: {
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = rootView.findViewById(R.id.btnAdd);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(R.id.btnSave);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.rvCourseCharge;
      // Only the view is held here; its adapter and layout manager are left for the caller to set.
      RecyclerView rvCourseCharge = rootView.findViewById(R.id.rvCourseCharge);
      if (rvCourseCharge == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityEditCourseCostBinding((LinearLayout) rootView, btnAdd, btnSave,
          rvCourseCharge);
    }
    // Example: with btnAdd present but btnSave absent, id is R.id.btnSave and the message names
    // that entry; rvCourseCharge is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
