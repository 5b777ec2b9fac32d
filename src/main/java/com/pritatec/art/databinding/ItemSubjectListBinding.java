/*
 * Binds the item_subject_list layout: a QMUILinearLayout root holding two round buttons and a text
 * view. bind looks up those three children by id, and it fills layoutRoot with the root itself
 * rather than a lookup, so layoutRoot and getRoot refer to the same view. The inflate methods
 * create the layout and pass it to bind. Any missing child makes bind throw an exception that
 * names its id.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemSubjectListBinding implements ViewBinding {
  @NonNull
  private final QMUILinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAllClose;

  @NonNull
  public final QMUIRoundButton btnAllShow;

  /**
   * The same object as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final QMUILinearLayout layoutRoot;

  @NonNull
  public final TextView tvSubjectName;

  private ItemSubjectListBinding(@NonNull QMUILinearLayout rootView,
      @NonNull QMUIRoundButton btnAllClose, @NonNull QMUIRoundButton btnAllShow,
      @NonNull QMUILinearLayout layoutRoot, @NonNull TextView tvSubjectName) {
    this.rootView = rootView;
    this.btnAllClose = btnAllClose;
    this.btnAllShow = btnAllShow;
    this.layoutRoot = layoutRoot;
    this.tvSubjectName = tvSubjectName;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    // Returns the same view as the layoutRoot field.
    return rootView;
  }

  @NonNull
  public static ItemSubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled in the next step, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.item_subject_list, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectListBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // A failed lookup breaks to the error code after the block with id set to that lookup. For
    // example, if btnAllShow is missing, the message names btnAllShow.
    missingId: {
      id = R.id.btnAllClose;
      QMUIRoundButton btnAllClose = rootView.findViewById(id);
      if (btnAllClose == null) {
        break missingId;
      }

      id = R.id.btnAllShow;
      QMUIRoundButton btnAllShow = rootView.findViewById(id);
      if (btnAllShow == null) {
        break missingId;
      }

      // No lookup is made for the root, and id is left unchanged. This step cannot break; a root
      // of another type throws a ClassCastException here.
      QMUILinearLayout layoutRoot = (QMUILinearLayout) rootView;

      id = R.id.tvSubjectName;
      TextView tvSubjectName = rootView.findViewById(id);
      if (tvSubjectName == null) {
        break missingId;
      }

      // rootView and layoutRoot are passed as the same object, so both fields point at one view.
      return new ItemSubjectListBinding((QMUILinearLayout) rootView, btnAllClose, btnAllShow,
          layoutRoot, tvSubjectName);
    }
    // Only reached through a break from one of the three lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
