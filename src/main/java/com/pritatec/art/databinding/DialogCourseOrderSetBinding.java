/*
 * Gives typed access to the dialog_course_order_set layout: a rounded linear root holding one
 * RecyclerView. Inflate builds the tree and passes it to bind, which finds the list by id or
 * throws a NullPointerException naming that id.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class DialogCourseOrderSetBinding implements ViewBinding {
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final RecyclerView rvMenu;

  /**
   * Private, so instances come only from bind once rvMenu has been found.
   */
  private DialogCourseOrderSetBinding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull RecyclerView rvMenu) {
    this.rootView = rootView;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseOrderSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseOrderSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the layout's root and bind receives the view it
    // expects.
    View root = inflater.inflate(R.layout.dialog_course_order_set, parent, false);
    // Calls addView on parent directly, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseOrderSetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // With a single lookup, a break can only leave id at R.id.rvMenu.
    missingId: {
      id = R.id.rvMenu;
      RecyclerView rvMenu = rootView.findViewById(id);
      if (rvMenu == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a QMUIRoundLinearLayout.
      return new DialogCourseOrderSetBinding((QMUIRoundLinearLayout) rootView, rvMenu);
    }
    // Reached only after rvMenu is not found; getResourceName gives its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
