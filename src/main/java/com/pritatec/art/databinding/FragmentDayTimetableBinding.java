/*
 * Wraps one inflated day-timetable layout in an object whose final fields point at its 21 views
 * (three ImageViews, a CalendarLayout and CalendarView, two SyncHorizontalScrollViews, several
 * LinearLayouts and RelativeLayouts, two TimetableRecyclerViews, a TiemtableView and three
 * TextViews), so callers reach them without their own lookups. Both inflate methods build the tree
 * from R.layout.fragment_day_timetable and hand it to bind, which is the only place instances are
 * made. bind can also be called directly on a tree built elsewhere. It resolves every view by id
 * in a fixed order and throws at the first one not found, so a returned binding never holds a null
 * field.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.pritatec.art.R;
import com.pritatec.art.customview.SyncHorizontalScrollView;
import com.pritatec.art.module.yxl.timetableview.TiemtableView;
import com.pritatec.art.module.yxl.timetableview.TimetableLabelLayout;
import com.pritatec.art.module.yxl.timetableview.TimetableRecyclerView;

/**
 * Instances cannot change: every field is final and set once in the private constructor, and each
 * one refers to a view inside the tree that was passed to bind.
 */
public final class FragmentDayTimetableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final SyncHorizontalScrollView horsvLabel;

  @NonNull
  public final SyncHorizontalScrollView horsvTimetable;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final TimetableLabelLayout llLabel;

  @NonNull
  public final LinearLayout llTimetable;

  @NonNull
  public final LinearLayout llTimetableModel;

  @NonNull
  public final LinearLayout nestedScrollView;

  @NonNull
  public final NestedScrollView nestedScrollViewTimetable;

  @NonNull
  public final RelativeLayout rlTimeZone;

  @NonNull
  public final RelativeLayout rlTimetable;

  @NonNull
  public final TimetableRecyclerView rvLineList;

  @NonNull
  public final TimetableRecyclerView rvTimeList;

  @NonNull
  public final TiemtableView timetableView;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvSelectDate;

  @NonNull
  public final TextView tvTimetableModel;

  /**
   * Private so that objects come only from bind, after each view has been checked to be non-null.
   */
  private FragmentDayTimetableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnExpandCalendar, @NonNull ImageView btnToNext,
      @NonNull ImageView btnToPre, @NonNull CalendarLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull SyncHorizontalScrollView horsvLabel,
      @NonNull SyncHorizontalScrollView horsvTimetable, @NonNull LinearLayout llFilter,
      @NonNull TimetableLabelLayout llLabel, @NonNull LinearLayout llTimetable,
      @NonNull LinearLayout llTimetableModel, @NonNull LinearLayout nestedScrollView,
      @NonNull NestedScrollView nestedScrollViewTimetable, @NonNull RelativeLayout rlTimeZone,
      @NonNull RelativeLayout rlTimetable, @NonNull TimetableRecyclerView rvLineList,
      @NonNull TimetableRecyclerView rvTimeList, @NonNull TiemtableView timetableView,
      @NonNull TextView tvDay, @NonNull TextView tvSelectDate, @NonNull TextView tvTimetableModel) {
    this.rootView = rootView;
    this.btnExpandCalendar = btnExpandCalendar;
    this.btnToNext = btnToNext;
    this.btnToPre = btnToPre;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.horsvLabel = horsvLabel;
    this.horsvTimetable = horsvTimetable;
    this.llFilter = llFilter;
    this.llLabel = llLabel;
    this.llTimetable = llTimetable;
    this.llTimetableModel = llTimetableModel;
    this.nestedScrollView = nestedScrollView;
    this.nestedScrollViewTimetable = nestedScrollViewTimetable;
    this.rlTimeZone = rlTimeZone;
    this.rlTimetable = rlTimetable;
    this.rvLineList = rvLineList;
    this.rvTimeList = rvTimeList;
    this.timetableView = timetableView;
    this.tvDay = tvDay;
    this.tvSelectDate = tvSelectDate;
    this.tvTimetableModel = tvTimetableModel;
  }

  /**
   * Returns the exact object that was passed to bind, cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): with no parent, the root is built without layout
   * parameters from a parent and is not attached anywhere.
   */
  @NonNull
  public static FragmentDayTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attachToParent is true, so the inflater uses parent only to
    // create layout parameters and returns the layout's own top view rather than parent; attaching
    // is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_day_timetable, parent, false);
    // attachToParent true needs a non-null parent, otherwise parent.addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if an id is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView with findViewById, which checks rootView itself and
   * its descendants; works on any tree, not just one from inflate, as long as every id below is
   * present and rootView is a LinearLayout.
   */
  @NonNull
  public static FragmentDayTimetableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every successful path returns inside the block, so the code after it runs only after a
    // break, when id is the id just tried.
    missingId: {
      // Lookups run in this fixed order, and when several views are absent only the first in this
      // order is reported: if both tvDay and btnToPre are absent, id is R.id.btnToPre at the break
      // and the message names btnToPre.
      id = R.id.btnExpandCalendar;
      // findViewById is generic, so assigning to ImageView casts the found view; a view with the
      // right id but a different type throws ClassCastException instead of reaching the break.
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

      id = R.id.horsvLabel;
      SyncHorizontalScrollView horsvLabel = rootView.findViewById(id);
      if (horsvLabel == null) {
        break missingId;
      }

      id = R.id.horsvTimetable;
      SyncHorizontalScrollView horsvTimetable = rootView.findViewById(id);
      if (horsvTimetable == null) {
        break missingId;
      }

      id = R.id.llFilter;
      LinearLayout llFilter = rootView.findViewById(id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.llLabel;
      TimetableLabelLayout llLabel = rootView.findViewById(id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.llTimetable;
      LinearLayout llTimetable = rootView.findViewById(id);
      if (llTimetable == null) {
        break missingId;
      }

      id = R.id.llTimetableModel;
      LinearLayout llTimetableModel = rootView.findViewById(id);
      if (llTimetableModel == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      LinearLayout nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewTimetable;
      NestedScrollView nestedScrollViewTimetable = rootView.findViewById(id);
      if (nestedScrollViewTimetable == null) {
        break missingId;
      }

      id = R.id.rlTimeZone;
      RelativeLayout rlTimeZone = rootView.findViewById(id);
      if (rlTimeZone == null) {
        break missingId;
      }

      id = R.id.rlTimetable;
      RelativeLayout rlTimetable = rootView.findViewById(id);
      if (rlTimetable == null) {
        break missingId;
      }

      id = R.id.rvLineList;
      TimetableRecyclerView rvLineList = rootView.findViewById(id);
      if (rvLineList == null) {
        break missingId;
      }

      id = R.id.rvTimeList;
      TimetableRecyclerView rvTimeList = rootView.findViewById(id);
      if (rvTimeList == null) {
        break missingId;
      }

      id = R.id.timetableView;
      TiemtableView timetableView = rootView.findViewById(id);
      if (timetableView == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvSelectDate;
      TextView tvSelectDate = rootView.findViewById(id);
      if (tvSelectDate == null) {
        break missingId;
      }

      id = R.id.tvTimetableModel;
      TextView tvTimetableModel = rootView.findViewById(id);
      if (tvTimetableModel == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded; the cast of rootView to LinearLayout happens
      // here, after the lookups, so a root of the wrong type shows up as ClassCastException only
      // once every id was found.
      return new FragmentDayTimetableBinding((LinearLayout) rootView, btnExpandCalendar, btnToNext,
          btnToPre, calendarLayout, calendarView, horsvLabel, horsvTimetable, llFilter, llLabel,
          llTimetable, llTimetableModel, nestedScrollView, nestedScrollViewTimetable, rlTimeZone,
          rlTimetable, rvLineList, rvTimeList, timetableView, tvDay, tvSelectDate,
          tvTimetableModel);
    }
    // Turns the integer id into a name such as com.pritatec.art:id/tvDay, so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never gets a binding with absent
    // views; the exception text is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
