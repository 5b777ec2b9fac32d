/*
 * Binds the logcat screen's layout to typed fields. inflate builds the tree from
 * R.layout.activity_logcat, and bind finds the refresh layout, the recycler view and the custom
 * ViewSearchBar by ID. If a view is missing, bind reports the first one it could not find.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityLogcatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvLogcat;

  @NonNull
  public final ViewSearchBar viewSearchBar;

  private ActivityLogcatBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvLogcat,
      @NonNull ViewSearchBar viewSearchBar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvLogcat = rvLogcat;
    this.viewSearchBar = viewSearchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogcatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogcatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here, and adding it to the parent happens
    // below. A true attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_logcat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogcatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, and a missing view breaks out of the block with that id left in
    // place for the error message.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvLogcat;
      RecyclerView rvLogcat = rootView.findViewById(id);
      if (rvLogcat == null) {
        break missingId;
      }

      id = R.id.viewSearchBar;
      // The view at viewSearchBar must be a ViewSearchBar or a subclass, because the generic
      // findViewById result is cast on assignment.
      ViewSearchBar viewSearchBar = rootView.findViewById(id);
      if (viewSearchBar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so every field passed in is non-null. The
      // root must be a LinearLayout for the cast to succeed.
      return new ActivityLogcatBinding((LinearLayout) rootView, refreshLayout, rvLogcat,
          viewSearchBar);
    }
    // Builds the exception text from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
