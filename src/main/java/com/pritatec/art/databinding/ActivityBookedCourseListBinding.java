/*
 * Binds the booked-course list layout, which combines a calendar header, date controls and a plan
 * list, to typed fields that are never null. inflate builds the tree from the layout resource and
 * delegates to bind. bind checks ten child views in a fixed order and stops at the first one
 * missing. A successful lookup of all ten produces a new binding whose getRoot returns the outer
 * RelativeLayout. A failure produces a NullPointerException naming the missing id. Because the
 * constructor is private, bind is the only place an instance is created.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.pritatec.art.R;

public final class ActivityBookedCourseListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnExpandCalendar;

  @NonNull
  public final ImageView btnToNext;

  @NonNull
  public final ImageView btnToPre;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout nestedScrollView;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvPlanList;

  @NonNull
  public final TextView tvSelectDate;

  private ActivityBookedCourseListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnExpandCalendar, @NonNull ImageView btnToNext,
      @NonNull ImageView btnToPre, @NonNull CalendarLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull ImageView ivBack,
      @NonNull LinearLayout nestedScrollView, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rvPlanList, @NonNull TextView tvSelectDate) {
    this.rootView = rootView;
    this.btnExpandCalendar = btnExpandCalendar;
    this.btnToNext = btnToNext;
    this.btnToPre = btnToPre;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.ivBack = ivBack;
    this.nestedScrollView = nestedScrollView;
    this.rlTop = rlTop;
    this.rvPlanList = rvPlanList;
    this.tvSelectDate = tvSelectDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookedCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookedCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to that container without
    // adding it yet; the view is added only if attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_booked_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookedCourseListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the declared order and id is updated before each one. A break out of this
    // labeled block therefore carries the id of the first missing view, and later views are not
    // searched.
    missingId: {
      id = R.id.btnExpandCalendar;
      ImageView btnExpandCalendar = rootView.findViewById(id);
      if (btnExpandCalendar == null) {
        break missingId;
      }

      id = R.id.btnToNext;
      ImageView btnToNext = rootView.findViewById(id);
      if (btnToNext == null) {
        break missingId;
      }

      id = R.id.btnToPre;
      ImageView btnToPre = rootView.findViewById(id);
      if (btnToPre == null) {
        break missingId;
      }

      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = rootView.findViewById(id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // The view under this id must be a LinearLayout; findViewById's generic return is cast on
      // assignment, so any other class throws ClassCastException here.
      id = R.id.nestedScrollView;
      LinearLayout nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rvPlanList;
      RecyclerView rvPlanList = rootView.findViewById(id);
      if (rvPlanList == null) {
        break missingId;
      }

      id = R.id.tvSelectDate;
      TextView tvSelectDate = rootView.findViewById(id);
      if (tvSelectDate == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind only accepts a root of that class; any other
      // root fails with ClassCastException even when all ten children exist.
      return new ActivityBookedCourseListBinding((RelativeLayout) rootView, btnExpandCalendar,
          btnToNext, btnToPre, calendarLayout, calendarView, ivBack, nestedScrollView, rlTop,
          rvPlanList, tvSelectDate);
    }
    // Turns the saved integer id back into its resource name so the exception says which required
    // view the layout lacks, for example the name of tvSelectDate if only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
