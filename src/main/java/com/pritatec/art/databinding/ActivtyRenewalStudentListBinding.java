/*
 * Gives typed access to the views of the activty_renewal_student_list layout. Inflate builds the
 * tree and passes it to bind, which resolves eight required children by id, wraps the top bar in a
 * nested binding and stores everything in final fields. The first child it cannot find stops the
 * lookup with a NullPointerException naming that id, so a returned instance never holds a null
 * reference.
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

public final class ActivtyRenewalStudentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnRemind;

  @NonNull
  public final ImageView btnSelectAll;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  /**
   * Found under R.id.refresh_layout. This is the one id here that differs from its field name, so
   * a missing-view message shows refresh_layout, not refreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvStudentList;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final ViewSearchBar viewSearchBar;

  /**
   * Private, so instances come only from bind after every argument has been found.
   */
  private ActivtyRenewalStudentListBinding(@NonNull LinearLayout rootView,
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
  public static ActivtyRenewalStudentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned tree is detached and its root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtyRenewalStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that root is the layout's own root, while parent still supplies
    // layout params. Attaching happens separately below.
    View root = inflater.inflate(R.layout.activty_renewal_student_list, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivtyRenewalStudentListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id on the failing view. If
    // viewSearchBar is the only child missing, all seven earlier lookups succeed and the message
    // names viewSearchBar.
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
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      // Runs after the null check, so the nested binding is always built from a real view.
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

      id = R.id.viewSearchBar;
      ViewSearchBar viewSearchBar = rootView.findViewById(id);
      if (viewSearchBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise a ClassCastException
      // is thrown here.
      return new ActivtyRenewalStudentListBinding((LinearLayout) rootView, btnRemind, btnSelectAll,
          llBottom, binding_navigationTop, refreshLayout, rvStudentList, tvSelectedCount,
          viewSearchBar);
    }
    // Reached only after a break; getResourceName converts the integer id into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
