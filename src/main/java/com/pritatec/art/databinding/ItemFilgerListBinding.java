/*
 * Binds the item_filger_list layout, whose root is itself a QMUILinearLayout, to two text view
 * fields. Inflating goes through bind, which finds both children by id and fails fast on the first
 * one missing.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ItemFilgerListBinding implements ViewBinding {
  @NonNull
  private final QMUILinearLayout rootView;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final TextView tvTypeValue;

  private ItemFilgerListBinding(@NonNull QMUILinearLayout rootView, @NonNull TextView tvTypeName,
      @NonNull TextView tvTypeValue) {
    this.rootView = rootView;
    this.tvTypeName = tvTypeName;
    this.tvTypeValue = tvTypeValue;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilgerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilgerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so the inflater returns the layout root, not the parent, and
    // bind searches the right tree.
    View root = inflater.inflate(R.layout.item_filger_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilgerListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // tvTypeName is checked before tvTypeValue, so if both are missing the message names
      // tvTypeName.
      id = R.id.tvTypeName;
      TextView tvTypeName = rootView.findViewById(id);
      if (tvTypeName == null) {
        break missingId;
      }

      id = R.id.tvTypeValue;
      TextView tvTypeValue = rootView.findViewById(id);
      if (tvTypeValue == null) {
        break missingId;
      }

      // The root itself must be a QMUILinearLayout or this cast throws ClassCastException.
      return new ItemFilgerListBinding((QMUILinearLayout) rootView, tvTypeName, tvTypeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
