/*
 * Holds direct references to the ten views of the day-timetable list layout: three ImageViews, a
 * CalendarLayout and CalendarView, two LinearLayouts, a SmartRefreshLayout, a RecyclerView and a
 * TextView. Both inflate methods build R.layout.fragment_day_timetable_list and pass the result to
 * bind. bind looks up all ten views by id in a fixed order and constructs the binding only when
 * every one is found. Otherwise it throws a NullPointerException naming the first missing id.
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

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.pritatec.art.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDayTimetableListBinding implements ViewBinding {
  /**
   * The tree's outermost view; bind casts what it receives to LinearLayout, so it must be one.
   */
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
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout nestedScrollView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvPlanList;

  @NonNull
  public final TextView tvSelectDate;

  /**
   * Private: the only caller is bind, once all ten lookups have succeeded.
   */
  private FragmentDayTimetableListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnExpandCalendar, @NonNull ImageView btnToNext,
      @NonNull ImageView btnToPre, @NonNull CalendarLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull LinearLayout llFilter,
      @NonNull LinearLayout nestedScrollView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvPlanList, @NonNull TextView tvSelectDate) {
    this.rootView = rootView;
    this.btnExpandCalendar = btnExpandCalendar;
    this.btnToNext = btnToNext;
    this.btnToPre = btnToPre;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.llFilter = llFilter;
    this.nestedScrollView = nestedScrollView;
    this.refreshLayout = refreshLayout;
    this.rvPlanList = rvPlanList;
    this.tvSelectDate = tvSelectDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayTimetableListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no layout parameters from a parent
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayTimetableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is the layout's own
    // root rather than parent; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_day_timetable_list, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayTimetableListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every success path returns from inside the block, so the code after it runs only after a
    // break, with id set to the lookup that failed.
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

      id = R.id.llFilter;
      LinearLayout llFilter = rootView.findViewById(id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      LinearLayout nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The resource id is refresh_layout while the field is refreshLayout; a rename of the id in
      // the layout has to be matched on this line.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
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

      // The cast to LinearLayout happens only after all ten views were found, so a root of another
      // type throws ClassCastException here rather than the missing-view error.
      return new FragmentDayTimetableListBinding((LinearLayout) rootView, btnExpandCalendar,
          btnToNext, btnToPre, calendarLayout, calendarView, llFilter, nestedScrollView,
          refreshLayout, rvPlanList, tvSelectDate);
    }
    // getResourceName yields a name such as com.pritatec.art:id/rvPlanList for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller receives a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
