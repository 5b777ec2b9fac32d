/*
 * Binds the student course detail layout: a SmartRefreshLayout root that holds two LinearLayout
 * rows and seven TextViews. bind looks up those nine children by id in field order and takes the
 * refresh container by casting the root, so refreshLayout and getRoot are the same object.
 * Construction happens only after every lookup succeeds, so no public field of a returned instance
 * is null. Otherwise the first absent id is named in a NullPointerException.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStudentCourseDetailBinding implements ViewBinding {
  private final SmartRefreshLayout rootView;

  public final LinearLayout llCourseName;

  public final LinearLayout llCourseTpye;

  public final SmartRefreshLayout refreshLayout;

  public final TextView tvCourseAmount;

  public final TextView tvCourseDate;

  public final TextView tvCourseExpendType;

  public final TextView tvCourseExpendUnused;

  public final TextView tvCourseName;

  public final TextView tvCourseType;

  public final TextView tvCreateDate;

  /**
   * Only bind calls this constructor. It stores each reference as given and relies on bind's null
   * checks.
   */
  private FragmentStudentCourseDetailBinding(SmartRefreshLayout rootView, LinearLayout llCourseName,
      LinearLayout llCourseTpye, SmartRefreshLayout refreshLayout, TextView tvCourseAmount,
      TextView tvCourseDate, TextView tvCourseExpendType, TextView tvCourseExpendUnused,
      TextView tvCourseName, TextView tvCourseType, TextView tvCreateDate) {
    this.rootView = rootView;
    this.llCourseName = llCourseName;
    this.llCourseTpye = llCourseTpye;
    this.refreshLayout = refreshLayout;
    this.tvCourseAmount = tvCourseAmount;
    this.tvCourseDate = tvCourseDate;
    this.tvCourseExpendType = tvCourseExpendType;
    this.tvCourseExpendUnused = tvCourseExpendUnused;
    this.tvCourseName = tvCourseName;
    this.tvCourseType = tvCourseType;
    this.tvCreateDate = tvCreateDate;
  }

  @Override
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentStudentCourseDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; if attachToParent is true, the
   * root is added afterwards, so the parent must not be null in that case.
   */
  public static FragmentStudentCourseDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_student_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStudentCourseDetailBinding bind(View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.llCourseName;
      LinearLayout llCourseName = rootView.findViewById(R.id.llCourseName);
      if (llCourseName == null) {
        break missingId;
      }

      id = R.id.llCourseTpye;
      LinearLayout llCourseTpye = rootView.findViewById(R.id.llCourseTpye);
      if (llCourseTpye == null) {
        break missingId;
      }

      // Taken by casting the root, not by id, so the refresh container is never the view reported
      // missing. A root of another type throws ClassCastException at this point, after the two
      // rows have already been found.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tvCourseAmount;
      TextView tvCourseAmount = rootView.findViewById(R.id.tvCourseAmount);
      if (tvCourseAmount == null) {
        break missingId;
      }

      id = R.id.tvCourseDate;
      TextView tvCourseDate = rootView.findViewById(R.id.tvCourseDate);
      if (tvCourseDate == null) {
        break missingId;
      }

      id = R.id.tvCourseExpendType;
      TextView tvCourseExpendType = rootView.findViewById(R.id.tvCourseExpendType);
      if (tvCourseExpendType == null) {
        break missingId;
      }

      id = R.id.tvCourseExpendUnused;
      TextView tvCourseExpendUnused = rootView.findViewById(R.id.tvCourseExpendUnused);
      if (tvCourseExpendUnused == null) {
        break missingId;
      }

      // Looked up separately from llCourseName, and both are required, so a layout that keeps the
      // row but drops this text view still fails here.
      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(R.id.tvCourseName);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvCourseType;
      TextView tvCourseType = rootView.findViewById(R.id.tvCourseType);
      if (tvCourseType == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      TextView tvCreateDate = rootView.findViewById(R.id.tvCreateDate);
      if (tvCreateDate == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object already held in
      // refreshLayout.
      return new FragmentStudentCourseDetailBinding((SmartRefreshLayout) rootView, llCourseName,
          llCourseTpye, refreshLayout, tvCourseAmount, tvCourseDate, tvCourseExpendType,
          tvCourseExpendUnused, tvCourseName, tvCourseType, tvCreateDate);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.pritatec.art:id/tvCreateDate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
