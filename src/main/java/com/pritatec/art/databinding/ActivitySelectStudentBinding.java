/*
 * Holds typed references to the views of the activity_select_student layout. The root is a
 * LinearLayout holding buttons, a list, a refresh container, a search bar and an included
 * navigation bar. inflate inflates the layout and defers to bind, which finds each child by id in
 * declaration order and throws, naming the first one that is absent. The included navigationTop is
 * first found as a plain View and then handed to LayoutNavigationTopBinding.bind. So this binding
 * exposes the nested binding rather than the included view itself.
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

public final class ActivitySelectStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final ImageView btnSelectAll;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Holds a binding object for the included layout, not a View; its root is the view found under
   * R.id.navigationTop.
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

  private ActivitySelectStudentBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull QMUIRoundButton btnSave,
      @NonNull ImageView btnSelectAll, @NonNull LinearLayout llBottom,
      @NonNull LayoutNavigationTopBinding navigationTop,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvStudentList,
      @NonNull TextView tvSelectedCount, @NonNull ViewSearchBar viewSearchBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSave = btnSave;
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
  public static ActivitySelectStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching is done by hand below, so bind always gets
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_select_student, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectStudentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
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
      // The include is looked up as a plain View because only its existence is checked here;
      // resolving its children is left to LayoutNavigationTopBinding.bind.
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      // The nested bind runs only after the include root is known to be non-null.
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      // The field is refreshLayout but the resource id is refresh_layout, so searching for one
      // name will not find the other.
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

      id = R.id.viewSearchBar;
      ViewSearchBar viewSearchBar = rootView.findViewById(id);
      if (viewSearchBar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivitySelectStudentBinding((LinearLayout) rootView, btnAdd, btnSave,
          btnSelectAll, llBottom, binding_navigationTop, refreshLayout, rvStudentList,
          tvSelectedCount, viewSearchBar);
    }
    // id still holds the last id tried. For example, if rvStudentList is missing, the message
    // names R.id.rvStudentList and the six lookups before it had succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
