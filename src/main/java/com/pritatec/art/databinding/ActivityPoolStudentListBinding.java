/*
 * Binds the ten views of the activity_pool_student_list layout to typed final fields. These are
 * four round buttons, an ImageView used as btnSelectAll, a bottom LinearLayout, a refresh layout,
 * a RecyclerView, a nested top-bar binding and a ViewSearchBar. inflate inflates the layout and
 * then calls bind. bind resolves each id in declaration order, builds LayoutNavigationTopBinding
 * from the topBar view, and constructs the binding only when every view is found. Otherwise it
 * throws NullPointerException naming the first absent id.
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

public final class ActivityPoolStudentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final QMUIRoundButton btnDelete;

  @NonNull
  public final QMUIRoundButton btnReceiveStudent;

  /**
   * Despite the btn prefix, this field is typed as ImageView, not QMUIRoundButton, and bind casts
   * to that type.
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

  /**
   * This is a nested LayoutNavigationTopBinding, not a view, built in bind from the included view
   * with id topBar.
   */
  @NonNull
  public final LayoutNavigationTopBinding topBar;

  @NonNull
  public final ViewSearchBar viewSearchBar;

  private ActivityPoolStudentListBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull QMUIRoundButton btnDelete,
      @NonNull QMUIRoundButton btnReceiveStudent, @NonNull ImageView btnSelectAll,
      @NonNull QMUIRoundButton btnSetOwner, @NonNull LinearLayout llBottom,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvStudentList,
      @NonNull LayoutNavigationTopBinding topBar, @NonNull ViewSearchBar viewSearchBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.btnReceiveStudent = btnReceiveStudent;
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
  public static ActivityPoolStudentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoolStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attachment is done by hand afterwards.
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_pool_student_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind comes after addView, a failed bind leaves root attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPoolStudentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = (QMUIRoundButton) rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      QMUIRoundButton btnDelete = (QMUIRoundButton) rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnReceiveStudent;
      QMUIRoundButton btnReceiveStudent = (QMUIRoundButton) rootView.findViewById(id);
      if (btnReceiveStudent == null) {
        break missingId;
      }

      // A view with this id of another class throws ClassCastException here, not the named
      // missing-view error.
      id = R.id.btnSelectAll;
      ImageView btnSelectAll = (ImageView) rootView.findViewById(id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.btnSetOwner;
      QMUIRoundButton btnSetOwner = (QMUIRoundButton) rootView.findViewById(id);
      if (btnSetOwner == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = (LinearLayout) rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      // The lookup uses R.id.refresh_layout; the field refreshLayout is only where the result is
      // stored.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvStudentList;
      RecyclerView rvStudentList = (RecyclerView) rootView.findViewById(id);
      if (rvStudentList == null) {
        break missingId;
      }

      id = R.id.topBar;
      // The included top bar is fetched as a plain View and passed to
      // LayoutNavigationTopBinding.bind only after the null check.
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

      // The cast requires rootView to be a LinearLayout, and any other root throws
      // ClassCastException.
      return new ActivityPoolStudentListBinding((LinearLayout) rootView, btnAdd, btnDelete,
          btnReceiveStudent, btnSelectAll, btnSetOwner, llBottom, refreshLayout, rvStudentList,
          binding_topBar, viewSearchBar);
    }
    // Control reaches here only by a break, so id names the first view not found. For example, if
    // btnReceiveStudent is absent, btnSetOwner and all later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
