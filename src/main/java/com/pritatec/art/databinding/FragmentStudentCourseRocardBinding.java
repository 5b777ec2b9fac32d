/*
 * Binds the fragment_student_course_rocard layout: a SmartRefreshLayout root that holds a date
 * filter row and its TextView, a RecyclerView, and two count TextViews. bind casts the root to get
 * the refresh container and looks up the other five children by id in field order, building the
 * instance only when all are found. A missing child yields a NullPointerException naming the first
 * absent resource; for example, tvGetNum is named when both tvGetNum and tvLeaveNum are absent.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStudentCourseRocardBinding implements ViewBinding {
  private final SmartRefreshLayout rootView;

  /**
   * Looked up separately from tvFilterDate, and both must exist for bind to succeed.
   */
  public final LinearLayout llFilterDate;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvRocardList;

  public final TextView tvFilterDate;

  public final TextView tvGetNum;

  public final TextView tvLeaveNum;

  private FragmentStudentCourseRocardBinding(SmartRefreshLayout rootView,
      LinearLayout llFilterDate, SmartRefreshLayout refreshLayout, RecyclerView rvRocardList,
      TextView tvFilterDate, TextView tvGetNum, TextView tvLeaveNum) {
    this.rootView = rootView;
    this.llFilterDate = llFilterDate;
    this.refreshLayout = refreshLayout;
    this.rvRocardList = rvRocardList;
    this.tvFilterDate = tvFilterDate;
    this.tvGetNum = tvGetNum;
    this.tvLeaveNum = tvLeaveNum;
  }

  @Override
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentStudentCourseRocardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because the root is inflated detached
   * and then added with addView.
   */
  public static FragmentStudentCourseRocardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_student_course_rocard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStudentCourseRocardBinding bind(View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.llFilterDate;
      LinearLayout llFilterDate = rootView.findViewById(R.id.llFilterDate);
      if (llFilterDate == null) {
        break missingId;
      }

      // No id lookup happens here, so this container cannot appear in the missing-view message; a
      // root of another type throws ClassCastException instead.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rvRocardList;
      RecyclerView rvRocardList = rootView.findViewById(R.id.rvRocardList);
      if (rvRocardList == null) {
        break missingId;
      }

      id = R.id.tvFilterDate;
      TextView tvFilterDate = rootView.findViewById(R.id.tvFilterDate);
      if (tvFilterDate == null) {
        break missingId;
      }

      id = R.id.tvGetNum;
      TextView tvGetNum = rootView.findViewById(R.id.tvGetNum);
      if (tvGetNum == null) {
        break missingId;
      }

      id = R.id.tvLeaveNum;
      TextView tvLeaveNum = rootView.findViewById(R.id.tvLeaveNum);
      if (tvLeaveNum == null) {
        break missingId;
      }

      return new FragmentStudentCourseRocardBinding((SmartRefreshLayout) rootView, llFilterDate,
          refreshLayout, rvRocardList, tvFilterDate, tvGetNum, tvLeaveNum);
    }
    // Turns the numeric id back into its package-qualified name, so a missing tvLeaveNum produces
    // a message ending in com.pritatec.art:id/tvLeaveNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
