/*
 * Binds the activity_course_type_list layout, whose root is a RelativeLayout, to typed fields: two
 * buttons, a LinearLayout, a RecyclerView and the top bar wrapped in its own binding. Both inflate
 * methods end in bind, which checks the five views in order and builds the object only if all are
 * present; otherwise it throws, naming the first missing id.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityCourseTypeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final LinearLayout llUnSetCost;

  @NonNull
  public final RecyclerView rvCourseTypeList;

  /**
   * Holds a nested binding rather than a raw view. bind finds the view with id topBar and wraps it
   * with LayoutNavigationTopBinding.bind.
   */
  @NonNull
  public final LayoutNavigationTopBinding topBar;

  private ActivityCourseTypeListBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull QMUIRoundButton btnSave,
      @NonNull LinearLayout llUnSetCost, @NonNull RecyclerView rvCourseTypeList,
      @NonNull LayoutNavigationTopBinding topBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSave = btnSave;
    this.llUnSetCost = llUnSetCost;
    this.rvCourseTypeList = rvCourseTypeList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's own root, which bind needs;
    // attaching, if requested, is done in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_course_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseTypeListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.llUnSetCost;
      LinearLayout llUnSetCost = rootView.findViewById(id);
      if (llUnSetCost == null) {
        break missingId;
      }

      id = R.id.rvCourseTypeList;
      RecyclerView rvCourseTypeList = rootView.findViewById(id);
      if (rvCourseTypeList == null) {
        break missingId;
      }

      // The null check runs before the nested bind call, so a missing topBar is reported under
      // this layout's id.
      id = R.id.topBar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      LayoutNavigationTopBinding binding_topBar = LayoutNavigationTopBinding.bind(topBar);

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityCourseTypeListBinding((RelativeLayout) rootView, btnAdd, btnSave,
          llUnSetCost, rvCourseTypeList, binding_topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
