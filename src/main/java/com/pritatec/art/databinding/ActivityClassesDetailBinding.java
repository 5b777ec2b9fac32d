/*
 * Binds the class-detail screen's layout to typed view references. inflate builds the tree from
 * R.layout.activity_classes_detail and passes its root to bind. bind looks up each required child
 * by ID in a fixed order, wraps the top bar include in a LayoutNavigationTopBinding, and hands
 * everything to the private constructor. A missing view stops the lookups at the first absent ID
 * and raises a NullPointerException naming it. Beyond those lookups, the class keeps only final
 * references; it adds no listeners and no state.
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
import com.pritatec.art.customview.MViewPager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityClassesDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAddScheduling;

  @NonNull
  public final QMUIRoundButton btnAddStudent;

  @NonNull
  public final QMUIRoundButton btnChangeClass;

  /**
   * Typed as TextView, not QMUIRoundButton like the neighbouring btn fields, so only TextView
   * methods are available without a cast.
   */
  @NonNull
  public final TextView btnCourseName;

  @NonNull
  public final TextView btnRemark;

  @NonNull
  public final QMUIRoundButton btnRemoveStudent;

  @NonNull
  public final QMUIRoundButton btnStatusEnd;

  @NonNull
  public final QMUIRoundButton btnStatusReday;

  @NonNull
  public final QMUIRoundButton btnStatusStart;

  @NonNull
  public final TextView btnStudentNum;

  @NonNull
  public final LinearLayout llStudentBottomBar;

  /**
   * magicIndicator and viewPager are bound independently; nothing here connects the indicator to
   * the pager, so that linking is left to the caller.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LayoutNavigationTopBinding topBar;

  @NonNull
  public final TextView tvAllowLeave;

  @NonNull
  public final TextView tvClassesName;

  @NonNull
  public final TextView tvCompleteCourseNum;

  @NonNull
  public final TextView tvCourseProgress;

  @NonNull
  public final TextView tvPeopleNum;

  @NonNull
  public final MViewPager viewPager;

  /**
   * Private, so instances come only from bind; it assigns fields without checks and relies on bind
   * having found every view.
   */
  private ActivityClassesDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAddScheduling, @NonNull QMUIRoundButton btnAddStudent,
      @NonNull QMUIRoundButton btnChangeClass, @NonNull TextView btnCourseName,
      @NonNull TextView btnRemark, @NonNull QMUIRoundButton btnRemoveStudent,
      @NonNull QMUIRoundButton btnStatusEnd, @NonNull QMUIRoundButton btnStatusReday,
      @NonNull QMUIRoundButton btnStatusStart, @NonNull TextView btnStudentNum,
      @NonNull LinearLayout llStudentBottomBar, @NonNull MagicIndicator magicIndicator,
      @NonNull LayoutNavigationTopBinding topBar, @NonNull TextView tvAllowLeave,
      @NonNull TextView tvClassesName, @NonNull TextView tvCompleteCourseNum,
      @NonNull TextView tvCourseProgress, @NonNull TextView tvPeopleNum,
      @NonNull MViewPager viewPager) {
    this.rootView = rootView;
    this.btnAddScheduling = btnAddScheduling;
    this.btnAddStudent = btnAddStudent;
    this.btnChangeClass = btnChangeClass;
    this.btnCourseName = btnCourseName;
    this.btnRemark = btnRemark;
    this.btnRemoveStudent = btnRemoveStudent;
    this.btnStatusEnd = btnStatusEnd;
    this.btnStatusReday = btnStatusReday;
    this.btnStatusStart = btnStatusStart;
    this.btnStudentNum = btnStudentNum;
    this.llStudentBottomBar = llStudentBottomBar;
    this.magicIndicator = magicIndicator;
    this.topBar = topBar;
    this.tvAllowLeave = tvAllowLeave;
    this.tvClassesName = tvClassesName;
    this.tvCompleteCourseNum = tvCompleteCourseNum;
    this.tvCourseProgress = tvCourseProgress;
    this.tvPeopleNum = tvPeopleNum;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflated root, not parent, is returned. Attaching
    // happens below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_classes_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing every ID below at any depth. A view found under one
   * of these IDs with the wrong class fails with ClassCastException at its assignment, not with
   * the missing-view message.
   */
  @NonNull
  public static ActivityClassesDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btnAddScheduling;
      // Example: if btnAddScheduling is present but btnAddStudent is not, the second lookup breaks
      // with id equal to R.id.btnAddStudent. The error then names btnAddStudent, and the later
      // views are never checked.
      QMUIRoundButton btnAddScheduling = rootView.findViewById(id);
      if (btnAddScheduling == null) {
        break missingId;
      }

      id = R.id.btnAddStudent;
      QMUIRoundButton btnAddStudent = rootView.findViewById(id);
      if (btnAddStudent == null) {
        break missingId;
      }

      id = R.id.btnChangeClass;
      QMUIRoundButton btnChangeClass = rootView.findViewById(id);
      if (btnChangeClass == null) {
        break missingId;
      }

      id = R.id.btnCourseName;
      TextView btnCourseName = rootView.findViewById(id);
      if (btnCourseName == null) {
        break missingId;
      }

      id = R.id.btnRemark;
      TextView btnRemark = rootView.findViewById(id);
      if (btnRemark == null) {
        break missingId;
      }

      id = R.id.btnRemoveStudent;
      QMUIRoundButton btnRemoveStudent = rootView.findViewById(id);
      if (btnRemoveStudent == null) {
        break missingId;
      }

      id = R.id.btnStatusEnd;
      QMUIRoundButton btnStatusEnd = rootView.findViewById(id);
      if (btnStatusEnd == null) {
        break missingId;
      }

      id = R.id.btnStatusReday;
      QMUIRoundButton btnStatusReday = rootView.findViewById(id);
      if (btnStatusReday == null) {
        break missingId;
      }

      id = R.id.btnStatusStart;
      QMUIRoundButton btnStatusStart = rootView.findViewById(id);
      if (btnStatusStart == null) {
        break missingId;
      }

      id = R.id.btnStudentNum;
      TextView btnStudentNum = rootView.findViewById(id);
      if (btnStudentNum == null) {
        break missingId;
      }

      id = R.id.llStudentBottomBar;
      LinearLayout llStudentBottomBar = rootView.findViewById(id);
      if (llStudentBottomBar == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Found as a plain View because only the binding wrapped around it is stored.
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // Built before the text views and view pager are looked up, so anything it throws appears
      // ahead of those checks.
      LayoutNavigationTopBinding binding_topBar = LayoutNavigationTopBinding.bind(topBar);

      id = R.id.tvAllowLeave;
      TextView tvAllowLeave = rootView.findViewById(id);
      if (tvAllowLeave == null) {
        break missingId;
      }

      id = R.id.tvClassesName;
      TextView tvClassesName = rootView.findViewById(id);
      if (tvClassesName == null) {
        break missingId;
      }

      id = R.id.tvCompleteCourseNum;
      TextView tvCompleteCourseNum = rootView.findViewById(id);
      if (tvCompleteCourseNum == null) {
        break missingId;
      }

      id = R.id.tvCourseProgress;
      TextView tvCourseProgress = rootView.findViewById(id);
      if (tvCourseProgress == null) {
        break missingId;
      }

      id = R.id.tvPeopleNum;
      TextView tvPeopleNum = rootView.findViewById(id);
      if (tvPeopleNum == null) {
        break missingId;
      }

      id = R.id.viewPager;
      MViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The order must follow the constructor's parameters. Many share a type (QMUIRoundButton,
      // TextView), so a swapped argument would compile and bind the wrong view. The cast fails
      // with ClassCastException if the root is not a LinearLayout.
      return new ActivityClassesDetailBinding((LinearLayout) rootView, btnAddScheduling,
          btnAddStudent, btnChangeClass, btnCourseName, btnRemark, btnRemoveStudent, btnStatusEnd,
          btnStatusReday, btnStatusStart, btnStudentNum, llStudentBottomBar, magicIndicator,
          binding_topBar, tvAllowLeave, tvClassesName, tvCompleteCourseNum, tvCourseProgress,
          tvPeopleNum, viewPager);
    }
    // Reached only by a break, so id is the first missing view's ID, turned into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
