/*
 * Wraps the item_course_coach_fee row, a LinearLayout holding a head image, a fee text and a user
 * name text. Instances come only from bind, reached directly or through inflate, and bind must
 * find all three children by id before the constructor runs.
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

public final class ItemCourseCoachFeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivUserHead;

  @NonNull
  public final TextView tvCourseFee;

  @NonNull
  public final TextView tvUserName;

  private ItemCourseCoachFeeBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivUserHead, @NonNull TextView tvCourseFee,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserHead = ivUserHead;
    this.tvCourseFee = tvCourseFee;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseCoachFeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no container is touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseCoachFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_course_coach_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseCoachFeeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only three lookups, the reported id can only be ivUserHead, tvCourseFee or
      // tvUserName, whichever missing one comes first in this order.
      id = R.id.ivUserHead;
      QMUIRadiusImageView ivUserHead = rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.tvCourseFee;
      TextView tvCourseFee = rootView.findViewById(id);
      if (tvCourseFee == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // getRoot later returns this same rootView, so the caller's row view and the binding's root
      // are one object.
      return new ItemCourseCoachFeeBinding((LinearLayout) rootView, ivUserHead, tvCourseFee,
          tvUserName);
    }
    // The resource name is resolved through the row's own Resources before the exception is
    // thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
