/*
 * Binds the activity_course_list_v2 layout: two QMUIRoundButtons, a bottom LinearLayout, a
 * SmartRefreshLayout, two RecyclerViews, a TextView, a ViewSearchBar, a plain View and the
 * included top bar wrapped in LayoutNavigationTopBinding. inflate builds the tree, and bind
 * resolves all ten lookups in field order, returning a complete object or throwing with the first
 * missing ID. Callers reach the views only through these final fields and getRoot.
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

public final class ActivityCourseListV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * The field name and ID differ: it is looked up under R.id.refresh_layout, not
   * R.id.refreshLayout as in ActivityCourseConsumeStatisticsBinding, so renaming either ID in the
   * layout means editing that lookup in bind.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCourseList;

  @NonNull
  public final RecyclerView rvCourseTypeList;

  @NonNull
  public final LayoutNavigationTopBinding topBar;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final ViewSearchBar viewSearchBar;

  /**
   * Typed only as View, so any view class may carry R.id.viewTopLine; nothing narrower is checked.
   */
  @NonNull
  public final View viewTopLine;

  private ActivityCourseListV2Binding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull QMUIRoundButton btnSave,
      @NonNull LinearLayout llBottom, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvCourseList, @NonNull RecyclerView rvCourseTypeList,
      @NonNull LayoutNavigationTopBinding topBar, @NonNull TextView tvSelectedCount,
      @NonNull ViewSearchBar viewSearchBar, @NonNull View viewTopLine) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSave = btnSave;
    this.llBottom = llBottom;
    this.refreshLayout = refreshLayout;
    this.rvCourseList = rvCourseList;
    this.rvCourseTypeList = rvCourseTypeList;
    this.topBar = topBar;
    this.tvSelectedCount = tvSelectedCount;
    this.viewSearchBar = viewSearchBar;
    this.viewTopLine = viewTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so the returned view is this layout's root; when
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_course_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseListV2Binding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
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

      // If the layout's refresh view lacks the refresh_layout ID, bind stops here and the
      // exception names refresh_layout.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvCourseList;
      RecyclerView rvCourseList = rootView.findViewById(id);
      if (rvCourseList == null) {
        break missingId;
      }

      id = R.id.rvCourseTypeList;
      RecyclerView rvCourseTypeList = rootView.findViewById(id);
      if (rvCourseTypeList == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Fetched as a plain View and wrapped only after the null check, so
      // LayoutNavigationTopBinding.bind never receives null from this method.
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      LayoutNavigationTopBinding binding_topBar = LayoutNavigationTopBinding.bind(topBar);

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = rootView.findViewById(id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      // ViewSearchBar comes from the customview package; the assignment throws ClassCastException
      // if the view with this ID is of another class.
      id = R.id.viewSearchBar;
      ViewSearchBar viewSearchBar = rootView.findViewById(id);
      if (viewSearchBar == null) {
        break missingId;
      }

      id = R.id.viewTopLine;
      View viewTopLine = rootView.findViewById(id);
      if (viewTopLine == null) {
        break missingId;
      }

      return new ActivityCourseListV2Binding((LinearLayout) rootView, btnAdd, btnSave, llBottom,
          refreshLayout, rvCourseList, rvCourseTypeList, binding_topBar, tvSelectedCount,
          viewSearchBar, viewTopLine);
    }
    // For example, if viewSearchBar is the only absent view, id is R.id.viewSearchBar here and the
    // message ends with id/viewSearchBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
