/*
 * Binds item_week_time, giving typed access to a LinearLayout root and two text views for a date
 * and a weekday. Both inflate overloads end in bind, which can also take a view inflated
 * elsewhere. bind finds tvDate first and then tvWeek, and throws naming the first one the layout
 * lacks, so an existing binding holds both views.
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

public final class ItemWeekTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvWeek;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private ItemWeekTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_week_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tvDate;
      // A null result breaks to the throw below with id naming tvDate, before tvWeek is searched.
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = rootView.findViewById(id);
      // Checked second, so tvWeek is named only when tvDate was found.
      if (tvWeek == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after both lookups, so a wrong root type surfaces only
      // when both children exist.
      return new ItemWeekTimeBinding((LinearLayout) rootView, tvDate, tvWeek);
    }
    // Resolves the failed id to a name such as com.pritatec.art:id/tvWeek for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
