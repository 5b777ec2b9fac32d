/*
 * Binds layout_rg_statistics_date, a RadioGroup root that holds four RadioButtons, to typed
 * fields. inflate builds the tree and passes its root to bind. bind looks up the buttons in the
 * order rbCurrentMonth, rbDay30, rbDay7, rbLastMonth, and the first one missing ends the search
 * with a NullPointerException naming its id. The root is then cast and stored twice, as rootView
 * and as rgDate.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

public final class LayoutRgStatisticsDateBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton rbCurrentMonth;

  @NonNull
  public final RadioButton rbDay30;

  @NonNull
  public final RadioButton rbDay7;

  @NonNull
  public final RadioButton rbLastMonth;

  @NonNull
  public final RadioGroup rgDate;

  private LayoutRgStatisticsDateBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton rbCurrentMonth, @NonNull RadioButton rbDay30, @NonNull RadioButton rbDay7,
      @NonNull RadioButton rbLastMonth, @NonNull RadioGroup rgDate) {
    this.rootView = rootView;
    this.rbCurrentMonth = rbCurrentMonth;
    this.rbDay30 = rbDay30;
    this.rbDay7 = rbDay7;
    this.rbLastMonth = rbLastMonth;
    this.rgDate = rgDate;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRgStatisticsDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRgStatisticsDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_rg_statistics_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRgStatisticsDateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each missing button breaks out with id set to its own resource. For example, if only rbDay7
    // is absent, the first two lookups pass, id is R.id.rbDay7 at the break, and rbLastMonth is
    // never searched for.
    missingId: {
      id = R.id.rbCurrentMonth;
      RadioButton rbCurrentMonth = rootView.findViewById(id);
      if (rbCurrentMonth == null) {
        break missingId;
      }

      id = R.id.rbDay30;
      RadioButton rbDay30 = rootView.findViewById(id);
      if (rbDay30 == null) {
        break missingId;
      }

      id = R.id.rbDay7;
      RadioButton rbDay7 = rootView.findViewById(id);
      if (rbDay7 == null) {
        break missingId;
      }

      id = R.id.rbLastMonth;
      RadioButton rbLastMonth = rootView.findViewById(id);
      if (rbLastMonth == null) {
        break missingId;
      }

      // A cast, not a lookup, because rgDate is the root. It comes after the four buttons, so a
      // missing button is reported before a root of the wrong type would throw a
      // ClassCastException.
      RadioGroup rgDate = (RadioGroup) rootView;

      return new LayoutRgStatisticsDateBinding((RadioGroup) rootView, rbCurrentMonth, rbDay30,
          rbDay7, rbLastMonth, rgDate);
    }
    // Runs only after a break; the resource name comes from the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
