/*
 * Binds the item_product_sku_child layout, a LinearLayout holding an MEditText and a delete image.
 * Both inflate overloads delegate to bind. bind finds both views by their snake_case ids and
 * throws if either is absent.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.MEditText;

public final class ItemProductSkuChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MEditText etSukName;

  @NonNull
  public final ImageView ivDelete;

  private ItemProductSkuChildBinding(@NonNull LinearLayout rootView,
      @NonNull MEditText etSukName, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.etSukName = etSukName;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the caller must place
   * getRoot() into a container.
   */
  @NonNull
  public static ItemProductSkuChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductSkuChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned rather than parent; addView below
    // attaches it only when attachToParent is true, and throws if parent is null.
    View root = inflater.inflate(R.layout.item_product_sku_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductSkuChildBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // et_suk_name is looked up before iv_delete, so if both are absent id still holds
    // R.id.et_suk_name when the break runs, and the message names that id only.
    missingId: {
      id = R.id.et_suk_name;
      MEditText etSukName = rootView.findViewById(id);
      if (etSukName == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound view is not a LinearLayout.
      return new ItemProductSkuChildBinding((LinearLayout) rootView, etSukName, ivDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
