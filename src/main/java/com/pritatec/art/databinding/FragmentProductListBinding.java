/*
 * Wraps the inflated product-list layout and keeps direct references to its refresh container,
 * list and search bar, so callers do not repeat findViewById lookups. Both inflate overloads end
 * in bind, and a view that is already inflated can be passed straight to bind. bind resolves every
 * required child before it calls the private constructor, so a returned instance never holds a
 * null field. If a child is absent, bind throws a NullPointerException that names that child's
 * resource id instead.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.ViewSearchBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentProductListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvList;

  public final ViewSearchBar viewSearchBar;

  private FragmentProductListBinding(LinearLayout rootView, SmartRefreshLayout refreshLayout,
      RecyclerView rvList, ViewSearchBar viewSearchBar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.viewSearchBar = viewSearchBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new root is left detached and the caller must add it to
   * a container.
   */
  public static FragmentProductListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentProductListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed here only so the root's layout parameters can be built from it, and
    // attaching is left to the next step; a null parent with attachToParent set to true therefore
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentProductListBinding bind(View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = rootView.findViewById(R.id.rvList);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.viewSearchBar;
      ViewSearchBar viewSearchBar = rootView.findViewById(R.id.viewSearchBar);
      if (viewSearchBar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type fails
      // here with ClassCastException rather than the missing-view exception.
      return new FragmentProductListBinding((LinearLayout) rootView, refreshLayout, rvList,
          viewSearchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
