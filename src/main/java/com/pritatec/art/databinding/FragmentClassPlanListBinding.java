/*
 * Binds fragment_class_plan_list, whose top element is itself the SmartRefreshLayout, to a holder
 * for that layout and the plan RecyclerView. bind casts the root once to get refreshLayout. It
 * then looks up the single RecyclerView and throws a NullPointerException naming its ID if it is
 * absent.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentClassPlanListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvPlanList;

  private FragmentClassPlanListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvPlanList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvPlanList = rvPlanList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_class_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassPlanListBinding bind(@NonNull View rootView) {
    // The refresh layout is the root, not a child, so it is taken by a cast rather than by
    // findViewById. rootView and refreshLayout therefore refer to the same object, and a root of
    // another type throws ClassCastException before any lookup.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.rvPlanList;
      RecyclerView rvPlanList = rootView.findViewById(id);
      if (rvPlanList == null) {
        break missingId;
      }

      return new FragmentClassPlanListBinding((SmartRefreshLayout) rootView, refreshLayout,
          rvPlanList);
    }
    // Only the RecyclerView lookup can break out of the block, so this message always names
    // rvPlanList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
