/*
 * Binds a list screen made of a SmartRefreshLayout, a RecyclerView and an included navigation bar.
 * inflate passes the new root to bind, which resolves the three IDs in order and wraps the bar's
 * subtree with LayoutNavigationTopBinding.bind. It then either returns a full instance or throws
 * NullPointerException naming the first missing ID.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityEvaluateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvEvaluateList;

  @NonNull
  public final LayoutNavigationTopBinding topBar;

  private ActivityEvaluateListBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvEvaluateList,
      @NonNull LayoutNavigationTopBinding topBar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvEvaluateList = rvEvaluateList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and attaches separately, so bind receives the
    // layout's own LinearLayout root.
    View root = inflater.inflate(R.layout.activity_evaluate_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluateListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ID here is refresh_layout, not the field name refreshLayout, so renaming the
      // ID in the layout means changing this constant as well.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvEvaluateList;
      RecyclerView rvEvaluateList = rootView.findViewById(id);
      if (rvEvaluateList == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // The nested binding is built only after topBar has been found, and before rootView is cast
      // to LinearLayout in the constructor call below.
      LayoutNavigationTopBinding binding_topBar = LayoutNavigationTopBinding.bind(topBar);

      return new ActivityEvaluateListBinding((LinearLayout) rootView, refreshLayout, rvEvaluateList,
          binding_topBar);
    }
    // Names the first missing view, for example com.pritatec.art:id/rvEvaluateList. Views after it are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
