/*
 * Binds the item_course_order_set row, a LinearLayout with a menu icon and a menu name label, to
 * typed fields. inflate creates the views and bind looks up the two ids in order, throwing with
 * the resource name of the first missing one.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

public final class ItemCourseOrderSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final TextView tvMenuName;

  private ItemCourseOrderSetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenu,
      @NonNull TextView tvMenuName) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.tvMenuName = tvMenuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseOrderSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params are left unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseOrderSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. When attachToParent is true, the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_course_order_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseOrderSetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // ivMenu is checked before tvMenuName, so if both are absent the message names ivMenu.
      id = R.id.ivMenu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.tvMenuName;
      TextView tvMenuName = rootView.findViewById(id);
      if (tvMenuName == null) {
        break missingId;
      }

      // Reached only with both views present. The cast assumes the layout root is a LinearLayout.
      return new ItemCourseOrderSetBinding((LinearLayout) rootView, ivMenu, tvMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, not the raw int, goes into the message so the absent view can be
    // identified.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
