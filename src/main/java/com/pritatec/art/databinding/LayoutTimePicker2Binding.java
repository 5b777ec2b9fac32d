/*
 * Binds layout_time_picker_2, a LinearLayout root holding five WheelView wheels for year, month,
 * day, hour and minute, a sixth WheelView named second, and cancel, sure, title and message text
 * views, to typed fields. inflate builds the tree and passes its root to bind. bind finds all
 * eleven children by id in the alphabetical order of their field names, not in date order, and the
 * first missing one ends the search with a NullPointerException naming its id.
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

import com.contrarywind.view.WheelView;
import com.pritatec.art.R;

public final class LayoutTimePicker2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final TextView message;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final WheelView second;

  @NonNull
  public final TextView sure;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final TextView title;

  @NonNull
  public final WheelView year;

  /**
   * Private, so an instance exists only after bind has found all eleven views.
   */
  private LayoutTimePicker2Binding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull WheelView day, @NonNull WheelView hour, @NonNull TextView message,
      @NonNull WheelView min, @NonNull WheelView month, @NonNull WheelView second,
      @NonNull TextView sure, @NonNull LinearLayout timepicker, @NonNull TextView title,
      @NonNull WheelView year) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.day = day;
    this.hour = hour;
    this.message = message;
    this.min = min;
    this.month = month;
    this.second = second;
    this.sure = sure;
    this.timepicker = timepicker;
    this.title = title;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimePicker2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes produce no layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimePicker2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; attaching happens in the addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_time_picker_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimePicker2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks with id set to the view being searched for. For example, if the
    // second wheel is absent, cancel, day, hour, message, min and month are found first, id is
    // R.id.second at the break, and sure, timepicker, title and year are never looked up.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.day;
      WheelView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = rootView.findViewById(id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = rootView.findViewById(id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new LayoutTimePicker2Binding((LinearLayout) rootView, cancel, day, hour, message, min,
          month, second, sure, timepicker, title, year);
    }
    // Reports only the first missing view in lookup order, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
