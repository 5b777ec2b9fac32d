/*
 * Binds the staff-list layout, a LinearLayout that holds a SmartRefreshLayout and a RecyclerView.
 * inflate always ends in bind, which looks up the refresh container first and the list second, so
 * when both are absent the error names the refresh container. A returned instance holds the root
 * and two non-null child references.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStaffListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvList;

  private FragmentStaffListBinding(LinearLayout rootView, SmartRefreshLayout refreshLayout,
      RecyclerView rvList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentStaffListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because the root is inflated with
   * attaching disabled and then added to the parent by hand.
   */
  public static FragmentStaffListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_staff_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStaffListBinding bind(View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      // The list id here is rv_list, with an underscore, unlike the rvList id used by the
      // product-list binding. The two are distinct resources.
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      return new FragmentStaffListBinding((LinearLayout) rootView, refreshLayout, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
