/*
 * Wraps the booked-course screen layout and hands back typed, non-null references to its button,
 * its list and the nested top bar binding. The two inflate methods build the view tree from the
 * layout resource and pass its root to bind. bind looks up each required child and wraps the
 * included top bar in its own binding. It returns a new instance only once every lookup has
 * succeeded, and otherwise throws with the resource name of the first view not found.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityBookedCourseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final RecyclerView rvStudentList;

  @NonNull
  public final LayoutNavigationTopBinding topBar;

  private ActivityBookedCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull RecyclerView rvStudentList,
      @NonNull LayoutNavigationTopBinding topBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.rvStudentList = rvStudentList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookedCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookedCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used here to build layout params for the root; attaching is left to the
    // explicit addView below so the same root can then be handed to bind.
    View root = inflater.inflate(R.layout.activity_booked_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookedCourseBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a break leaves this block, id still holds the
    // one lookup that failed and the code below can name it.
    missingId: {
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.rvStudentList;
      RecyclerView rvStudentList = rootView.findViewById(id);
      if (rvStudentList == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // The included layout's root is bound by its own class, which may throw its own missing-view
      // exception for views inside the top bar.
      LayoutNavigationTopBinding binding_topBar = LayoutNavigationTopBinding.bind(topBar);

      return new ActivityBookedCourseBinding((RelativeLayout) rootView, btnAdd, rvStudentList,
          binding_topBar);
    }
    // For example, if btnAdd is absent, the message ends with that id's full resource name rather
    // than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
