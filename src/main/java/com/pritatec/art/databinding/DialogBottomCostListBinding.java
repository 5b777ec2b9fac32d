/*
 * Gives typed access to the dialog_bottom_cost_list layout: a rounded linear root holding a title
 * row, a close control, a title and one RecyclerView. Inflate builds the tree and passes it to
 * bind, which finds the four children by id, or throws a NullPointerException naming the first one
 * it cannot find. It then stores them in final fields next to the root.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class DialogBottomCostListBinding implements ViewBinding {
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final TextView ivClose;

  @NonNull
  public final LinearLayout rlTitle;

  @NonNull
  public final RecyclerView rvCost;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance passes through the lookups in bind.
   */
  private DialogBottomCostListBinding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull TextView ivClose, @NonNull LinearLayout rlTitle, @NonNull RecyclerView rvCost,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlTitle = rlTitle;
    this.rvCost = rvCost;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomCostListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached tree, as a dialog needs when it sets its own content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomCostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout's root view and not parent; parent,
    // when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_bottom_cost_list, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomCostListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it on the missing view.
    // For example, a layout lacking rvCost fails on the third lookup, and the message names
    // rvCost.
    missingId: {
      id = R.id.ivClose;
      TextView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      LinearLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rvCost;
      RecyclerView rvCost = rootView.findViewById(id);
      if (rvCost == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root element to be a QMUIRoundLinearLayout, or a ClassCastException
      // is thrown.
      return new DialogBottomCostListBinding((QMUIRoundLinearLayout) rootView, ivClose, rlTitle,
          rvCost, tvTitle);
    }
    // Only reached by a break; getResourceName turns the failing id into the name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
