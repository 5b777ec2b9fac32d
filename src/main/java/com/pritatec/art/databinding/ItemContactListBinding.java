/*
 * Exposes the views of one item_contact_list row: a delete button, email and phone inputs, and a
 * relation-type container with its label. Creation always flows through bind, either directly for
 * an existing view or via inflate. bind checks the views in declaration order before building the
 * instance. The returned object only mirrors the view tree; whoever holds it attaches listeners
 * and text.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.MEditText;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemContactListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnDelete;

  @NonNull
  public final MEditText etEmail;

  @NonNull
  public final MEditText etPhone;

  @NonNull
  public final QMUILinearLayout llRelationType;

  @NonNull
  public final TextView tvRelationType;

  private ItemContactListBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnDelete, @NonNull MEditText etEmail, @NonNull MEditText etPhone,
      @NonNull QMUILinearLayout llRelationType, @NonNull TextView tvRelationType) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.llRelationType = llRelationType;
    this.tvRelationType = tvRelationType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the null parent from the one-argument inflate, the inflater has no parent to turn the
    // root's layout_ attributes into layout params, so those attributes are not applied.
    View root = inflater.inflate(R.layout.item_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDelete;
      // The generic findViewById casts on assignment, so a view with this id but another class
      // throws ClassCastException instead of breaking out.
      QMUIRoundButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.etEmail;
      MEditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPhone;
      MEditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.llRelationType;
      QMUILinearLayout llRelationType = rootView.findViewById(id);
      if (llRelationType == null) {
        break missingId;
      }

      id = R.id.tvRelationType;
      TextView tvRelationType = rootView.findViewById(id);
      if (tvRelationType == null) {
        break missingId;
      }

      // Builds the binding once all five children exist; the root cast relies on the layout's
      // outermost element being a LinearLayout.
      return new ItemContactListBinding((LinearLayout) rootView, btnDelete, etEmail, etPhone,
          llRelationType, tvRelationType);
    }
    // If etEmail were absent, id would still equal R.id.etEmail here, so the message names etEmail
    // and etPhone is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
