/*
 * Gives typed access to the activity_student_evaluate_detail layout: seven views and a navigation
 * bar wrapped as a LayoutNavigationTopBinding. The inflate overloads build the layout and pass its
 * root to bind. bind resolves each id in turn, binds the navigation bar as soon as it is found,
 * and builds the instance only when nothing is missing. All fields are final, and getRoot returns
 * the LinearLayout root.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityStudentEvaluateDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnPlanType;

  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  /**
   * A nested binding for the navigation bar, created by LayoutNavigationTopBinding.bind rather
   * than stored as a View.
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final RecyclerView rvStudentList;

  @NonNull
  public final TextView tvClassesName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  private ActivityStudentEvaluateDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnPlanType, @NonNull QMUIRadiusImageView ivTeacherHead,
      @NonNull LayoutNavigationTopBinding navigationTop, @NonNull RecyclerView rvStudentList,
      @NonNull TextView tvClassesName, @NonNull TextView tvNumber,
      @NonNull TextView tvTeacherName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnPlanType = btnPlanType;
    this.ivTeacherHead = ivTeacherHead;
    this.navigationTop = navigationTop;
    this.rvStudentList = rvStudentList;
    this.tvClassesName = tvClassesName;
    this.tvNumber = tvNumber;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentEvaluateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false so the layout params come from the parent, then attaches by
   * hand on request. attachToParent true with a null parent therefore throws a
   * NullPointerException from parent.addView.
   */
  @NonNull
  public static ActivityStudentEvaluateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_student_evaluate_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentEvaluateDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks here, so the constructor below is reached only when all eight ids
    // resolve.
    missingId: {
      id = R.id.btnPlanType;
      // findViewById casts to the declared type, so a view of another class under this id throws
      // ClassCastException instead of being reported as missing.
      QMUIRoundButton btnPlanType = rootView.findViewById(id);
      if (btnPlanType == null) {
        break missingId;
      }

      id = R.id.ivTeacherHead;
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.navigationTop;
      // Only needed as input to the nested bind, so it is held as a plain View.
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      // Runs before rvStudentList and the later ids are looked up, so the nested binding is
      // already built when a later id turns out to be missing.
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.rvStudentList;
      RecyclerView rvStudentList = rootView.findViewById(id);
      if (rvStudentList == null) {
        break missingId;
      }

      id = R.id.tvClassesName;
      TextView tvClassesName = rootView.findViewById(id);
      if (tvClassesName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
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

      // The root must be a LinearLayout; any other root type fails at this cast even though every
      // child was found.
      return new ActivityStudentEvaluateDetailBinding((LinearLayout) rootView, btnPlanType,
          ivTeacherHead, binding_navigationTop, rvStudentList, tvClassesName, tvNumber, tvTeacherName,
          tvTime);
    }
    // If rvStudentList is absent, btnPlanType, ivTeacherHead and navigationTop resolve, and id
    // keeps R.id.rvStudentList. The message then names it as package:id/rvStudentList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
