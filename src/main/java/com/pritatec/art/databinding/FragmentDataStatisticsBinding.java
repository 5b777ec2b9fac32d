/*
 * Wraps the root of the data statistics fragment layout, which has no views looked up by id.
 * inflate builds the layout, and bind only checks the root and casts it.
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

/**
 * Binding for fragment_data_statistics, whose only bound view is its root.
 */
public final class FragmentDataStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentDataStatisticsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; addView attaches the root when asked, and a
    // true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataStatisticsBinding bind(@NonNull View rootView) {
    // Java callers can still pass null despite the annotation, so this fails at once with the
    // parameter name; a root that is not a LinearLayout fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentDataStatisticsBinding((LinearLayout) rootView);
  }
}
