/*
 * Inflates or wraps the item_clasee_schedule layout and keeps references to its seven TextViews,
 * so a caller fills them without looking each one up. The two inflate overloads differ only in
 * whether a parent is given, and both end in bind. bind resolves all seven ids before the private
 * constructor stores them in final fields. getRoot returns the LinearLayout at the top of the
 * layout.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

public final class ItemClaseeScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvMainTeacher;

  @NonNull
  public final TextView tvScheduleEndDate;

  @NonNull
  public final TextView tvScheduleStartDate;

  @NonNull
  public final TextView tvScheduleType;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvWeekDay;

  private ItemClaseeScheduleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEndTime,
      @NonNull TextView tvMainTeacher, @NonNull TextView tvScheduleEndDate,
      @NonNull TextView tvScheduleStartDate, @NonNull TextView tvScheduleType,
      @NonNull TextView tvStartTime, @NonNull TextView tvWeekDay) {
    this.rootView = rootView;
    this.tvEndTime = tvEndTime;
    this.tvMainTeacher = tvMainTeacher;
    this.tvScheduleEndDate = tvScheduleEndDate;
    this.tvScheduleStartDate = tvScheduleStartDate;
    this.tvScheduleType = tvScheduleType;
    this.tvStartTime = tvStartTime;
    this.tvWeekDay = tvWeekDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClaseeScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are dropped and the caller must attach
    // the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClaseeScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view; attachToParent then adds it once, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_clasee_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClaseeScheduleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every lookup is typed as TextView, so a view under one of these ids that is not a TextView
    // throws ClassCastException at assignment rather than reaching the error path.
    missingId: {
      id = R.id.tvEndTime;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvMainTeacher;
      TextView tvMainTeacher = rootView.findViewById(id);
      if (tvMainTeacher == null) {
        break missingId;
      }

      id = R.id.tvScheduleEndDate;
      TextView tvScheduleEndDate = rootView.findViewById(id);
      if (tvScheduleEndDate == null) {
        break missingId;
      }

      id = R.id.tvScheduleStartDate;
      TextView tvScheduleStartDate = rootView.findViewById(id);
      if (tvScheduleStartDate == null) {
        break missingId;
      }

      id = R.id.tvScheduleType;
      TextView tvScheduleType = rootView.findViewById(id);
      if (tvScheduleType == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvWeekDay;
      TextView tvWeekDay = rootView.findViewById(id);
      if (tvWeekDay == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned a view; the root must be a LinearLayout for
      // the cast.
      return new ItemClaseeScheduleBinding((LinearLayout) rootView, tvEndTime, tvMainTeacher,
          tvScheduleEndDate, tvScheduleStartDate, tvScheduleType, tvStartTime, tvWeekDay);
    }
    // With tvWeekDay missing, for example, every earlier check passes, id is R.id.tvWeekDay, and
    // the message ends with id/tvWeekDay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
