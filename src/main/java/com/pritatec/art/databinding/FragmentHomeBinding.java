/*
 * Binds the home layout's views into final fields: a CountdownView, a CBannerView, two
 * RecyclerViews, a DragFloatLayout with an ImageView, a RelativeLayout section, a
 * NestedScrollView, several TextViews and a plain View. Both inflate methods build
 * R.layout.fragment_home and pass it to bind, which checks each id in order and throws a
 * NullPointerException naming the first that is absent. Two fields are not plain lookups. home is
 * the root view itself. topBar holds a LayoutNavigationHomeBinding made from the view found under
 * R.id.topBar, so that part of the tree is reached through its own binding.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.iwgang.countdownview.CountdownView;

import com.pritatec.art.R;
import com.pritatec.art.customview.CBannerView;
import com.pritatec.art.customview.DragFloatLayout;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Outermost view of the tree, a RelativeLayout; the home field refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CountdownView countDown;

  @NonNull
  public final DragFloatLayout dfContact;

  /**
   * Not looked up by id: bind sets it to the root view, so home and getRoot() return the same
   * object.
   */
  @NonNull
  public final RelativeLayout home;

  @NonNull
  public final CBannerView homeBanner;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final RelativeLayout layoutGift;

  @NonNull
  public final RecyclerView rvFunMeun;

  @NonNull
  public final RecyclerView rvWaitClass;

  @NonNull
  public final NestedScrollView srollView;

  /**
   * A binding object, not a view: it comes from LayoutNavigationHomeBinding.bind applied to the
   * view with id topBar, and the views inside it are reached through it.
   */
  @NonNull
  public final LayoutNavigationHomeBinding topBar;

  @NonNull
  public final TextView tvAttendCount;

  @NonNull
  public final TextView tvGiftTitle;

  @NonNull
  public final TextView tvMonthAmount;

  @NonNull
  public final TextView tvMonthPuser;

  @NonNull
  public final TextView tvReserveCount;

  @NonNull
  public final TextView tvTodayAmount;

  @NonNull
  public final TextView tvTodayPuser;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * Typed as plain View, so a view of any type with this id passes the lookup.
   */
  @NonNull
  public final View viewPro;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull CountdownView countDown,
      @NonNull DragFloatLayout dfContact, @NonNull RelativeLayout home,
      @NonNull CBannerView homeBanner, @NonNull ImageView ivContact,
      @NonNull RelativeLayout layoutGift, @NonNull RecyclerView rvFunMeun,
      @NonNull RecyclerView rvWaitClass, @NonNull NestedScrollView srollView,
      @NonNull LayoutNavigationHomeBinding topBar, @NonNull TextView tvAttendCount,
      @NonNull TextView tvGiftTitle, @NonNull TextView tvMonthAmount,
      @NonNull TextView tvMonthPuser, @NonNull TextView tvReserveCount,
      @NonNull TextView tvTodayAmount, @NonNull TextView tvTodayPuser, @NonNull TextView tvTopTitle,
      @NonNull View viewPro) {
    this.rootView = rootView;
    this.countDown = countDown;
    this.dfContact = dfContact;
    this.home = home;
    this.homeBanner = homeBanner;
    this.ivContact = ivContact;
    this.layoutGift = layoutGift;
    this.rvFunMeun = rvFunMeun;
    this.rvWaitClass = rvWaitClass;
    this.srollView = srollView;
    this.topBar = topBar;
    this.tvAttendCount = tvAttendCount;
    this.tvGiftTitle = tvGiftTitle;
    this.tvMonthAmount = tvMonthAmount;
    this.tvMonthPuser = tvMonthPuser;
    this.tvReserveCount = tvReserveCount;
    this.tvTodayAmount = tvTodayAmount;
    this.tvTodayPuser = tvTodayPuser;
    this.tvTopTitle = tvTopTitle;
    this.viewPro = viewPro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed whatever attachToParent says, so the returned view is the layout root rather
    // than parent; parent only provides layout parameters, and attaching happens next by hand.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // All success paths return inside the block, so the resource-name lookup below runs only after
    // a break, with id holding the failed lookup.
    missingId: {
      // Several fields drop the underscores of their ids: count_down becomes countDown, iv_contact
      // ivContact, layout_gift layoutGift and tv_gift_title tvGiftTitle; each lookup must use the
      // id as written in the layout.
      id = R.id.count_down;
      CountdownView countDown = rootView.findViewById(id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.dfContact;
      DragFloatLayout dfContact = rootView.findViewById(id);
      if (dfContact == null) {
        break missingId;
      }

      // The root itself is used as home and cast before the lookups that follow, so a root that is
      // not a RelativeLayout throws ClassCastException here, even if later ids would be missing.
      RelativeLayout home = (RelativeLayout) rootView;

      id = R.id.homeBanner;
      CBannerView homeBanner = rootView.findViewById(id);
      if (homeBanner == null) {
        break missingId;
      }

      id = R.id.iv_contact;
      ImageView ivContact = rootView.findViewById(id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.layout_gift;
      RelativeLayout layoutGift = rootView.findViewById(id);
      if (layoutGift == null) {
        break missingId;
      }

      id = R.id.rvFunMeun;
      RecyclerView rvFunMeun = rootView.findViewById(id);
      if (rvFunMeun == null) {
        break missingId;
      }

      id = R.id.rvWaitClass;
      RecyclerView rvWaitClass = rootView.findViewById(id);
      if (rvWaitClass == null) {
        break missingId;
      }

      id = R.id.srollView;
      NestedScrollView srollView = rootView.findViewById(id);
      if (srollView == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Found as plain View because it is handed to another binding rather than stored.
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // Runs only once topBar is non-null; if LayoutNavigationHomeBinding.bind throws, the
      // exception leaves this bind before the remaining ids are checked.
      LayoutNavigationHomeBinding binding_topBar = LayoutNavigationHomeBinding.bind(topBar);

      id = R.id.tvAttendCount;
      TextView tvAttendCount = rootView.findViewById(id);
      if (tvAttendCount == null) {
        break missingId;
      }

      id = R.id.tv_gift_title;
      TextView tvGiftTitle = rootView.findViewById(id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      id = R.id.tvMonthAmount;
      TextView tvMonthAmount = rootView.findViewById(id);
      if (tvMonthAmount == null) {
        break missingId;
      }

      id = R.id.tvMonthPuser;
      TextView tvMonthPuser = rootView.findViewById(id);
      if (tvMonthPuser == null) {
        break missingId;
      }

      id = R.id.tvReserveCount;
      TextView tvReserveCount = rootView.findViewById(id);
      if (tvReserveCount == null) {
        break missingId;
      }

      id = R.id.tvTodayAmount;
      TextView tvTodayAmount = rootView.findViewById(id);
      if (tvTodayAmount == null) {
        break missingId;
      }

      id = R.id.tvTodayPuser;
      TextView tvTodayPuser = rootView.findViewById(id);
      if (tvTodayPuser == null) {
        break missingId;
      }

      id = R.id.tvTopTitle;
      TextView tvTopTitle = rootView.findViewById(id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.viewPro;
      View viewPro = rootView.findViewById(id);
      if (viewPro == null) {
        break missingId;
      }

      // Passes binding_topBar, not the topBar view, and reuses home for the root; reached only
      // when all 18 id lookups succeeded.
      return new FragmentHomeBinding((RelativeLayout) rootView, countDown, dfContact, home,
          homeBanner, ivContact, layoutGift, rvFunMeun, rvWaitClass, srollView, binding_topBar,
          tvAttendCount, tvGiftTitle, tvMonthAmount, tvMonthPuser, tvReserveCount, tvTodayAmount,
          tvTodayPuser, tvTopTitle, viewPro);
    }
    // Turns the integer id into a name such as com.pritatec.art:id/viewPro, so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null; if tvTopTitle is absent while all lookups before it
    // succeed, the message names tvTopTitle even when viewPro is also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
