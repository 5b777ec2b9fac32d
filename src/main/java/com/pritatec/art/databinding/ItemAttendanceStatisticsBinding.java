/*
 * Wraps the item_attendance_statistics layout: a LinearLayout row holding a rounded teacher image,
 * the teacher name, and text views for sign, leave, reserve and absence totals and a sign rate.
 * inflate delegates to bind, which finds the seven children by id in field order. bind creates the
 * binding only when all seven are found. The first missing child stops the search and is named in
 * a NullPointerException.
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

public final class ItemAttendanceStatisticsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the row container and none of the child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  @NonNull
  public final TextView tvAbsenceNumTotal;

  @NonNull
  public final TextView tvLeaveNumTotal;

  @NonNull
  public final TextView tvReserveNumTotal;

  @NonNull
  public final TextView tvSignNumTotal;

  @NonNull
  public final TextView tvSignRate;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Reached only from bind, with every view already verified non-null.
   */
  private ItemAttendanceStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivTeacherHead, @NonNull TextView tvAbsenceNumTotal,
      @NonNull TextView tvLeaveNumTotal, @NonNull TextView tvReserveNumTotal,
      @NonNull TextView tvSignNumTotal, @NonNull TextView tvSignRate,
      @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.ivTeacherHead = ivTeacherHead;
    this.tvAbsenceNumTotal = tvAbsenceNumTotal;
    this.tvLeaveNumTotal = tvLeaveNumTotal;
    this.tvReserveNumTotal = tvReserveNumTotal;
    this.tvSignNumTotal = tvSignNumTotal;
    this.tvSignRate = tvSignRate;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttendanceStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row has no parent layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttendanceStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the parent produce the row's layout params.
    // Attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_attendance_statistics, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttendanceStatisticsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so the break leaves id pointing at the missing view. For
    // example, if tvReserveNumTotal is absent, the first three checks pass, and the message names
    // R.id.tvReserveNumTotal without ivTeacherHead or the later views being reported.
    missingId: {
      id = R.id.ivTeacherHead;
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.tvAbsenceNumTotal;
      TextView tvAbsenceNumTotal = rootView.findViewById(id);
      if (tvAbsenceNumTotal == null) {
        break missingId;
      }

      id = R.id.tvLeaveNumTotal;
      TextView tvLeaveNumTotal = rootView.findViewById(id);
      if (tvLeaveNumTotal == null) {
        break missingId;
      }

      id = R.id.tvReserveNumTotal;
      TextView tvReserveNumTotal = rootView.findViewById(id);
      if (tvReserveNumTotal == null) {
        break missingId;
      }

      id = R.id.tvSignNumTotal;
      TextView tvSignNumTotal = rootView.findViewById(id);
      if (tvSignNumTotal == null) {
        break missingId;
      }

      id = R.id.tvSignRate;
      TextView tvSignRate = rootView.findViewById(id);
      if (tvSignRate == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a different root type throws
      // ClassCastException here.
      return new ItemAttendanceStatisticsBinding((LinearLayout) rootView, ivTeacherHead,
          tvAbsenceNumTotal, tvLeaveNumTotal, tvReserveNumTotal, tvSignNumTotal, tvSignRate,
          tvTeacherName);
    }
    // Only a failed lookup reaches this point. The resource name makes the exception message
    // readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
