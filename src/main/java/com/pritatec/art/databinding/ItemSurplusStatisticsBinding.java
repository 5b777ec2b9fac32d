/*
 * Binds the item_surplus_statistics layout, a LinearLayout root with three text views that bind
 * finds by id. The inflate methods create the layout and pass it to bind, which returns a binding
 * only when all three are present. Otherwise it throws an exception that names the first missing
 * id, so the three public fields are never null on a returned instance.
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

public final class ItemSurplusStatisticsBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. The three text views below are its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvSurplusFeeAmount;

  @NonNull
  public final TextView tvSurplusTimesTotal;

  /**
   * Private, so instances come only from bind after all three lookups succeed.
   */
  private ItemSurplusStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCourseName, @NonNull TextView tvSurplusFeeAmount,
      @NonNull TextView tvSurplusTimesTotal) {
    this.rootView = rootView;
    this.tvCourseName = tvCourseName;
    this.tvSurplusFeeAmount = tvSurplusFeeAmount;
    this.tvSurplusTimesTotal = tvSurplusTimesTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurplusStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurplusStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.item_surplus_statistics, parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurplusStatisticsBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Each lookup breaks to the error code after the block on failure, leaving id at that lookup.
    // For example, if only tvSurplusTimesTotal is missing, two lookups pass and the message names
    // tvSurplusTimesTotal.
    missingId: {
      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvSurplusFeeAmount;
      TextView tvSurplusFeeAmount = rootView.findViewById(id);
      if (tvSurplusFeeAmount == null) {
        break missingId;
      }

      id = R.id.tvSurplusTimesTotal;
      TextView tvSurplusTimesTotal = rootView.findViewById(id);
      if (tvSurplusTimesTotal == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new ItemSurplusStatisticsBinding((LinearLayout) rootView, tvCourseName,
          tvSurplusFeeAmount, tvSurplusTimesTotal);
    }
    // Reached only through a break. It converts the failing id to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
