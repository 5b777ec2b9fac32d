/*
 * Wraps the fragment_week_timetable layout, whose LinearLayout root holds previous and next image
 * buttons, a selected-date text, a filter row, a synced horizontal scroll view and two timetable
 * lists. inflate always ends in bind, which checks the seven children by id in a fixed order. bind
 * constructs the binding only when all seven are present. Otherwise it throws an exception naming
 * the first missing id.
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
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.SyncHorizontalScrollView;
import com.pritatec.art.module.yxl.timetableview.TimetableRecyclerView;

public final class FragmentWeekTimetableBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayout. None of the seven child fields refer to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnToNext;

  @NonNull
  public final ImageView btnToPre;

  @NonNull
  public final SyncHorizontalScrollView horsvTimetable;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final TimetableRecyclerView rvPlanList;

  @NonNull
  public final TimetableRecyclerView rvTimeList;

  @NonNull
  public final TextView tvSelectDate;

  /**
   * Every argument comes from bind after its null check.
   */
  private FragmentWeekTimetableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnToNext, @NonNull ImageView btnToPre,
      @NonNull SyncHorizontalScrollView horsvTimetable, @NonNull LinearLayout llFilter,
      @NonNull TimetableRecyclerView rvPlanList, @NonNull TimetableRecyclerView rvTimeList,
      @NonNull TextView tvSelectDate) {
    this.rootView = rootView;
    this.btnToNext = btnToNext;
    this.btnToPre = btnToPre;
    this.horsvTimetable = horsvTimetable;
    this.llFilter = llFilter;
    this.rvPlanList = rvPlanList;
    this.rvTimeList = rvTimeList;
    this.tvSelectDate = tvSelectDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeekTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the caller gets a detached root and must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeekTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params. Adding to it is a separate step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_week_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeekTimetableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the checks decides which id is reported when several views are absent. For
    // example, with both rvPlanList and tvSelectDate missing, the checks stop at rvPlanList and
    // only that name appears.
    missingId: {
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

      id = R.id.rvPlanList;
      // rvPlanList and rvTimeList share a type, so only their ids tell them apart. Swapping the
      // ids in the layout would swap the fields without any error here.
      TimetableRecyclerView rvPlanList = rootView.findViewById(id);
      if (rvPlanList == null) {
        break missingId;
      }

      id = R.id.rvTimeList;
      TimetableRecyclerView rvTimeList = rootView.findViewById(id);
      if (rvTimeList == null) {
        break missingId;
      }

      id = R.id.tvSelectDate;
      TextView tvSelectDate = rootView.findViewById(id);
      if (tvSelectDate == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root of another type gives ClassCastException.
      return new FragmentWeekTimetableBinding((LinearLayout) rootView, btnToNext, btnToPre,
          horsvTimetable, llFilter, rvPlanList, rvTimeList, tvSelectDate);
    }
    // Only a break reaches this point, and id still holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
