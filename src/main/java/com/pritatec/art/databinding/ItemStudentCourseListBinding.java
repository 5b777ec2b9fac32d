/*
 * Keeps typed references to the 20 views of the item_student_course_list layout under a
 * QMUILinearLayout root. inflate builds the layout, optionally adds it to a parent, then calls
 * bind; bind can also be used directly on an existing root. bind resolves each id in turn and, on
 * the first one not found, throws NullPointerException naming that id. When all are present it
 * passes them to the private constructor, and the resulting object is never modified.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Instances come only from bind, and each field refers to a view inside the tree returned by
 * getRoot.
 */
public final class ItemStudentCourseListBinding implements ViewBinding {
  @NonNull
  private final QMUILinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCourseType;

  @NonNull
  public final QMUIRoundButton btnJoinClass;

  /**
   * The field is typed LinearLayout. findViewById's generic result is cast at the assignment in
   * bind, so the view with this id must be a LinearLayout or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout btnSeeClassDetail;

  @NonNull
  public final ImageView ivClassSpread;

  @NonNull
  public final ImageView ivCourseStatus;

  @NonNull
  public final LinearLayout llClassDetail;

  @NonNull
  public final LinearLayout llCourseCount;

  @NonNull
  public final LinearLayout llCourseDays;

  /**
   * This is a QMUILinearLayout, like the root, so the view with the id llMenu must be that class
   * or a subclass.
   */
  @NonNull
  public final QMUILinearLayout llMenu;

  @NonNull
  public final LinearLayout llStudentClasses;

  @NonNull
  public final ProgressBar progressCourse;

  /**
   * This is the androidx RecyclerView type, so the layout must declare that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final RecyclerView rvClassList;

  @NonNull
  public final TextView tvCourseExpendTotal;

  @NonNull
  public final TextView tvCourseExpendTotalDays;

  @NonNull
  public final TextView tvCourseExpendUnused;

  @NonNull
  public final TextView tvCourseExpendUnusedDays;

  @NonNull
  public final TextView tvCourseExpendUsed;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvProcessRate;

  @NonNull
  public final TextView tvWorkEndDate;

  /**
   * The constructor stores references only. Parameters follow the same order as the lookups in
   * bind, and that order must be kept when a view is added or removed.
   */
  private ItemStudentCourseListBinding(@NonNull QMUILinearLayout rootView,
      @NonNull QMUIRoundButton btnCourseType, @NonNull QMUIRoundButton btnJoinClass,
      @NonNull LinearLayout btnSeeClassDetail, @NonNull ImageView ivClassSpread,
      @NonNull ImageView ivCourseStatus, @NonNull LinearLayout llClassDetail,
      @NonNull LinearLayout llCourseCount, @NonNull LinearLayout llCourseDays,
      @NonNull QMUILinearLayout llMenu, @NonNull LinearLayout llStudentClasses,
      @NonNull ProgressBar progressCourse, @NonNull RecyclerView rvClassList,
      @NonNull TextView tvCourseExpendTotal, @NonNull TextView tvCourseExpendTotalDays,
      @NonNull TextView tvCourseExpendUnused, @NonNull TextView tvCourseExpendUnusedDays,
      @NonNull TextView tvCourseExpendUsed, @NonNull TextView tvCourseName,
      @NonNull TextView tvProcessRate, @NonNull TextView tvWorkEndDate) {
    this.rootView = rootView;
    this.btnCourseType = btnCourseType;
    this.btnJoinClass = btnJoinClass;
    this.btnSeeClassDetail = btnSeeClassDetail;
    this.ivClassSpread = ivClassSpread;
    this.ivCourseStatus = ivCourseStatus;
    this.llClassDetail = llClassDetail;
    this.llCourseCount = llCourseCount;
    this.llCourseDays = llCourseDays;
    this.llMenu = llMenu;
    this.llStudentClasses = llStudentClasses;
    this.progressCourse = progressCourse;
    this.rvClassList = rvClassList;
    this.tvCourseExpendTotal = tvCourseExpendTotal;
    this.tvCourseExpendTotalDays = tvCourseExpendTotalDays;
    this.tvCourseExpendUnused = tvCourseExpendUnused;
    this.tvCourseExpendUnusedDays = tvCourseExpendUnusedDays;
    this.tvCourseExpendUsed = tvCourseExpendUsed;
    this.tvCourseName = tvCourseName;
    this.tvProcessRate = tvProcessRate;
    this.tvWorkEndDate = tvWorkEndDate;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params suited to parent without
    // adding it. If attachToParent is true while parent is null, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_student_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already attached when bind runs, so a failed lookup leaves the root in parent
    // while the call throws.
    return bind(root);
  }

