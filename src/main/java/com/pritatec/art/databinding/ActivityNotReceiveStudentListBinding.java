/*
 * Binds the not-received student list layout to typed fields. inflate builds the tree from
 * R.layout.activity_not_receive_student_list. bind finds the remind and select-all controls, the
 * bottom bar, the included top navigation, the refresh layout, the recycler view, the
 * selected-count text and the search bar, in that order. The included navigation is wrapped in a
 * LayoutNavigationTopBinding as soon as its root is found.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ActivityNotReceiveStudentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnRemind;

  /**
   * btnSelectAll is held as an ImageView, not a button class, so the view at that ID must be an
   * ImageView or a subclass.
   */
  @NonNull
  public final ImageView btnSelectAll;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * A nested binding, not a View, so the navigation children are reached through this object.
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvStudentList;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final ViewSearchBar viewSearchBar;

  private ActivityNotReceiveStudentListBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnRemind, @NonNull ImageView btnSelectAll,
      @NonNull LinearLayout llBottom, @NonNull LayoutNavigationTopBinding navigationTop,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvStudentList,
      @NonNull TextView tvSelectedCount, @NonNull ViewSearchBar viewSearchBar) {
    this.rootView = rootView;
    this.btnRemind = btnRemind;
    this.btnSelectAll = btnSelectAll;
    this.llBottom = llBottom;
    this.navigationTop = navigationTop;
    this.refreshLayout = refreshLayout;
    this.rvStudentList = rvStudentList;
    this.tvSelectedCount = tvSelectedCount;
    this.viewSearchBar = viewSearchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotReceiveStudentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither given parent LayoutParams nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotReceiveStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams, and attaching is done by hand below. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_not_receive_student_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotReceiveStudentListBinding bind(@NonNull View rootView) {
    int id;
    // Every null check breaks to the code after this block, and id still holds the ID of the view
    // that was missing.
    missingId: {
      id = R.id.btnRemind;
      QMUIRoundButton btnRemind = rootView.findViewById(id);
      if (btnRemind == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      ImageView btnSelectAll = rootView.findViewById(id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.navigationTop;
      // The include's root is found as a plain View, since its type comes from the included
      // layout.
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      // The nested binding is built here, before the last four lookups. If any of those views is
      // missing, it is discarded along with the exception.
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvStudentList;
      RecyclerView rvStudentList = rootView.findViewById(id);
      if (rvStudentList == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = rootView.findViewById(id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all eight children were found.
      id = R.id.viewSearchBar;
      ViewSearchBar viewSearchBar = rootView.findViewById(id);
      if (viewSearchBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityNotReceiveStudentListBinding((LinearLayout) rootView, btnRemind,
          btnSelectAll, llBottom, binding_navigationTop, refreshLayout, rvStudentList,
          tvSelectedCount, viewSearchBar);
    }
    // Converts the failing ID to its resource name. For example, if rvStudentList is absent, the
    // message names that entry and not a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
