/*
 * Connects the course-purchase screen layout to typed fields for its buttons, student and teacher
 * panels, card-type row, course list and text labels. inflate creates the view tree from the
 * layout resource and passes its root to bind. bind looks up eighteen children one after another,
 * stopping at the first id not found, and builds the binding only when all are present. A missing
 * child ends in a NullPointerException carrying that id's resource name. Callers reach every child
 * through the public final fields and the outer LinearLayout through getRoot.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityBuyCourseBinding implements ViewBinding {
  /**
   * Holds the outer LinearLayout that getRoot returns; the children are exposed separately as
   * public final fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final QMUIRoundButton btnStatus;

  @NonNull
  public final QMUIRadiusImageView ivStudentHead;

  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final QMUILinearLayout llStudent;

  @NonNull
  public final LinearLayout llStudentView;

  @NonNull
  public final QMUILinearLayout llTeacher;

  @NonNull
  public final LinearLayout llTeacherView;

  @NonNull
  public final QMUILinearLayout llUserCardType;

  @NonNull
  public final RecyclerView rvCourse;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSelectStudent;

  @NonNull
  public final TextView tvSelectTeacher;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvSumAmount;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvUserCardType;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned a
   * non-null view; this keeps the non-null annotations on the fields true.
   */
  private ActivityBuyCourseBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull QMUIRoundButton btnStatus,
      @NonNull QMUIRadiusImageView ivStudentHead, @NonNull QMUIRadiusImageView ivTeacherHead,
      @NonNull LinearLayout llBottom, @NonNull QMUILinearLayout llStudent,
      @NonNull LinearLayout llStudentView, @NonNull QMUILinearLayout llTeacher,
      @NonNull LinearLayout llTeacherView, @NonNull QMUILinearLayout llUserCardType,
      @NonNull RecyclerView rvCourse, @NonNull TextView tvPhone,
      @NonNull TextView tvSelectStudent, @NonNull TextView tvSelectTeacher,
      @NonNull TextView tvStudentName, @NonNull TextView tvSumAmount,
      @NonNull TextView tvTeacherName, @NonNull TextView tvUserCardType) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnStatus = btnStatus;
    this.ivStudentHead = ivStudentHead;
    this.ivTeacherHead = ivTeacherHead;
    this.llBottom = llBottom;
    this.llStudent = llStudent;
    this.llStudentView = llStudentView;
    this.llTeacher = llTeacher;
    this.llTeacherView = llTeacherView;
    this.llUserCardType = llUserCardType;
    this.rvCourse = rvCourse;
    this.tvPhone = tvPhone;
    this.tvSelectStudent = tvSelectStudent;
    this.tvSelectTeacher = tvSelectTeacher;
    this.tvStudentName = tvStudentName;
    this.tvSumAmount = tvSumAmount;
    this.tvTeacherName = tvTeacherName;
    this.tvUserCardType = tvUserCardType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; when attachToParent is true it is added
    // to parent afterwards, and in either case bind gets the freshly inflated root.
    View root = inflater.inflate(R.layout.activity_buy_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyCourseBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is overwritten with the id about to be searched, so breaking out
    // leaves it equal to the first missing id. For example, if tvPhone is absent, the views after
    // it are never looked up and id is R.id.tvPhone at the throw.
    missingId: {
      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      QMUIRoundButton btnStatus = rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.ivStudentHead;
      QMUIRadiusImageView ivStudentHead = rootView.findViewById(id);
      if (ivStudentHead == null) {
        break missingId;
      }

      id = R.id.ivTeacherHead;
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      // findViewById returns a generic type that is cast on assignment, so a view under this id
      // that is a plain LinearLayout rather than a QMUILinearLayout throws ClassCastException here
      // instead of reaching the missing-id path.
      id = R.id.llStudent;
      QMUILinearLayout llStudent = rootView.findViewById(id);
      if (llStudent == null) {
        break missingId;
      }

      id = R.id.llStudentView;
      LinearLayout llStudentView = rootView.findViewById(id);
      if (llStudentView == null) {
        break missingId;
      }

      id = R.id.llTeacher;
      QMUILinearLayout llTeacher = rootView.findViewById(id);
      if (llTeacher == null) {
        break missingId;
      }

      id = R.id.llTeacherView;
      LinearLayout llTeacherView = rootView.findViewById(id);
      if (llTeacherView == null) {
        break missingId;
      }

      id = R.id.llUserCardType;
      QMUILinearLayout llUserCardType = rootView.findViewById(id);
      if (llUserCardType == null) {
        break missingId;
      }

      id = R.id.rvCourse;
      RecyclerView rvCourse = rootView.findViewById(id);
      if (rvCourse == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvSelectStudent;
      TextView tvSelectStudent = rootView.findViewById(id);
      if (tvSelectStudent == null) {
        break missingId;
      }

      id = R.id.tvSelectTeacher;
      TextView tvSelectTeacher = rootView.findViewById(id);
      if (tvSelectTeacher == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextView tvStudentName = rootView.findViewById(id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.tvSumAmount;
      TextView tvSumAmount = rootView.findViewById(id);
      if (tvSumAmount == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tvUserCardType;
      TextView tvUserCardType = rootView.findViewById(id);
      if (tvUserCardType == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the root must itself be a LinearLayout, or
      // this cast throws ClassCastException.
      return new ActivityBuyCourseBinding((LinearLayout) rootView, btnSave, btnStatus, ivStudentHead,
          ivTeacherHead, llBottom, llStudent, llStudentView, llTeacher, llTeacherView, llUserCardType,
          rvCourse, tvPhone, tvSelectStudent, tvSelectTeacher, tvStudentName, tvSumAmount,
          tvTeacherName, tvUserCardType);
    }
    // Converts the failing integer id into its full resource name so the error identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised deliberately here, so a layout that lacks a required view
    // fails at bind time instead of at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
