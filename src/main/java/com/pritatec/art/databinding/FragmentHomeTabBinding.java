/*
 * Binds the home tab fragment layout: an included top bar and a pager. bind finds the top bar's
 * root view by id and hands it to LayoutNavigationHomeTabBinding.bind. The logo, title and
 * indicator are therefore reached through the nested topBar binding, not through fields of this
 * class.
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

/**
 * Binding for fragment_home_tab: the home top bar and the pager of its pages.
 */
public final class FragmentHomeTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding whose getRoot is the view found under the topBar id.
   */
  @NonNull
  public final LayoutNavigationHomeTabBinding topBar;

  @NonNull
  public final MViewPager viewPager;

  private FragmentHomeTabBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNavigationHomeTabBinding topBar, @NonNull MViewPager viewPager) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topBar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // The nested bind runs before the pager is looked up and throws on its own first missing
      // view, so a broken top bar is reported even when viewPager is also absent.
      LayoutNavigationHomeTabBinding binding_topBar = LayoutNavigationHomeTabBinding.bind(topBar);

      id = R.id.viewPager;
      MViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentHomeTabBinding((LinearLayout) rootView, binding_topBar, viewPager);
    }
    // id still holds the last id tried here, either topBar or viewPager, whichever was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
