/*
 * Binds the activity_all_function_menu layout, whose only required child is a RecyclerView. bind
 * either returns the binding with that list or throws a NullPointerException naming its id.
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

public final class ActivityAllFunctionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMenu;

  private ActivityAllFunctionMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMenu) {
    this.rootView = rootView;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllFunctionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllFunctionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_all_function_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllFunctionMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The resource id is rv_menu while the field is rvMenu, so searching the layout for the
      // field name will not find it.
      id = R.id.rv_menu;
      RecyclerView rvMenu = rootView.findViewById(id);
      if (rvMenu == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException instead
      // of the missing-view error.
      return new ActivityAllFunctionMenuBinding((LinearLayout) rootView, rvMenu);
    }
    // Only one lookup exists here, so a failure always names rv_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
