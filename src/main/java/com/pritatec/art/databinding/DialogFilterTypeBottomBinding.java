/*
 * Gives typed access to the dialog_filter_type_bottom layout: confirm and reset buttons, a close
 * ImageView and a filter RecyclerView inside a rounded linear root. Inflate builds the tree and
 * passes it to bind, which finds all four children by id and stores them in final fields. The
 * first missing child stops bind with a NullPointerException naming its id, so a returned instance
 * has all four references set.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class DialogFilterTypeBottomBinding implements ViewBinding {
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnConfirm;

  @NonNull
  public final QMUIRoundButton btnReset;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvFilter;

  /**
   * Private, so instances come only from bind once all four lookups have passed.
   */
  private DialogFilterTypeBottomBinding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull QMUIRoundButton btnConfirm, @NonNull QMUIRoundButton btnReset,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvFilter) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.ivClose = ivClose;
    this.rvFilter = rvFilter;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterTypeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a tree that is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterTypeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own root view; parent, if given, only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_filter_type_bottom, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterTypeBottomBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first miss. A layout lacking btnReset passes the
    // first lookup, breaks on the second, and leaves id at R.id.btnReset.
    missingId: {
      id = R.id.btnConfirm;
      QMUIRoundButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnReset;
      QMUIRoundButton btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvFilter;
      RecyclerView rvFilter = rootView.findViewById(id);
      if (rvFilter == null) {
        break missingId;
      }

      // The cast requires the root element to be a QMUIRoundLinearLayout, or a ClassCastException
      // is thrown here.
      return new DialogFilterTypeBottomBinding((QMUIRoundLinearLayout) rootView, btnConfirm,
          btnReset, ivClose, rvFilter);
    }
    // Only a break reaches this line; getResourceName turns the failing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
