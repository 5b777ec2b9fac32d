/*
 * Binds the activity_set_product_stack layout: a LinearLayout root holding one QMUIRoundButton and
 * one RecyclerView. inflate inflates the layout and passes its root to bind, which looks up both
 * children by id and throws, naming the first one missing.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivitySetProductStackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton addNew;

  @NonNull
  public final RecyclerView rvSku;

  private ActivitySetProductStackBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton addNew, @NonNull RecyclerView rvSku) {
    this.rootView = rootView;
    this.addNew = addNew;
    this.rvSku = rvSku;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetProductStackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetProductStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for LayoutParams only; attaching happens separately so bind receives the
    // layout's root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_product_stack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetProductStackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The resource ids are add_new and rv_sku while the fields are addNew and rvSku, so renaming
      // one does not rename the other.
      id = R.id.add_new;
      QMUIRoundButton addNew = rootView.findViewById(id);
      if (addNew == null) {
        break missingId;
      }

      id = R.id.rv_sku;
      RecyclerView rvSku = rootView.findViewById(id);
      if (rvSku == null) {
        break missingId;
      }

      // Reached only when both views were found; a root that is not a LinearLayout makes the cast
      // throw ClassCastException.
      return new ActivitySetProductStackBinding((LinearLayout) rootView, addNew, rvSku);
    }
    // If add_new is missing, the message names it and rv_sku is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
