/*
 * Binds fragment_class_list to typed fields for its buttons, bottom bar, selected-count text,
 * search bar, refresh layout and list. inflate builds the view tree and hands its root to bind.
 * bind finds each required view by ID in a fixed order and stops at the first missing one with a
 * NullPointerException that names it. The navigation bar is an included layout, so its view is
 * wrapped in its own LayoutNavigationTopBinding rather than stored directly.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.ViewSearchBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentClassListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * This is a nested binding, so the views inside the navigation bar are reached through it, not
   * through this class.
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvClassList;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final ViewSearchBar viewSearchBar;

  private FragmentClassListBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull QMUIRoundButton btnSave,
      @NonNull LinearLayout llBottom, @NonNull LayoutNavigationTopBinding navigationTop,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvClassList,
      @NonNull TextView tvSelectedCount, @NonNull ViewSearchBar viewSearchBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSave = btnSave;
    this.llBottom = llBottom;
    this.navigationTop = navigationTop;
    this.refreshLayout = refreshLayout;
    this.rvClassList = rvClassList;
    this.tvSelectedCount = tvSelectedCount;
    this.viewSearchBar = viewSearchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the XML root's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_class_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.navigationTop;
      // The view is looked up as a plain View and handed to LayoutNavigationTopBinding.bind. Any
      // exception that call throws passes through unchanged, because only null lookups break out
      // of this block.
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvClassList;
      RecyclerView rvClassList = rootView.findViewById(id);
      if (rvClassList == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = rootView.findViewById(id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.viewSearchBar;
      ViewSearchBar viewSearchBar = rootView.findViewById(id);
      if (viewSearchBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups succeed. A layout whose top
      // element has another type fails here with ClassCastException, not with the missing-ID
      // error.
      return new FragmentClassListBinding((LinearLayout) rootView, btnAdd, btnSave, llBottom,
          binding_navigationTop, refreshLayout, rvClassList, tvSelectedCount, viewSearchBar);
    }
    // This line is reached only through a break, so id is the last ID assigned. For example, if
    // btnAdd is found but btnSave is not, id is R.id.btnSave. getResourceName turns it into the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
