/*
 * Binds the item_income_statistics layout to typed fields: a LinearLayout root with a teacher head
 * image and five text views for course, date, price, remark and student name. inflate creates the
 * tree without attaching it and calls bind, which resolves the six children in field order.
 * Callers get a binding only when every child exists; otherwise a NullPointerException names the
 * first id whose lookup failed.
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

public final class ItemIncomeStatisticsBinding implements ViewBinding {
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
  public final TextView tvStudentName;

  private ItemIncomeStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivTeacherHead, @NonNull TextView tvCourseName,
      @NonNull TextView tvCreateDate, @NonNull TextView tvPayPirce, @NonNull TextView tvRemark,
      @NonNull TextView tvStudentName) {
    this.rootView = rootView;
    this.ivTeacherHead = ivTeacherHead;
    this.tvCourseName = tvCourseName;
    this.tvCreateDate = tvCreateDate;
    this.tvPayPirce = tvPayPirce;
    this.tvRemark = tvRemark;
    this.tvStudentName = tvStudentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomeStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncomeStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, since an attaching inflate would return the parent
    // instead of the root that bind needs.
    View root = inflater.inflate(R.layout.item_income_statistics, parent, false);
    if (attachToParent) {
      // Here parent must be non-null, or NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncomeStatisticsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Assigning id first means a break leaves it on the failed view; with tvPayPirce missing, id
      // is R.id.tvPayPirce and the later tvRemark and tvStudentName are never looked up.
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

      id = R.id.tvStudentName;
      TextView tvStudentName = rootView.findViewById(id);
      if (tvStudentName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a LinearLayout.
      return new ItemIncomeStatisticsBinding((LinearLayout) rootView, ivTeacherHead, tvCourseName,
          tvCreateDate, tvPayPirce, tvRemark, tvStudentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
