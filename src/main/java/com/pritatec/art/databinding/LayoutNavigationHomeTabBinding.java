/*
 * Gives typed access to the home top bar: a logo, a switch area, a tab indicator and a title under
 * a RelativeLayout root. It is built either alone through inflate or, inside the home tab
 * fragment, through bind on the included view. bind looks the views up in field order and stops at
 * the first one that is absent.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for layout_navigation_home_tab, the home top bar with the page tabs.
 */
public final class LayoutNavigationHomeTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivLogo;

  @NonNull
  public final LinearLayout layoutSwitch;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView topTitle;

  private LayoutNavigationHomeTabBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRadiusImageView ivLogo, @NonNull LinearLayout layoutSwitch,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.layoutSwitch = layoutSwitch;
    this.magicIndicator = magicIndicator;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; addView attaches the root when requested, and a
    // true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_navigation_home_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationHomeTabBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id just searched, so the error names the first absent view; with iv_logo
    // and layout_switch found but magicIndicator missing, the message names magicIndicator and
    // top_title is never searched.
    missingId: {
      id = R.id.iv_logo;
      QMUIRadiusImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_switch;
      LinearLayout layoutSwitch = rootView.findViewById(id);
      if (layoutSwitch == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, also when it is the root of an include inside another
      // layout.
      return new LayoutNavigationHomeTabBinding((RelativeLayout) rootView, ivLogo, layoutSwitch,
          magicIndicator, topTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