  @NonNull
  public static ItemStudentCourseListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view so its id can be reported.
    int id;
    // A break out of this labelled block skips the constructor call and falls through to the error
    // path with id set to the failing lookup. Lookups run in parameter order, so with btnJoinClass
    // and tvCourseName both absent, btnJoinClass is reported.
    missingId: {
      id = R.id.btnCourseType;
      QMUIRoundButton btnCourseType = rootView.findViewById(id);
      if (btnCourseType == null) {
        break missingId;
      }

      id = R.id.btnJoinClass;
      QMUIRoundButton btnJoinClass = rootView.findViewById(id);
      if (btnJoinClass == null) {
        break missingId;
      }

      id = R.id.btnSeeClassDetail;
      LinearLayout btnSeeClassDetail = rootView.findViewById(id);
      if (btnSeeClassDetail == null) {
        break missingId;
      }

      id = R.id.ivClassSpread;
      ImageView ivClassSpread = rootView.findViewById(id);
      if (ivClassSpread == null) {
        break missingId;
      }

      id = R.id.ivCourseStatus;
      ImageView ivCourseStatus = rootView.findViewById(id);
      if (ivCourseStatus == null) {
        break missingId;
      }

      id = R.id.llClassDetail;
      LinearLayout llClassDetail = rootView.findViewById(id);
      if (llClassDetail == null) {
        break missingId;
      }

      id = R.id.llCourseCount;
      LinearLayout llCourseCount = rootView.findViewById(id);
      if (llCourseCount == null) {
        break missingId;
      }

      id = R.id.llCourseDays;
      LinearLayout llCourseDays = rootView.findViewById(id);
      if (llCourseDays == null) {
        break missingId;
      }

      id = R.id.llMenu;
      QMUILinearLayout llMenu = rootView.findViewById(id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.llStudentClasses;
      LinearLayout llStudentClasses = rootView.findViewById(id);
      if (llStudentClasses == null) {
        break missingId;
      }

      id = R.id.progressCourse;
      ProgressBar progressCourse = rootView.findViewById(id);
      if (progressCourse == null) {
        break missingId;
      }

      id = R.id.rvClassList;
      RecyclerView rvClassList = rootView.findViewById(id);
      if (rvClassList == null) {
        break missingId;
      }

      id = R.id.tvCourseExpendTotal;
      TextView tvCourseExpendTotal = rootView.findViewById(id);
      if (tvCourseExpendTotal == null) {
        break missingId;
      }

      id = R.id.tvCourseExpendTotalDays;
      TextView tvCourseExpendTotalDays = rootView.findViewById(id);
      if (tvCourseExpendTotalDays == null) {
        break missingId;
      }

      id = R.id.tvCourseExpendUnused;
      TextView tvCourseExpendUnused = rootView.findViewById(id);
      if (tvCourseExpendUnused == null) {
        break missingId;
      }

      id = R.id.tvCourseExpendUnusedDays;
      TextView tvCourseExpendUnusedDays = rootView.findViewById(id);
      if (tvCourseExpendUnusedDays == null) {
        break missingId;
      }

      id = R.id.tvCourseExpendUsed;
      TextView tvCourseExpendUsed = rootView.findViewById(id);
      if (tvCourseExpendUsed == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvProcessRate;
      TextView tvProcessRate = rootView.findViewById(id);
      if (tvProcessRate == null) {
        break missingId;
      }

      id = R.id.tvWorkEndDate;
      TextView tvWorkEndDate = rootView.findViewById(id);
      if (tvWorkEndDate == null) {
        break missingId;
      }

      // Runs only when all 20 views were found. The root cast throws ClassCastException if
      // rootView is not a QMUILinearLayout.
      return new ItemStudentCourseListBinding((QMUILinearLayout) rootView, btnCourseType,
          btnJoinClass, btnSeeClassDetail, ivClassSpread, ivCourseStatus, llClassDetail,
          llCourseCount, llCourseDays, llMenu, llStudentClasses, progressCourse, rvClassList,
          tvCourseExpendTotal, tvCourseExpendTotalDays, tvCourseExpendUnused,
          tvCourseExpendUnusedDays, tvCourseExpendUsed, tvCourseName, tvProcessRate, tvWorkEndDate);
    }
    // After a break, id is the lookup that came back null, reported for example as
    // com.pritatec.art:id/rvClassList.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown for a missing view. Callers that catch it get no
    // binding object at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
