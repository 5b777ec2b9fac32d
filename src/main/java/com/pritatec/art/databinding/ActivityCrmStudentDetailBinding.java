/*
 * Gives typed access to the activity_crm_student_detail layout: three buttons, two image views,
 * eleven text views, three containers, a MagicIndicator, a ViewPager and the included top bar held
 * as a nested binding. Callers get an instance from inflate, which inflates the layout and hands
 * its root to bind, or by passing an already inflated root to bind. bind resolves all twenty-one
 * views in a fixed order and builds the object only when each is found, so every public field is
 * non-null afterwards. The class only holds references and does not connect any of the views to
 * each other.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCrmStudentDetailBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot and cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAddPursuit;

  @NonNull
  public final QMUIRoundButton btnTrack;

  @NonNull
  public final QMUIRoundButton btnWork;

  /**
   * Holds a LayoutNavigationTopBinding for the included bar, not the bar's view; reach its views
   * through this binding.
   */
  @NonNull
  public final LayoutNavigationTopBinding includeTopBar;

  @NonNull
  public final ImageView ivOpenMore;

  @NonNull
  public final QMUIRadiusImageView ivStudentHead;

  @NonNull
  public final QMUILinearLayout llContact;

  @NonNull
  public final LinearLayout llMoreInfo;

  @NonNull
  public final QMUILinearLayout llOpenMore;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGradeName;

  @NonNull
  public final TextView tvOpenMore;

  @NonNull
  public final TextView tvOwnerEmployeShort;

  @NonNull
  public final TextView tvPurchaseDate;

  @NonNull
  public final TextView tvPurchaseEmployeShort;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvSchoolName;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are passed positionally from bind in this exact order. Many share the type TextView,
   * so swapping two parameters would still compile while wiring the fields to the wrong views;
   * change the parameter list and the call together.
   */
  private ActivityCrmStudentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAddPursuit, @NonNull QMUIRoundButton btnTrack,
      @NonNull QMUIRoundButton btnWork, @NonNull LayoutNavigationTopBinding includeTopBar,
      @NonNull ImageView ivOpenMore, @NonNull QMUIRadiusImageView ivStudentHead,
      @NonNull QMUILinearLayout llContact, @NonNull LinearLayout llMoreInfo,
      @NonNull QMUILinearLayout llOpenMore, @NonNull MagicIndicator magicIndicator,
      @NonNull TextView tvAddress, @NonNull TextView tvGender, @NonNull TextView tvGradeName,
      @NonNull TextView tvOpenMore, @NonNull TextView tvOwnerEmployeShort,
      @NonNull TextView tvPurchaseDate, @NonNull TextView tvPurchaseEmployeShort,
      @NonNull TextView tvRemark, @NonNull TextView tvSchoolName, @NonNull TextView tvStudentName,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnAddPursuit = btnAddPursuit;
    this.btnTrack = btnTrack;
    this.btnWork = btnWork;
    this.includeTopBar = includeTopBar;
    this.ivOpenMore = ivOpenMore;
    this.ivStudentHead = ivStudentHead;
    this.llContact = llContact;
    this.llMoreInfo = llMoreInfo;
    this.llOpenMore = llOpenMore;
    this.magicIndicator = magicIndicator;
    this.tvAddress = tvAddress;
    this.tvGender = tvGender;
    this.tvGradeName = tvGradeName;
    this.tvOpenMore = tvOpenMore;
    this.tvOwnerEmployeShort = tvOwnerEmployeShort;
    this.tvPurchaseDate = tvPurchaseDate;
    this.tvPurchaseEmployeShort = tvPurchaseEmployeShort;
    this.tvRemark = tvRemark;
    this.tvSchoolName = tvSchoolName;
    this.tvStudentName = tvStudentName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrmStudentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root detached and its layout_ attributes without a
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrmStudentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent; bind
    // has to search from that root.
    View root = inflater.inflate(R.layout.activity_crm_student_detail, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrmStudentDetailBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. For example, if btnTrack is missing, id is R.id.btnTrack at the throw, even if later
    // views are missing too.
    missingId: {
      id = R.id.btnAddPursuit;
      QMUIRoundButton btnAddPursuit = rootView.findViewById(id);
      if (btnAddPursuit == null) {
        break missingId;
      }

      id = R.id.btnTrack;
      QMUIRoundButton btnTrack = rootView.findViewById(id);
      if (btnTrack == null) {
        break missingId;
      }

      id = R.id.btnWork;
      QMUIRoundButton btnWork = rootView.findViewById(id);
      if (btnWork == null) {
        break missingId;
      }

      // The include's id is checked for null before the nested bind call, so a missing include is
      // reported under this layout's id rather than failing inside the nested binding.
      id = R.id.includeTopBar;
      View includeTopBar = rootView.findViewById(id);
      if (includeTopBar == null) {
        break missingId;
      }
      LayoutNavigationTopBinding binding_includeTopBar = LayoutNavigationTopBinding.bind(includeTopBar);

      id = R.id.ivOpenMore;
      ImageView ivOpenMore = rootView.findViewById(id);
      if (ivOpenMore == null) {
        break missingId;
      }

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

      id = R.id.llMoreInfo;
      LinearLayout llMoreInfo = rootView.findViewById(id);
      if (llMoreInfo == null) {
        break missingId;
      }

      id = R.id.llOpenMore;
      QMUILinearLayout llOpenMore = rootView.findViewById(id);
      if (llOpenMore == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      // findViewById is generic and casts to the variable's type, so a view with this id of any
      // other class throws ClassCastException on this line instead of breaking out.
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvGradeName;
      TextView tvGradeName = rootView.findViewById(id);
      if (tvGradeName == null) {
        break missingId;
      }

      id = R.id.tvOpenMore;
      TextView tvOpenMore = rootView.findViewById(id);
      if (tvOpenMore == null) {
        break missingId;
      }

      id = R.id.tvOwnerEmployeShort;
      TextView tvOwnerEmployeShort = rootView.findViewById(id);
      if (tvOwnerEmployeShort == null) {
        break missingId;
      }

      id = R.id.tvPurchaseDate;
      TextView tvPurchaseDate = rootView.findViewById(id);
      if (tvPurchaseDate == null) {
        break missingId;
      }

      id = R.id.tvPurchaseEmployeShort;
      TextView tvPurchaseEmployeShort = rootView.findViewById(id);
      if (tvPurchaseEmployeShort == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvSchoolName;
      TextView tvSchoolName = rootView.findViewById(id);
      if (tvSchoolName == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextView tvStudentName = rootView.findViewById(id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new ActivityCrmStudentDetailBinding((LinearLayout) rootView, btnAddPursuit, btnTrack,
          btnWork, binding_includeTopBar, ivOpenMore, ivStudentHead, llContact, llMoreInfo,
          llOpenMore, magicIndicator, tvAddress, tvGender, tvGradeName, tvOpenMore,
          tvOwnerEmployeShort, tvPurchaseDate, tvPurchaseEmployeShort, tvRemark, tvSchoolName,
          tvStudentName, viewPager);
    }
    // getResourceName gives the package:type/entry name, so the message names the view, ending in
    // something like id/btnTrack.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
