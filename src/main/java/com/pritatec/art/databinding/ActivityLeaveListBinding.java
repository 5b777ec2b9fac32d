/*
 * Binds the leave-list screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_leave_list and passes its root to bind. bind finds the add button, refresh
 * layout, recycler view and top bar by ID and keeps them in final fields. The top bar is an
 * included layout, so it is wrapped in its own LayoutNavigationTopBinding.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityLeaveListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvLeaveList;

  /**
   * Holds a nested binding rather than a View, so the top bar's children are reached through this
   * object.
   */
  @NonNull
  public final LayoutNavigationTopBinding topBar;

  private ActivityLeaveListBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvLeaveList, @NonNull LayoutNavigationTopBinding topBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.refreshLayout = refreshLayout;
    this.rvLeaveList = rvLeaveList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaveListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no LayoutParams from a parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply the root's LayoutParams, while the
    // inflater still returns the layout root and not the parent. Attaching is then done by hand,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_leave_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaveListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the ID of the
    // first view that was not found.
    missingId: {
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvLeaveList;
      RecyclerView rvLeaveList = rootView.findViewById(id);
      if (rvLeaveList == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // The include's root is found as a plain View and bound only after it is known to exist.
      LayoutNavigationTopBinding binding_topBar = LayoutNavigationTopBinding.bind(topBar);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityLeaveListBinding((LinearLayout) rootView, btnAdd, refreshLayout,
          rvLeaveList, binding_topBar);
    }
    // getResourceName turns the numeric ID into its resource name for the message. For example, if
    // refresh_layout is absent, id still holds R.id.refresh_layout and the exception names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
