/*
 * Binds the fragment_claseees_student layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind finds each required child by ID and builds the holder, or throws
 * if a child is absent. The root must be a LinearLayout, since bind casts it, and a refresh layout
 * and a RecyclerView must sit somewhere beneath it.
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

public final class FragmentClaseeesStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvClassStudent;

  private FragmentClaseeesStudentBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvClassStudent) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvClassStudent = rvClassStudent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClaseeesStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClaseeesStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and attached by hand afterwards. With true,
    // LayoutInflater would return the parent, not the layout's own root, and bind would search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_claseees_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClaseeesStudentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path while id still holds
    // the ID that was not found. Checks run in field order, so if both views are missing,
    // refresh_layout is the one reported.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvClassStudent;
      RecyclerView rvClassStudent = rootView.findViewById(id);
      if (rvClassStudent == null) {
        break missingId;
      }

      return new FragmentClaseeesStudentBinding((LinearLayout) rootView, refreshLayout,
          rvClassStudent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
