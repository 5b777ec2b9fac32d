/*
 * Binds one row of the item_evaluate_list_2 layout: a plan-type QMUIRoundButton, an inner
 * QMUILinearLayout and three text labels, exposed as typed fields. inflate builds the views and
 * bind looks up five ids in order, throwing with the resource name of the first missing one.
 * getRoot returns the outer LinearLayout, which is distinct from llRootView.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemEvaluateList2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnPlanType;

  /**
   * Looked up by id among the root's views, and not the same reference that getRoot returns.
   */
  @NonNull
  public final QMUILinearLayout llRootView;

  @NonNull
  public final TextView tvReserveCount;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance has passed bind's null checks.
   */
  private ItemEvaluateList2Binding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnPlanType, @NonNull QMUILinearLayout llRootView,
      @NonNull TextView tvReserveCount, @NonNull TextView tvTeacherName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnPlanType = btnPlanType;
    this.llRootView = llRootView;
    this.tvReserveCount = tvReserveCount;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvaluateList2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes without LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvaluateList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes LayoutParams only. When attachToParent is true it must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.item_evaluate_list_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvaluateList2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // btnPlanType is checked first, so it is the id named when several views are absent.
      id = R.id.btnPlanType;
      QMUIRoundButton btnPlanType = rootView.findViewById(id);
      if (btnPlanType == null) {
        break missingId;
      }

      id = R.id.llRootView;
      QMUILinearLayout llRootView = rootView.findViewById(id);
      if (llRootView == null) {
        break missingId;
      }

      id = R.id.tvReserveCount;
      TextView tvReserveCount = rootView.findViewById(id);
      if (tvReserveCount == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only with all five views found. The cast requires the layout root to be a
      // LinearLayout.
      return new ItemEvaluateList2Binding((LinearLayout) rootView, btnPlanType, llRootView,
          tvReserveCount, tvTeacherName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type for any missing view, matching the @NonNull fields.
    // Callers that expect optional views must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
