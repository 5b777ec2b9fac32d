/*
 * Gives typed access to the views of the mine center layout, whose root is a RelativeLayout,
 * including a nested binding for the top navigation bar. Callers get an instance from inflate or
 * bind. bind finds each view under the root in field order and calls the private constructor only
 * when all are present, so every field is non-null afterward. The navigation bar field holds a
 * LayoutNavigationTopBinding made from the found view, so its inner views are reached through that
 * object rather than directly from this one.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.CircularImage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMineCenterBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that type, and getRoot returns it with
   * the same narrowed type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMyPlanMore;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final CircularImage ivUserHead;

  @NonNull
  public final LinearLayout layoutLogout;

  @NonNull
  public final RelativeLayout layoutUser;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final LinearLayout llMyPlanMore;

  @NonNull
  public final LinearLayout llPlaceBoss;

  @NonNull
  public final LinearLayout llPrivacyAgreement;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final LinearLayout llSetPwd;

  /**
   * Holds a binding object wrapping the view found under R.id.navigationTop, not that view itself.
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMyClassRecords;

  @NonNull
  public final TextView tvMyPlanMore;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private; bind is its only caller and passes in the nested binding it has already built for the
   * navigation bar.
   */
  private FragmentMineCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMyPlanMore, @NonNull ImageView ivRight,
      @NonNull CircularImage ivUserHead, @NonNull LinearLayout layoutLogout,
      @NonNull RelativeLayout layoutUser, @NonNull LinearLayout llAboutUs,
      @NonNull LinearLayout llDeleteAccount, @NonNull LinearLayout llMyPlanMore,
      @NonNull LinearLayout llPlaceBoss, @NonNull LinearLayout llPrivacyAgreement,
      @NonNull LinearLayout llService, @NonNull LinearLayout llSetPwd,
      @NonNull LayoutNavigationTopBinding navigationTop, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvMyClassRecords, @NonNull TextView tvMyPlanMore,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivMyPlanMore = ivMyPlanMore;
    this.ivRight = ivRight;
    this.ivUserHead = ivUserHead;
    this.layoutLogout = layoutLogout;
    this.layoutUser = layoutUser;
    this.llAboutUs = llAboutUs;
    this.llDeleteAccount = llDeleteAccount;
    this.llMyPlanMore = llMyPlanMore;
    this.llPlaceBoss = llPlaceBoss;
    this.llPrivacyAgreement = llPrivacyAgreement;
    this.llService = llService;
    this.llSetPwd = llSetPwd;
    this.navigationTop = navigationTop;
    this.refreshLayout = refreshLayout;
    this.rvMyClassRecords = rvMyClassRecords;
    this.tvMyPlanMore = tvMyPlanMore;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_mine_center, using parent only for layout parameters, then adds the root to
   * parent by hand when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentMineCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineCenterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups follow the field order; the first one that comes back null ends the block, and its
    // id is the one named in the exception.
    missingId: {
      id = R.id.ivMyPlanMore;
      ImageView ivMyPlanMore = (ImageView) rootView.findViewById(id);
      if (ivMyPlanMore == null) {
        break missingId;
      }

      // The resource id is iv_right while the field is ivRight, so when this view is absent the
      // message shows iv_right, the name the layout uses.
      id = R.id.iv_right;
      ImageView ivRight = (ImageView) rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivUserHead;
      CircularImage ivUserHead = (CircularImage) rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.layoutLogout;
      LinearLayout layoutLogout = (LinearLayout) rootView.findViewById(id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layoutUser;
      RelativeLayout layoutUser = (RelativeLayout) rootView.findViewById(id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.llAboutUs;
      LinearLayout llAboutUs = (LinearLayout) rootView.findViewById(id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.llDeleteAccount;
      LinearLayout llDeleteAccount = (LinearLayout) rootView.findViewById(id);
      if (llDeleteAccount == null) {
        break missingId;
      }

      id = R.id.llMyPlanMore;
      LinearLayout llMyPlanMore = (LinearLayout) rootView.findViewById(id);
      if (llMyPlanMore == null) {
        break missingId;
      }

      id = R.id.llPlaceBoss;
      LinearLayout llPlaceBoss = (LinearLayout) rootView.findViewById(id);
      if (llPlaceBoss == null) {
        break missingId;
      }

      id = R.id.llPrivacyAgreement;
      LinearLayout llPrivacyAgreement = (LinearLayout) rootView.findViewById(id);
      if (llPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.llService;
      LinearLayout llService = (LinearLayout) rootView.findViewById(id);
      if (llService == null) {
        break missingId;
      }

      id = R.id.llSetPwd;
      LinearLayout llSetPwd = (LinearLayout) rootView.findViewById(id);
      if (llSetPwd == null) {
        break missingId;
      }

      // The included navigation bar is fetched as a plain View without a cast, since only its
      // presence is checked here before it is wrapped.
      id = R.id.navigationTop;
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups run, so if this call throws,
      // refreshLayout and the later views are never checked.
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvMyClassRecords;
      RecyclerView rvMyClassRecords = (RecyclerView) rootView.findViewById(id);
      if (rvMyClassRecords == null) {
        break missingId;
      }

      id = R.id.tvMyPlanMore;
      TextView tvMyPlanMore = (TextView) rootView.findViewById(id);
      if (tvMyPlanMore == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all 17 views are found; the root cast to RelativeLayout throws
      // ClassCastException if the layout's top element has another type.
      return new FragmentMineCenterBinding((RelativeLayout) rootView, ivMyPlanMore, ivRight,
          ivUserHead, layoutLogout, layoutUser, llAboutUs, llDeleteAccount, llMyPlanMore,
          llPlaceBoss, llPrivacyAgreement, llService, llSetPwd, binding_navigationTop, refreshLayout,
          rvMyClassRecords, tvMyPlanMore, tvUserName);
    }
    // The full resource name, in the package:id/tvUserName form, is looked up only on this failure
    // path, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
