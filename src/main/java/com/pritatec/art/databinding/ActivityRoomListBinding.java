/*
 * Binds the root LinearLayout of R.layout.activity_room_list to typed references: a
 * QMUIRoundButton, a SmartRefreshLayout, a RecyclerView, a ViewSearchBar and a nested
 * LayoutNavigationTopBinding for the navigationTop view. Both inflate overloads funnel into bind.
 * bind resolves the children in field order and throws a NullPointerException naming the first id
 * it cannot find.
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

public final class ActivityRoomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  /**
   * Held as a nested binding rather than a View; the underlying view is navigationTop.getRoot().
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRoomList;

  @NonNull
  public final ViewSearchBar viewSearchBar;

  private ActivityRoomListBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull LayoutNavigationTopBinding navigationTop,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvRoomList,
      @NonNull ViewSearchBar viewSearchBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.navigationTop = navigationTop;
    this.refreshLayout = refreshLayout;
    this.rvRoomList = rvRoomList;
    this.viewSearchBar = viewSearchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_list, parent, false);
    // As in the other bindings, a true flag needs a non-null parent, and the inflated root, not
    // the parent, is what gets bound and returned.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.navigationTop;
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      // Only the navigationTop id itself is checked in this block; checks on the views inside it
      // are left to LayoutNavigationTopBinding.bind.
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      // The resource id is refresh_layout while the field is refreshLayout, so a missing view is
      // reported under the underscored name.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvRoomList;
      RecyclerView rvRoomList = rootView.findViewById(id);
      if (rvRoomList == null) {
        break missingId;
      }

      id = R.id.viewSearchBar;
      ViewSearchBar viewSearchBar = rootView.findViewById(id);
      if (viewSearchBar == null) {
        break missingId;
      }

      // The nested binding, not the raw navigationTop View, goes to the constructor; that View
      // local is not kept.
      return new ActivityRoomListBinding((LinearLayout) rootView, btnAdd, binding_navigationTop,
          refreshLayout, rvRoomList, viewSearchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
