/*
 * Wraps the item_timetable_line layout, which exposes no child views, so the binding only holds
 * and returns its LinearLayout root. Both inflate overloads end in bind, which just checks for
 * null and casts.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

public final class ItemTimetableLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemTimetableLineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimetableLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimetableLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_timetable_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimetableLineBinding bind(@NonNull View rootView) {
    // The NonNull annotation does not stop a null at run time, so this check gives a named
    // exception instead of a failure deeper in.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the layout root is a LinearLayout; any other root type fails here with
    // ClassCastException.
    return new ItemTimetableLineBinding((LinearLayout) rootView);
  }
}
