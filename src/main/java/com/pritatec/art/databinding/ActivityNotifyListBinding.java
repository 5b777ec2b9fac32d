/*
 * Binds the views of the activity_notify_list layout to typed final fields. These are a button, a
 * refresh layout wrapping a RecyclerView, a nested top-bar binding and a ViewSearchBar. inflate
 * inflates the layout and delegates to bind. bind checks each id in declaration order and builds
 * the binding only when all five are present; otherwise it throws NullPointerException naming the
 * first missing id.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityNotifyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvNotifyList;

  /**
   * This holds a LayoutNavigationTopBinding built from the included view with id topBar, so the
   * top bar's children are reached through it rather than directly.
   */
  @NonNull
  public final LayoutNavigationTopBinding topBar;

  @NonNull
  public final ViewSearchBar viewSearchBar;

  private ActivityNotifyListBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvNotifyList, @NonNull LayoutNavigationTopBinding topBar,
      @NonNull ViewSearchBar viewSearchBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.refreshLayout = refreshLayout;
    this.rvNotifyList = rvNotifyList;
    this.topBar = topBar;
    this.viewSearchBar = viewSearchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attachToParent decides the manual addView
    // below. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_notify_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = (QMUIRoundButton) rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      // The lookup uses R.id.refresh_layout. The field name refreshLayout plays no part in finding
      // the view.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvNotifyList;
      RecyclerView rvNotifyList = (RecyclerView) rootView.findViewById(id);
      if (rvNotifyList == null) {
        break missingId;
      }

      id = R.id.topBar;
      // This is kept as a plain View so its included layout can be bound separately, and only once
      // it is known to exist.
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      LayoutNavigationTopBinding binding_topBar = LayoutNavigationTopBinding.bind(topBar);

      id = R.id.viewSearchBar;
      ViewSearchBar viewSearchBar = (ViewSearchBar) rootView.findViewById(id);
      if (viewSearchBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a root of that type and throws
      // ClassCastException otherwise.
      return new ActivityNotifyListBinding((LinearLayout) rootView, btnAdd, refreshLayout,
          rvNotifyList, binding_topBar, viewSearchBar);
    }
    // id is the lookup that broke out of the block, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
