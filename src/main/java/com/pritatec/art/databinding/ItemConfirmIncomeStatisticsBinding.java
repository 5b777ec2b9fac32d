/*
 * Gives typed access to the views of one item_confirm_income_statistics row: a teacher head image
 * plus text fields for course, date, price, remark and teacher name. A caller inflates a new row
 * or binds an existing view, then writes into the public fields, and getRoot supplies the view to
 * place in a list or container. bind is the single place where the views are located, and it fails
 * fast with a named id if the layout lacks one.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemConfirmIncomeStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvPayPirce;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Stores references only and changes no view, so setting text or images is left to callers.
   */
  private ItemConfirmIncomeStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivTeacherHead, @NonNull TextView tvCourseName,
      @NonNull TextView tvCreateDate, @NonNull TextView tvPayPirce, @NonNull TextView tvRemark,
      @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.ivTeacherHead = ivTeacherHead;
    this.tvCourseName = tvCourseName;
    this.tvCreateDate = tvCreateDate;
    this.tvPayPirce = tvPayPirce;
    this.tvRemark = tvRemark;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfirmIncomeStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfirmIncomeStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent says, so the inflater never attaches and
    // returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_confirm_income_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfirmIncomeStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches rootView and all its descendants, so views nested in inner groups are
    // found too. If an id repeats, the first match in the tree is used.
    missingId: {
      id = R.id.ivTeacherHead;
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      TextView tvCreateDate = rootView.findViewById(id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvPayPirce;
      TextView tvPayPirce = rootView.findViewById(id);
      if (tvPayPirce == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // All six lookups passed; the views are handed over in the constructor's parameter order.
      return new ItemConfirmIncomeStatisticsBinding((LinearLayout) rootView, ivTeacherHead,
          tvCourseName, tvCreateDate, tvPayPirce, tvRemark, tvTeacherName);
    }
    // The failure surfaces as NullPointerException, so a caller that wants a fallback must catch
    // that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
