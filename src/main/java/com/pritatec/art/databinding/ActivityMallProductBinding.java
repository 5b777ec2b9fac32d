/*
 * Binds the mall product layout to typed fields. inflate builds the tree from
 * R.layout.activity_mall_product, and bind finds the add-product button and the ViewPager by ID.
 * The root RelativeLayout is stored twice, as the private root and as the public layout field.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityMallProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRoundButton ivAddProduct;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMallProductBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRoundButton ivAddProduct, @NonNull RelativeLayout layout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivAddProduct = ivAddProduct;
    this.layout = layout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMallProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMallProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams, and attaching is done by hand. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_mall_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMallProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If ivAddProduct is missing, the exception is thrown before the root is cast below.
      id = R.id.ivAddProduct;
      QMUIRoundButton ivAddProduct = rootView.findViewById(id);
      if (ivAddProduct == null) {
        break missingId;
      }

      // The root view itself is bound as "layout".
      RelativeLayout layout = (RelativeLayout) rootView;

      // Taking the root as layout does not change id, so a missing viewPager is reported by its
      // own ID.
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root appears twice in this call, once as the binding root and once as the layout
      // field.
      return new ActivityMallProductBinding((RelativeLayout) rootView, ivAddProduct, layout,
          viewPager);
    }
    // Builds the exception message from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
