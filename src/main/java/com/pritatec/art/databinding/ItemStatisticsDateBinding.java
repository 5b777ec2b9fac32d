/*
 * Binds the item_statistics_date layout, which holds an indicator container and a date label
 * inside a LinearLayout root. The inflate overloads and bind all end in the private constructor,
 * which stores the views in final fields. bind checks the indicator before the date and throws on
 * the first one it cannot find.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ItemStatisticsDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A QMUILinearLayout found by id; it is distinct from the root view returned by getRoot.
   */
  @NonNull
  public final QMUILinearLayout llIndicator;

  @NonNull
  public final TextView tvDate;

  private ItemStatisticsDateBinding(@NonNull LinearLayout rootView,
      @NonNull QMUILinearLayout llIndicator, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.llIndicator = llIndicator;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatisticsDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatisticsDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately, so the value handed to
    // bind is always the inflated item root.
    View root = inflater.inflate(R.layout.item_statistics_date, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatisticsDateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants. A view with this id but of another
      // type fails the typed assignment with ClassCastException rather than returning null.
      id = R.id.llIndicator;
      QMUILinearLayout llIndicator = rootView.findViewById(id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // Casts the given root to LinearLayout, so bind only works on views whose root is a
      // LinearLayout.
      return new ItemStatisticsDateBinding((LinearLayout) rootView, llIndicator, tvDate);
    }
    // For example, if the indicator is found but the date label is not, id is R.id.tvDate and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
