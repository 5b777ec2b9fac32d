/*
 * Maps the activity__grow_up_list layout to typed fields: an add button, a SmartRefreshLayout, a
 * RecyclerView and a nested header binding. The inflate overloads build the tree and call bind.
 * bind resolves the four ids in order and throws on the first missing one. The root must be a
 * LinearLayout.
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

public final class ActivityGrowUpListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvUpList;

  /**
   * Nested binding created from the topBar view.
   */
  @NonNull
  public final LayoutNavigationTopBinding topBar;

  private ActivityGrowUpListBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvUpList, @NonNull LayoutNavigationTopBinding topBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.refreshLayout = refreshLayout;
    this.rvUpList = rvUpList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrowUpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrowUpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching happens below when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity__grow_up_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrowUpListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      // The field name refreshLayout comes from the id refresh_layout, so a missing view is
      // reported by the exception as refresh_layout, not refreshLayout.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvUpList;
      RecyclerView rvUpList = rootView.findViewById(id);
      if (rvUpList == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // The header view is wrapped by LayoutNavigationTopBinding.bind before the holder is built.
      LayoutNavigationTopBinding binding_topBar = LayoutNavigationTopBinding.bind(topBar);

      return new ActivityGrowUpListBinding((LinearLayout) rootView, btnAdd, refreshLayout, rvUpList,
          binding_topBar);
    }
    // Only the break path reaches this; the last id tried names the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
