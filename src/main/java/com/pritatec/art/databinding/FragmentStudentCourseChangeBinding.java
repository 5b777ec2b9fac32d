/*
 * Binds the student course change layout, a LinearLayout root with a SmartRefreshLayout and a
 * RecyclerView of change records. bind finds the refresh container under the id refresh_layout and
 * then the list, and it builds the instance only when both exist. Otherwise it throws a
 * NullPointerException naming the first absent id; for example, when only the list is missing, the
 * message names rvChangeRecordList.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStudentCourseChangeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvChangeRecordList;

  private FragmentStudentCourseChangeBinding(LinearLayout rootView,
      SmartRefreshLayout refreshLayout, RecyclerView rvChangeRecordList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvChangeRecordList = rvChangeRecordList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent: the returned root is detached, and the caller must add
   * it to a container.
   */
  public static FragmentStudentCourseChangeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStudentCourseChangeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_student_course_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStudentCourseChangeBinding bind(View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvChangeRecordList;
      RecyclerView rvChangeRecordList = rootView.findViewById(R.id.rvChangeRecordList);
      if (rvChangeRecordList == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast with ClassCastException, even though both
      // children were already found.
      return new FragmentStudentCourseChangeBinding((LinearLayout) rootView, refreshLayout,
          rvChangeRecordList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
