/*
 * Binds the VIP card edit layout to four typed children: an adviser icon, an amount-detail
 * container, an adviser-edit container and an adviser text view. inflate builds the tree and hands
 * it to bind, which looks up each child by id and either returns the binding or throws, naming the
 * first child it could not find.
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

public final class ActivityVipCardEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEditAdviser;

  @NonNull
  public final LinearLayout layoutAmountDetail;

  @NonNull
  public final LinearLayout layoutEditAdviser;

  @NonNull
  public final TextView tvAdviser;

  private ActivityVipCardEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEditAdviser, @NonNull LinearLayout layoutAmountDetail,
      @NonNull LinearLayout layoutEditAdviser, @NonNull TextView tvAdviser) {
    this.rootView = rootView;
    this.ivEditAdviser = ivEditAdviser;
    this.layoutAmountDetail = layoutAmountDetail;
    this.layoutEditAdviser = layoutEditAdviser;
    this.tvAdviser = tvAdviser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCardEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root layout params from parent without
    // adding it to parent; the addView below attaches it only when asked, and it needs a non-null
    // parent then.
    View root = inflater.inflate(R.layout.activity_vip_card_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCardEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // These ids use underscore names such as iv_edit_adviser while the fields use camel case;
      // the lookup depends only on the R.id value.
      id = R.id.iv_edit_adviser;
      ImageView ivEditAdviser = rootView.findViewById(id);
      if (ivEditAdviser == null) {
        break missingId;
      }

      id = R.id.layout_amount_detail;
      LinearLayout layoutAmountDetail = rootView.findViewById(id);
      if (layoutAmountDetail == null) {
        break missingId;
      }

      id = R.id.layout_edit_adviser;
      LinearLayout layoutEditAdviser = rootView.findViewById(id);
      if (layoutEditAdviser == null) {
        break missingId;
      }

      id = R.id.tv_adviser;
      TextView tvAdviser = rootView.findViewById(id);
      if (tvAdviser == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout. That error differs
      // from the missing-view message below.
      return new ActivityVipCardEditBinding((LinearLayout) rootView, ivEditAdviser,
          layoutAmountDetail, layoutEditAdviser, tvAdviser);
    }
    // Example message: "Missing required view with ID: com.pritatec.art:id/tv_adviser".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
