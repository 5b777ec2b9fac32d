/*
 * Collects the views of the activity_course_consume_statistics layout: a QMUILinearLayout, a
 * SmartRefreshLayout, two RecyclerViews, three TextViews and a nested LayoutNavigationTopBinding
 * for the included top bar. bind looks each one up by ID in field order, wrapping the top bar's
 * view in its own binding on the way. It either returns a complete object or throws an exception
 * naming the first ID it could not find. The inflate overloads only create the view tree and then
 * defer to bind.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCourseConsumeStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUILinearLayout llTeacher;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final RecyclerView rvDates;

  /**
   * Holds a binding rather than a view, built by LayoutNavigationTopBinding.bind from the view
   * with ID R.id.topBar; the raw view is not kept in any field.
   */
  @NonNull
  public final LayoutNavigationTopBinding topBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTeacher;

  @NonNull
  public final TextView tvTeacherLabel;

  private ActivityCourseConsumeStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull QMUILinearLayout llTeacher, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvDataList, @NonNull RecyclerView rvDates,
      @NonNull LayoutNavigationTopBinding topBar, @NonNull TextView tvDate,
      @NonNull TextView tvTeacher, @NonNull TextView tvTeacherLabel) {
    this.rootView = rootView;
    this.llTeacher = llTeacher;
    this.refreshLayout = refreshLayout;
    this.rvDataList = rvDataList;
    this.rvDates = rvDates;
    this.topBar = topBar;
    this.tvDate = tvDate;
    this.tvTeacher = tvTeacher;
    this.tvTeacherLabel = tvTeacherLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseConsumeStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseConsumeStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout parameters can be resolved. Attaching stays off here
    // because addView below handles it, and a null parent with attachToParent true would fail at
    // that call.
    View root = inflater.inflate(R.layout.activity_course_consume_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseConsumeStatisticsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.llTeacher;
      QMUILinearLayout llTeacher = rootView.findViewById(id);
      if (llTeacher == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvDataList;
      RecyclerView rvDataList = rootView.findViewById(id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.rvDates;
      RecyclerView rvDates = rootView.findViewById(id);
      if (rvDates == null) {
        break missingId;
      }

      // The top bar is fetched as a plain View because only its binding is stored.
      // LayoutNavigationTopBinding.bind runs only after this null check passes, so a missing
      // include is reported under R.id.topBar.
      id = R.id.topBar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      LayoutNavigationTopBinding binding_topBar = LayoutNavigationTopBinding.bind(topBar);

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTeacher;
      TextView tvTeacher = rootView.findViewById(id);
      if (tvTeacher == null) {
        break missingId;
      }

      id = R.id.tvTeacherLabel;
      TextView tvTeacherLabel = rootView.findViewById(id);
      if (tvTeacherLabel == null) {
        break missingId;
      }

      return new ActivityCourseConsumeStatisticsBinding((LinearLayout) rootView, llTeacher,
          refreshLayout, rvDataList, rvDates, binding_topBar, tvDate, tvTeacher, tvTeacherLabel);
    }
    // id still holds the ID whose lookup returned null, because every step assigns id before
    // calling findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
