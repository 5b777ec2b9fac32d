/*
 * Binds the login screen's layout to 21 typed child fields plus its RelativeLayout root. inflate
 * builds the tree from R.layout.activity_login and hands it to bind. bind looks up each child by
 * ID in field order and stops at the first one that is missing. Only bind calls the private
 * constructor, so an instance exists only when every lookup succeeded.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLogin;

  /**
   * btnSendSms and btnSign are held as TextViews, and of the three btn fields only btnLogin is a
   * Button.
   */
  @NonNull
  public final TextView btnSendSms;

  @NonNull
  public final TextView btnSign;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final EditText edPwd;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final ImageView ivIconContact;

  @NonNull
  public final ImageView ivIconExpe;

  /**
   * ivLoginType is held as a TextView, so the view at that ID must be a TextView or a subclass,
   * and callers get text methods, not ImageView ones.
   */
  @NonNull
  public final TextView ivLoginType;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RelativeLayout layoutContact;

  @NonNull
  public final RelativeLayout layoutExperience;

  /**
   * layoutPwd and layoutSms are different QMUI container types, one linear and one relative. Code
   * handling both cannot treat them as one class.
   */
  @NonNull
  public final QMUILinearLayout layoutPwd;

  @NonNull
  public final QMUIRelativeLayout layoutSms;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvRight0;

  @NonNull
  public final TextView tvUserService;

  @NonNull
  public final TextView tvUserService2;

  @NonNull
  public final TextView tvtitle;

  /**
   * Stores the views bind has already found and checked against null, and runs no lookups of its
   * own.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLogin,
      @NonNull TextView btnSendSms, @NonNull TextView btnSign, @NonNull EditText edCode,
      @NonNull EditText edPhone, @NonNull EditText edPwd, @NonNull ImageView ivAgree,
      @NonNull ImageView ivIconContact, @NonNull ImageView ivIconExpe,
      @NonNull TextView ivLoginType, @NonNull ImageView ivTop,
      @NonNull RelativeLayout layoutContact, @NonNull RelativeLayout layoutExperience,
      @NonNull QMUILinearLayout layoutPwd, @NonNull QMUIRelativeLayout layoutSms,
      @NonNull TextView tvName1, @NonNull TextView tvName2, @NonNull TextView tvRight0,
      @NonNull TextView tvUserService, @NonNull TextView tvUserService2, @NonNull TextView tvtitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSendSms = btnSendSms;
    this.btnSign = btnSign;
    this.edCode = edCode;
    this.edPhone = edPhone;
    this.edPwd = edPwd;
    this.ivAgree = ivAgree;
    this.ivIconContact = ivIconContact;
    this.ivIconExpe = ivIconExpe;
    this.ivLoginType = ivLoginType;
    this.ivTop = ivTop;
    this.layoutContact = layoutContact;
    this.layoutExperience = layoutExperience;
    this.layoutPwd = layoutPwd;
    this.layoutSms = layoutSms;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvRight0 = tvRight0;
    this.tvUserService = tvUserService;
    this.tvUserService2 = tvUserService2;
    this.tvtitle = tvtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no parent LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the layout root rather than the parent.
    // The manual addView then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared failure exit: each null check breaks to the code after
    // it, with id naming the view that was missing.
    missingId: {
      // Lookups run in the same order as the fields. If, say, btn_login and btn_send_sms are found
      // but btn_sign is not, the break happens with id equal to R.id.btn_sign, and no later
      // lookups run.
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_send_sms;
      TextView btnSendSms = rootView.findViewById(id);
      if (btnSendSms == null) {
        break missingId;
      }

      id = R.id.btn_sign;
      TextView btnSign = rootView.findViewById(id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.ed_code;
      EditText edCode = rootView.findViewById(id);
      if (edCode == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      EditText edPhone = rootView.findViewById(id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.ed_pwd;
      EditText edPwd = rootView.findViewById(id);
      if (edPwd == null) {
        break missingId;
      }

      id = R.id.iv_agree;
      ImageView ivAgree = rootView.findViewById(id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.iv_icon_contact;
      ImageView ivIconContact = rootView.findViewById(id);
      if (ivIconContact == null) {
        break missingId;
      }

      id = R.id.iv_icon_expe;
      ImageView ivIconExpe = rootView.findViewById(id);
      if (ivIconExpe == null) {
        break missingId;
      }

      // The ID constants mix styles such as ivLoginType, ivTop and tvtitle with snake_case ones
      // like iv_agree. Each lookup uses the constant exactly as declared, so renaming an ID in the
      // layout also changes the constant used here.
      id = R.id.ivLoginType;
      TextView ivLoginType = rootView.findViewById(id);
      if (ivLoginType == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      // Both contact and experience containers are plain RelativeLayouts, unlike the QMUI
      // containers looked up next.
      id = R.id.layout_contact;
      RelativeLayout layoutContact = rootView.findViewById(id);
      if (layoutContact == null) {
        break missingId;
      }

      id = R.id.layout_experience;
      RelativeLayout layoutExperience = rootView.findViewById(id);
      if (layoutExperience == null) {
        break missingId;
      }

      id = R.id.layout_pwd;
      QMUILinearLayout layoutPwd = rootView.findViewById(id);
      if (layoutPwd == null) {
        break missingId;
      }

      id = R.id.layout_sms;
      QMUIRelativeLayout layoutSms = rootView.findViewById(id);
      if (layoutSms == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      TextView tvName1 = rootView.findViewById(id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      TextView tvName2 = rootView.findViewById(id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_right_0;
      TextView tvRight0 = rootView.findViewById(id);
      if (tvRight0 == null) {
        break missingId;
      }

      id = R.id.tv_user_service;
      TextView tvUserService = rootView.findViewById(id);
      if (tvUserService == null) {
        break missingId;
      }

      id = R.id.tv_user_service2;
      TextView tvUserService2 = rootView.findViewById(id);
      if (tvUserService2 == null) {
        break missingId;
      }

      // This is the last check. Passing it means all 21 children were found.
      id = R.id.tvtitle;
      TextView tvtitle = rootView.findViewById(id);
      if (tvtitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException before any
      // instance is made.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnLogin, btnSendSms, btnSign,
          edCode, edPhone, edPwd, ivAgree, ivIconContact, ivIconExpe, ivLoginType, ivTop,
          layoutContact, layoutExperience, layoutPwd, layoutSms, tvName1, tvName2, tvRight0,
          tvUserService, tvUserService2, tvtitle);
    }
    // Turns the failing numeric ID into its resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
