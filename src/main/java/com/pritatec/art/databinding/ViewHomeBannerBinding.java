/*
 * Binds view_home_banner, a QMUIRelativeLayout root holding a Banner, to typed fields. inflate
 * builds the tree and passes its root to bind. bind finds the banner by id and throws a
 * NullPointerException naming home_list_banner if it is absent, then casts the root.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.youth.banner.Banner;

public final class ViewHomeBannerBinding implements ViewBinding {
  @NonNull
  private final QMUIRelativeLayout rootView;

  @NonNull
  public final Banner homeListBanner;

  private ViewHomeBannerBinding(@NonNull QMUIRelativeLayout rootView,
      @NonNull Banner homeListBanner) {
    this.rootView = rootView;
    this.homeListBanner = homeListBanner;
  }

  @Override
  @NonNull
  public QMUIRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does, and it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeBannerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The single lookup is the only way out of this block, besides the successful return.
    missingId: {
      id = R.id.home_list_banner;
      Banner homeListBanner = rootView.findViewById(id);
      if (homeListBanner == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing banner is reported before a root of the
      // wrong type throws a ClassCastException.
      return new ViewHomeBannerBinding((QMUIRelativeLayout) rootView, homeListBanner);
    }
    // id is always R.id.home_list_banner here, because that is the only lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
