/*
 * Binds the work list layout: an add button, a SmartRefreshLayout, a RecyclerView for the list, an
 * included navigation bar and the app's ViewSearchBar. inflate builds the tree and passes it to
 * bind. bind finds each child by id, wraps the top bar in its own binding and builds the instance
 * only if all five are present; otherwise it throws, naming the first missing id.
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
import com.pritatec.art.customview.ViewSearchBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWorkListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  /**
   * Looked up under R.id.refresh_layout, an underscore id, even though the field is camel case.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvWorkList;

  @NonNull
  public final LayoutNavigationTopBinding topBar;

  /**
   * A custom view class from this app; the view under R.id.viewSearchBar must be that class, or
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ViewSearchBar viewSearchBar;

  private ActivityWorkListBinding(@NonNull LinearLayout rootView, @NonNull QMUIRoundButton btnAdd,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvWorkList,
      @NonNull LayoutNavigationTopBinding topBar, @NonNull ViewSearchBar viewSearchBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.refreshLayout = refreshLayout;
    this.rvWorkList = rvWorkList;
    this.topBar = topBar;
    this.viewSearchBar = viewSearchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so parent only supplies layout params; when
    // attachToParent is true it is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_work_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      id = R.id.rvWorkList;
      RecyclerView rvWorkList = rootView.findViewById(id);
      if (rvWorkList == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // Built only after the null check above; an exception here leaves bind before viewSearchBar
      // is looked up.
      LayoutNavigationTopBinding binding_topBar = LayoutNavigationTopBinding.bind(topBar);

      id = R.id.viewSearchBar;
      ViewSearchBar viewSearchBar = rootView.findViewById(id);
      if (viewSearchBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless bind was given this layout's LinearLayout
      // root.
      return new ActivityWorkListBinding((LinearLayout) rootView, btnAdd, refreshLayout, rvWorkList,
          binding_topBar, viewSearchBar);
    }
    // getResourceName returns the package:type/name form, so a missing search bar gives "Missing
    // required view with ID: com.pritatec.art:id/viewSearchBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
