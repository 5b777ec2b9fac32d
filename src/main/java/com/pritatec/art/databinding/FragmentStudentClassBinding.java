/*
 * Binds the student class layout, whose top element is itself the SmartRefreshLayout that holds
 * two RecyclerViews. bind takes the refresh container by casting the root rather than searching
 * for it, and it looks up only the two lists by id. As a result, getRoot and refreshLayout return
 * the same object, and the refresh container can never be named in a missing-view error.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStudentClassBinding implements ViewBinding {
  private final SmartRefreshLayout rootView;

  /**
   * Same object as rootView, since bind fills both from the one root view.
   */
  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvCourseTypeList;

  public final RecyclerView rvStudentCourseList;

  private FragmentStudentClassBinding(SmartRefreshLayout rootView,
      SmartRefreshLayout refreshLayout, RecyclerView rvCourseTypeList,
      RecyclerView rvStudentCourseList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvCourseTypeList = rvCourseTypeList;
    this.rvStudentCourseList = rvStudentCourseList;
  }

  @Override
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentStudentClassBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStudentClassBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_student_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStudentClassBinding bind(View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The cast runs before id is first assigned. If the root is not a SmartRefreshLayout, this
      // throws ClassCastException and never reaches the id-based error path.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rvCourseTypeList;
      RecyclerView rvCourseTypeList = rootView.findViewById(R.id.rvCourseTypeList);
      if (rvCourseTypeList == null) {
        break missingId;
      }

      id = R.id.rvStudentCourseList;
      RecyclerView rvStudentCourseList = rootView.findViewById(R.id.rvStudentCourseList);
      if (rvStudentCourseList == null) {
        break missingId;
      }

      return new FragmentStudentClassBinding((SmartRefreshLayout) rootView, refreshLayout,
          rvCourseTypeList, rvStudentCourseList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
