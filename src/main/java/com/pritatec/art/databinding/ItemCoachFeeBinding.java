/*
 * Binds the item_coach_fee layout, a LinearLayout row whose fields expose three MEditText inputs,
 * a select image, a head image and a name text. inflate creates the view tree and hands its root
 * to bind, which resolves every field by id before the private constructor stores them. Nothing is
 * cached between calls, so each inflate or bind call returns a new binding.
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
import com.pritatec.art.customview.MEditText;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemCoachFeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MEditText edInput;

  @NonNull
  public final MEditText etOutTimes;

  @NonNull
  public final MEditText etStudentTimes;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final QMUIRadiusImageView ivUserHead;

  @NonNull
  public final TextView tvUserName;

  private ItemCoachFeeBinding(@NonNull LinearLayout rootView, @NonNull MEditText edInput,
      @NonNull MEditText etOutTimes, @NonNull MEditText etStudentTimes,
      @NonNull ImageView ivSelect, @NonNull QMUIRadiusImageView ivUserHead,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.edInput = edInput;
    this.etOutTimes = etOutTimes;
    this.etStudentTimes = etStudentTimes;
    this.ivSelect = ivSelect;
    this.ivUserHead = ivUserHead;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoachFeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoachFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_coach_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoachFeeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id is ed_input while the field is named edInput. The id constant and the layout
      // must stay in step, or bind fails here.
      id = R.id.ed_input;
      MEditText edInput = rootView.findViewById(id);
      if (edInput == null) {
        break missingId;
      }

      id = R.id.etOutTimes;
      MEditText etOutTimes = rootView.findViewById(id);
      if (etOutTimes == null) {
        break missingId;
      }

      id = R.id.etStudentTimes;
      MEditText etStudentTimes = rootView.findViewById(id);
      if (etStudentTimes == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivUserHead;
      QMUIRadiusImageView ivUserHead = rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; three of them share the
      // MEditText type, so a swap would still compile.
      return new ItemCoachFeeBinding((LinearLayout) rootView, edInput, etOutTimes, etStudentTimes,
          ivSelect, ivUserHead, tvUserName);
    }
    // Only the first absent view is reported. If both etOutTimes and ivSelect were missing, the
    // message names etOutTimes because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
