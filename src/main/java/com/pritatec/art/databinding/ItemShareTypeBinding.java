/*
 * Turns the item_share_type layout into a typed holder of its LinearLayout root, an icon and a
 * label. The inflate overloads create the view tree and always finish in bind. bind resolves both
 * children by id and stops on the first one it cannot find, throwing with that view's resource
 * name.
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

public final class ItemShareTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShareType;

  @NonNull
  public final TextView tvShareType;

  private ItemShareTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShareType,
      @NonNull TextView tvShareType) {
    this.rootView = rootView;
    this.ivShareType = ivShareType;
    this.tvShareType = tvShareType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, even when the caller asks for it. The inflater only uses
    // parent to build layout params, and the manual addView below does the attaching, so root is
    // always the inflated item.
    View root = inflater.inflate(R.layout.item_share_type, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order: the icon first, then the label.
      id = R.id.iv_share_type;
      ImageView ivShareType = rootView.findViewById(id);
      if (ivShareType == null) {
        break missingId;
      }

      id = R.id.tv_share_type;
      TextView tvShareType = rootView.findViewById(id);
      if (tvShareType == null) {
        break missingId;
      }

      // The root must be a LinearLayout. A root of any other type passes every lookup and then
      // throws ClassCastException here.
      return new ItemShareTypeBinding((LinearLayout) rootView, ivShareType, tvShareType);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
