/*
 * Binds the product filter layout to typed fields. inflate builds the tree from
 * R.layout.activity_mall_product_filter, and bind finds three status checkboxes, the custom
 * MEditText keyword field, a divider view and a TextView by ID. If one is missing, bind reports
 * the first in lookup order.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.MEditText;

public final class ActivityMallProductFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three checkboxes are separate views, and nothing in this binding makes them exclusive or
   * links their checked states.
   */
  @NonNull
  public final CheckBox cbStatusAll;

  @NonNull
  public final CheckBox cbStatusDown;

  @NonNull
  public final CheckBox cbStatusUp;

  @NonNull
  public final MEditText etKeyword;

  /**
   * Held as a plain View, so any view class at line_viper passes the lookup.
   */
  @NonNull
  public final View lineViper;

  @NonNull
  public final TextView textView;

  private ActivityMallProductFilterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbStatusAll, @NonNull CheckBox cbStatusDown, @NonNull CheckBox cbStatusUp,
      @NonNull MEditText etKeyword, @NonNull View lineViper, @NonNull TextView textView) {
    this.rootView = rootView;
    this.cbStatusAll = cbStatusAll;
    this.cbStatusDown = cbStatusDown;
    this.cbStatusUp = cbStatusUp;
    this.etKeyword = etKeyword;
    this.lineViper = lineViper;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMallProductFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMallProductFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root. The
    // addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mall_product_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMallProductFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the first view that was
    // missing.
    missingId: {
      id = R.id.cbStatusAll;
      CheckBox cbStatusAll = rootView.findViewById(id);
      if (cbStatusAll == null) {
        break missingId;
      }

      id = R.id.cbStatusDown;
      CheckBox cbStatusDown = rootView.findViewById(id);
      if (cbStatusDown == null) {
        break missingId;
      }

      id = R.id.cbStatusUp;
      CheckBox cbStatusUp = rootView.findViewById(id);
      if (cbStatusUp == null) {
        break missingId;
      }

      id = R.id.et_keyword;
      // findViewById's generic result is cast when assigned. A view of another class at et_keyword
      // throws ClassCastException here and is not reported as a missing view.
      MEditText etKeyword = rootView.findViewById(id);
      if (etKeyword == null) {
        break missingId;
      }

      id = R.id.line_viper;
      View lineViper = rootView.findViewById(id);
      if (lineViper == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded. The root must be a LinearLayout for the
      // cast.
      return new ActivityMallProductFilterBinding((LinearLayout) rootView, cbStatusAll, cbStatusDown,
          cbStatusUp, etKeyword, lineViper, textView);
    }
    // Names the missing view by resource name, such as cbStatusDown if that checkbox was the first
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
