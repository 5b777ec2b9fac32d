/*
 * Gives typed access to the views of the activity_student_course_detail layout, so they are looked
 * up once rather than on every use. Both inflate overloads create the layout and pass its root to
 * bind; bind can also be called on a root inflated elsewhere. bind finds six required views in a
 * fixed order and hands them to the private constructor. All fields are final and set once, and
 * getRoot returns the LinearLayout that every lookup searched under.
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
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.MViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityStudentCourseDetailBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutBg;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final MViewPager viewPager;

  private ActivityStudentCourseDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout layoutBg, @NonNull LinearLayout llMenu,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView topTitle,
      @NonNull MViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutBg = layoutBg;
    this.llMenu = llMenu;
    this.magicIndicator = magicIndicator;
    this.topTitle = topTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater so the root gets that parent's layout params, but the
   * inflater never attaches the view; attaching happens here instead. Passing true with a null
   * parent fails at parent.addView with a NullPointerException.
   */
  @NonNull
  public static ActivityStudentCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_student_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentCourseDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The first null lookup leaves this labeled block, so later ids are never searched and only
    // the first missing one is reported.
    missingId: {
      id = R.id.ivBack;
      // findViewById infers its type from the variable, so a view with this id but another class
      // fails here with ClassCastException.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_bg;
      RelativeLayout layoutBg = rootView.findViewById(id);
      if (layoutBg == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = rootView.findViewById(id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      MViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type passed
      // straight to bind fails here, after every lookup has passed.
      return new ActivityStudentCourseDetailBinding((LinearLayout) rootView, ivBack, layoutBg, llMenu,
          magicIndicator, topTitle, viewPager);
    }
    // If top_title is absent, the four lookups before it succeed and id still holds
    // R.id.top_title. The message then names it in package:id/top_title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
