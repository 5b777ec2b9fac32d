/*
 * Gives typed access to the activity_student_detail layout: twelve views plus an included top bar,
 * which is wrapped in its own LayoutNavigationTopBinding rather than stored as a raw view. The
 * inflate overloads create the layout and send its root to bind. bind resolves the ids in the same
 * order as the fields, stops at the first absent one, and otherwise hands every result to the
 * private constructor. The object never changes after construction, and getRoot returns the
 * LinearLayout the lookups ran against.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityStudentDetailBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it as a LinearLayout rather than a plain
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUILinearLayout btnBuyCourse;

  @NonNull
  public final QMUIRoundButton btnStatus;

  /**
   * Holds a nested binding, not a View, so the included layout's children are reached through this
   * object instead of through fields of this class.
   */
  @NonNull
  public final LayoutNavigationTopBinding includeTopBar;

  @NonNull
  public final QMUIRadiusImageView ivStudentHead;

  @NonNull
  public final QMUILinearLayout llContact;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView tvAdviserEmploye;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvPuNo;

  @NonNull
  public final TextView tvStartLearn;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final MViewPager viewPager;

  private ActivityStudentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUILinearLayout btnBuyCourse, @NonNull QMUIRoundButton btnStatus,
      @NonNull LayoutNavigationTopBinding includeTopBar,
      @NonNull QMUIRadiusImageView ivStudentHead, @NonNull QMUILinearLayout llContact,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView tvAdviserEmploye,
      @NonNull TextView tvBirthday, @NonNull TextView tvGender, @NonNull TextView tvPuNo,
      @NonNull TextView tvStartLearn, @NonNull TextView tvStudentName,
      @NonNull MViewPager viewPager) {
    this.rootView = rootView;
    this.btnBuyCourse = btnBuyCourse;
    this.btnStatus = btnStatus;
    this.includeTopBar = includeTopBar;
    this.ivStudentHead = ivStudentHead;
    this.llContact = llContact;
    this.magicIndicator = magicIndicator;
    this.tvAdviserEmploye = tvAdviserEmploye;
    this.tvBirthday = tvBirthday;
    this.tvGender = tvGender;
    this.tvPuNo = tvPuNo;
    this.tvStartLearn = tvStartLearn;
    this.tvStudentName = tvStudentName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent only for its layout params, and never lets the inflater attach.
   * The view is added manually when attachToParent is true, which needs a non-null parent or
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityStudentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_student_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any null result breaks out of this labeled block to the code after it. Reaching the return
    // therefore means all thirteen ids were found.
    missingId: {
      id = R.id.btnBuyCourse;
      // The generic findViewById casts to the variable's type, so a view with this id but a
      // different class raises ClassCastException here rather than the missing-view error.
      QMUILinearLayout btnBuyCourse = rootView.findViewById(id);
      if (btnBuyCourse == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      QMUIRoundButton btnStatus = rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.includeTopBar;
      // Looked up as a plain View because it is only handed to the nested binding, not stored.
      View includeTopBar = rootView.findViewById(id);
      if (includeTopBar == null) {
        break missingId;
      }
      // Bound before the lookups that follow, so whatever the nested bind does happens before
      // ivStudentHead and later ids are checked.
      LayoutNavigationTopBinding binding_includeTopBar = LayoutNavigationTopBinding.bind(includeTopBar);

      id = R.id.ivStudentHead;
      QMUIRadiusImageView ivStudentHead = rootView.findViewById(id);
      if (ivStudentHead == null) {
        break missingId;
      }

      id = R.id.llContact;
      QMUILinearLayout llContact = rootView.findViewById(id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tvAdviserEmploye;
      TextView tvAdviserEmploye = rootView.findViewById(id);
      if (tvAdviserEmploye == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvPuNo;
      TextView tvPuNo = rootView.findViewById(id);
      if (tvPuNo == null) {
        break missingId;
      }

      id = R.id.tvStartLearn;
      TextView tvStartLearn = rootView.findViewById(id);
      if (tvStartLearn == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextView tvStudentName = rootView.findViewById(id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      MViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass, so a root of another type
      // fails here with ClassCastException.
      return new ActivityStudentDetailBinding((LinearLayout) rootView, btnBuyCourse, btnStatus,
          binding_includeTopBar, ivStudentHead, llContact, magicIndicator, tvAdviserEmploye, tvBirthday,
          tvGender, tvPuNo, tvStartLearn, tvStudentName, viewPager);
    }
    // With tvGender missing, the eight lookups before it succeed, including the nested bind, and
    // id is left at R.id.tvGender. The message then ends with its package:id/tvGender name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
