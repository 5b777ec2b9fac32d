/*
 * Binds the activity_crm_student_list layout to typed fields: two QMUIRoundButton views, an
 * ImageView, a bottom LinearLayout, a SmartRefreshLayout, a RecyclerView, a ViewSearchBar and the
 * top bar as a nested binding. The inflate methods inflate the layout detached, optionally add it
 * to a parent, and then call bind. bind checks the eight views in order and returns an instance
 * only when all exist, so its fields are never null.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.ViewSearchBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCrmStudentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  /**
   * Typed as ImageView, so the layout view with id btnSelectAll must be an ImageView or a
   * subclass, or the lookup throws ClassCastException.
   */
  @NonNull
  public final ImageView btnSelectAll;

  @NonNull
  public final QMUIRoundButton btnSetOwner;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvStudentList;

  @NonNull
  public final LayoutNavigationTopBinding topBar;

  @NonNull
  public final ViewSearchBar viewSearchBar;

  private ActivityCrmStudentListBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull ImageView btnSelectAll,
      @NonNull QMUIRoundButton btnSetOwner, @NonNull LinearLayout llBottom,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvStudentList,
      @NonNull LayoutNavigationTopBinding topBar, @NonNull ViewSearchBar viewSearchBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSelectAll = btnSelectAll;
    this.btnSetOwner = btnSetOwner;
    this.llBottom = llBottom;
    this.refreshLayout = refreshLayout;
    this.rvStudentList = rvStudentList;
    this.topBar = topBar;
    this.viewSearchBar = viewSearchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrmStudentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrmStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root, which bind needs; attaching
    // happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_crm_student_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrmStudentListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      ImageView btnSelectAll = rootView.findViewById(id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.btnSetOwner;
      QMUIRoundButton btnSetOwner = rootView.findViewById(id);
      if (btnSetOwner == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      // The resource id is refresh_layout while the field is refreshLayout; rename the id and the
      // field together, since they differ in spelling.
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

      // The null check precedes LayoutNavigationTopBinding.bind, so a missing topBar is reported
      // under this layout's id.
      id = R.id.topBar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      LayoutNavigationTopBinding binding_topBar = LayoutNavigationTopBinding.bind(topBar);

      id = R.id.viewSearchBar;
      // The lookup casts to the app's ViewSearchBar class, so the layout must use that class or a
      // subclass for this id.
      ViewSearchBar viewSearchBar = rootView.findViewById(id);
      if (viewSearchBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCrmStudentListBinding((LinearLayout) rootView, btnAdd, btnSelectAll,
          btnSetOwner, llBottom, refreshLayout, rvStudentList, binding_topBar, viewSearchBar);
    }
    // The message carries the package:type/entry name of the first id whose lookup returned null,
    // for example ending in id/rvStudentList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
