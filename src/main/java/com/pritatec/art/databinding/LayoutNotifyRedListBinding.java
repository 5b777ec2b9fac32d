/*
 * Binds layout_notify_red_list, whose root is a SmartRefreshLayout containing a RecyclerView, to
 * typed fields. inflate builds the tree and passes its root to bind. bind casts the root and finds
 * the single child by id, and throws a NullPointerException naming rvStudentList if that child is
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

public final class LayoutNotifyRedListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvStudentList;

  private LayoutNotifyRedListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvStudentList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvStudentList = rvStudentList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotifyRedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotifyRedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_notify_red_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotifyRedListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // refreshLayout is the root itself, so a root of any other type fails here with a
      // ClassCastException before any id is checked.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rvStudentList;
      RecyclerView rvStudentList = rootView.findViewById(id);
      if (rvStudentList == null) {
        break missingId;
      }

      return new LayoutNotifyRedListBinding((SmartRefreshLayout) rootView, refreshLayout,
          rvStudentList);
    }
    // Reached only through the break, so id is always R.id.rvStudentList at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
