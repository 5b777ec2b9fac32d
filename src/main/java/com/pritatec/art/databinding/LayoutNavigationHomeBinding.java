/*
 * Binds layout_navigation_home, a RelativeLayout root holding a round logo image, two
 * LinearLayouts for service and switch areas and a title text view. Both inflate overloads end in
 * bind, which looks up four children by id in a fixed order and throws naming the first missing
 * one. layoutTopTitle is not looked up at all: it is the root itself, so it and getRoot return the
 * same object.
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

public final class LayoutNavigationHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivLogo;

  @NonNull
  public final LinearLayout layoutService;

  @NonNull
  public final LinearLayout layoutSwitch;

  /**
   * Refers to the same RelativeLayout as rootView, set from the root in bind.
   */
  @NonNull
  public final RelativeLayout layoutTopTitle;

  @NonNull
  public final TextView topTitle;

  private LayoutNavigationHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRadiusImageView ivLogo, @NonNull LinearLayout layoutService,
      @NonNull LinearLayout layoutSwitch, @NonNull RelativeLayout layoutTopTitle,
      @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.layoutService = layoutService;
    this.layoutSwitch = layoutSwitch;
    this.layoutTopTitle = layoutTopTitle;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_navigation_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each search so the message after a break names the failing view; iv_logo
      // is checked first.
      id = R.id.iv_logo;
      QMUIRadiusImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      // This id is camelCase while its neighbours are snake_case; the field name matches either
      // way.
      id = R.id.layoutService;
      LinearLayout layoutService = rootView.findViewById(id);
      if (layoutService == null) {
        break missingId;
      }

      id = R.id.layout_switch;
      LinearLayout layoutSwitch = rootView.findViewById(id);
      if (layoutSwitch == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a non-RelativeLayout root throws
      // ClassCastException before top_title is checked.
      RelativeLayout layoutTopTitle = (RelativeLayout) rootView;

      id = R.id.top_title;
      // Checked last, so top_title is named only when the three earlier views were all found.
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in layoutTopTitle.
      return new LayoutNavigationHomeBinding((RelativeLayout) rootView, ivLogo, layoutService,
          layoutSwitch, layoutTopTitle, topTitle);
    }
    // Turns the failed id into a name such as com.pritatec.art:id/iv_logo for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
