/*
 * Binds fragment_data_statistics_tab to a holder for a MagicIndicator and an MViewPager under a
 * LinearLayout root. inflate creates the tree and hands its root to bind. bind checks the two IDs
 * in order, magicIndicator then viewPager, and throws a NullPointerException naming the first
 * missing one. The binding only holds the two views and does not connect them.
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
import com.pritatec.art.customview.MViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentDataStatisticsTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final MViewPager viewPager;

  private FragmentDataStatisticsTabBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull MViewPager viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataStatisticsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataStatisticsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and then attached by hand, so bind always receives
    // the layout's own LinearLayout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_data_statistics_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataStatisticsTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // A view under this ID that is not an MViewPager fails the typed assignment with
      // ClassCastException rather than taking the missing-ID path.
      MViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentDataStatisticsTabBinding((LinearLayout) rootView, magicIndicator,
          viewPager);
    }
    // If both views are missing, only magicIndicator is reported, because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
