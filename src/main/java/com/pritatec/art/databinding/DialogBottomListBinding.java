/*
 * Gives typed access to the dialog_bottom_list layout, which has the same shape as the cost-list
 * dialog but a list resolved from R.id.rvFilterItemList. Inflate builds the tree and bind resolves
 * four required children by id into final fields. If any child is absent, bind throws a
 * NullPointerException naming that id instead of returning an instance.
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

public final class DialogBottomListBinding implements ViewBinding {
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final TextView ivClose;

  @NonNull
  public final LinearLayout rlTitle;

  @NonNull
  public final RecyclerView rvFilterItemList;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances are made only by bind once every child has been found.
   */
  private DialogBottomListBinding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull TextView ivClose, @NonNull LinearLayout rlTitle,
      @NonNull RecyclerView rvFilterItemList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlTitle = rlTitle;
    this.rvFilterItemList = rvFilterItemList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false produce a detached tree whose root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that root is the inflated layout's own root; attaching, when
    // asked for, is done by addView below.
    View root = inflater.inflate(R.layout.dialog_bottom_list, parent, false);
    // A true attachToParent with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookups run in field order and stop at the first miss. If only tvTitle is absent, three
    // lookups succeed, the fourth breaks, and id still holds R.id.tvTitle.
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

      id = R.id.rvFilterItemList;
      RecyclerView rvFilterItemList = rootView.findViewById(id);
      if (rvFilterItemList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout's root must be a QMUIRoundLinearLayout for this cast to succeed.
      return new DialogBottomListBinding((QMUIRoundLinearLayout) rootView, ivClose, rlTitle,
          rvFilterItemList, tvTitle);
    }
    // Runs only after a break; getResourceName gives the failing id's full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
