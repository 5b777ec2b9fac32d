/*
 * Binds item_week_layout, whose root is itself a WeekPlanLayout, so the weekPlanLayout field and
 * getRoot return the same object. Both inflate overloads end in bind, which needs no child lookups
 * and only checks for null and casts.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.module.yxl.timetableview.week.WeekPlanLayout;

public final class ItemWeekLayoutBinding implements ViewBinding {
  @NonNull
  private final WeekPlanLayout rootView;

  @NonNull
  public final WeekPlanLayout weekPlanLayout;

  private ItemWeekLayoutBinding(@NonNull WeekPlanLayout rootView,
      @NonNull WeekPlanLayout weekPlanLayout) {
    this.rootView = rootView;
    this.weekPlanLayout = weekPlanLayout;
  }

  @Override
  @NonNull
  public WeekPlanLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_week_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekLayoutBinding bind(@NonNull View rootView) {
    // The NonNull annotation does not block a null at run time, so this check throws with a named
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is needed because the wanted view is the root; a root of any other type
    // fails here with ClassCastException.
    WeekPlanLayout weekPlanLayout = (WeekPlanLayout) rootView;

    return new ItemWeekLayoutBinding((WeekPlanLayout) rootView, weekPlanLayout);
  }
}
