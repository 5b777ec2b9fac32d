/*
 * Binds layout_start_image, a RelativeLayout root holding an icon, three titled text views and a
 * row of three QMUIRoundButton views, to typed fields. inflate builds the tree from
 * R.layout.layout_start_image and passes its root to bind. bind finds all eight children by id in
 * a fixed order, and the first missing one ends the search with a NullPointerException naming it.
 * The root is exposed through getRoot and is not stored under any other field.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class LayoutStartImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Found by id under the root. The three radius buttons are separate lookups, so each must exist
   * in the layout, whether or not it sits inside this view.
   */
  @NonNull
  public final LinearLayout layoutIndex;

  @NonNull
  public final QMUIRoundButton radius1;

  @NonNull
  public final QMUIRoundButton radius2;

  @NonNull
  public final QMUIRoundButton radius3;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Private, so instances come only from bind, once every child has been found.
   */
  private LayoutStartImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout layoutIndex, @NonNull QMUIRoundButton radius1,
      @NonNull QMUIRoundButton radius2, @NonNull QMUIRoundButton radius3, @NonNull TextView tvDes,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.icon = icon;
    this.layoutIndex = layoutIndex;
    this.radius1 = radius1;
    this.radius2 = radius2;
    this.radius3 = radius3;
    this.tvDes = tvDes;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStartImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStartImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, with attaching done by addView below; a null parent together
    // with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.layout_start_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStartImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run icon, layoutIndex, radius1, radius2, radius3, tvDes, tvTitle1, tvTitle2, and the
    // first one not found breaks out. For example, if radius2 is absent, id is R.id.radius2 at the
    // break, and the message names radius2 even if tvTitle1 is also missing.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layoutIndex;
      LinearLayout layoutIndex = rootView.findViewById(id);
      if (layoutIndex == null) {
        break missingId;
      }

      id = R.id.radius1;
      QMUIRoundButton radius1 = rootView.findViewById(id);
      if (radius1 == null) {
        break missingId;
      }

      id = R.id.radius2;
      QMUIRoundButton radius2 = rootView.findViewById(id);
      if (radius2 == null) {
        break missingId;
      }

      id = R.id.radius3;
      QMUIRoundButton radius3 = rootView.findViewById(id);
      if (radius3 == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. A root that is not a RelativeLayout throws
      // a ClassCastException here, after the lookups.
      return new LayoutStartImageBinding((RelativeLayout) rootView, icon, layoutIndex, radius1,
          radius2, radius3, tvDes, tvTitle1, tvTitle2);
    }
    // Only one missing view is ever reported, because the search stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
