/*
 * Wraps the home_banner_item_layout, an MRelativeLayout root holding one image view. inflate
 * delegates to bind, which needs only that image view by id. If the image view is absent, bind
 * throws an exception naming R.id.home_banner_img_iv.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.MRelativeLayout;

public final class HomeBannerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final MRelativeLayout rootView;

  /**
   * This field is filled from the layout id home_banner_img_iv in bind.
   */
  @NonNull
  public final ImageView homeBannerImgIv;

  private HomeBannerItemLayoutBinding(@NonNull MRelativeLayout rootView,
      @NonNull ImageView homeBannerImgIv) {
    this.rootView = rootView;
    this.homeBannerImgIv = homeBannerImgIv;
  }

  @Override
  @NonNull
  public MRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only on request. Attaching requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.home_banner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBannerItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.home_banner_img_iv;
      ImageView homeBannerImgIv = rootView.findViewById(id);
      if (homeBannerImgIv == null) {
        break missingId;
      }

      // The root is cast to MRelativeLayout without a check, so another root type gives
      // ClassCastException instead of the missing-view exception.
      return new HomeBannerItemLayoutBinding((MRelativeLayout) rootView, homeBannerImgIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
