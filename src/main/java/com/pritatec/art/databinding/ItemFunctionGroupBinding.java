/*
 * Binds the item_function_group layout to a relative layout, a recycler view and a group-name text
 * view under a QMUILinearLayout root. inflate creates the tree and bind resolves the three
 * children in field order. Callers get either a complete binding or an exception naming the first
 * missing id.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ItemFunctionGroupBinding implements ViewBinding {
  @NonNull
  private final QMUILinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final RecyclerView rvChildMenu;

  @NonNull
  public final TextView tvGroupName;

  private ItemFunctionGroupBinding(@NonNull QMUILinearLayout rootView,
      @NonNull RelativeLayout layoutSearch, @NonNull RecyclerView rvChildMenu,
      @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.layoutSearch = layoutSearch;
    this.rvChildMenu = rvChildMenu;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFunctionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunctionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root; the optional parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_function_group, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunctionGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids here use snake_case resource names such as layout_search, while the fields use
      // camelCase; the failure message reports the resource name.
      id = R.id.layout_search;
      RelativeLayout layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.rv_child_menu;
      RecyclerView rvChildMenu = rootView.findViewById(id);
      if (rvChildMenu == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      // The cast requires the root to be a QMUILinearLayout.
      return new ItemFunctionGroupBinding((QMUILinearLayout) rootView, layoutSearch, rvChildMenu,
          tvGroupName);
    }
    // For a missing rv_child_menu, for instance, the message ends with id/rv_child_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
