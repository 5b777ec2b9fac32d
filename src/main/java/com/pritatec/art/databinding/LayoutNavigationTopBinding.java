/*
 * Binds the views of the layout_navigation_top layout to typed fields, so callers can reach them
 * without repeated lookups. A caller either calls inflate, which builds the view tree from
 * R.layout.layout_navigation_top and passes its root to bind, or calls bind directly on a tree
 * inflated elsewhere. bind checks each required child by id in a fixed order, and the first one it
 * cannot find stops the search with a NullPointerException that names that id. The returned
 * instance keeps the same view references for its lifetime and exposes the root through getRoot.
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

public final class LayoutNavigationTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutBg;

  @NonNull
  public final LinearLayout layoutTextRight;

  @NonNull
  public final RelativeLayout layoutTopTitle;

  @NonNull
  public final TextView rightTitleTextView;

  @NonNull
  public final ImageView topBackBtn;

  @NonNull
  public final ImageView topRightBtn;

  @NonNull
  public final ImageView topRightBtn2;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final TextView tvRight0;

  /**
   * Private, so an instance can only come from bind, after every required view has been found.
   */
  private LayoutNavigationTopBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutBg, @NonNull LinearLayout layoutTextRight,
      @NonNull RelativeLayout layoutTopTitle, @NonNull TextView rightTitleTextView,
      @NonNull ImageView topBackBtn, @NonNull ImageView topRightBtn,
      @NonNull ImageView topRightBtn2, @NonNull TextView topTitle, @NonNull TextView tvRight0) {
    this.rootView = rootView;
    this.layoutBg = layoutBg;
    this.layoutTextRight = layoutTextRight;
    this.layoutTopTitle = layoutTopTitle;
    this.rightTitleTextView = rightTitleTextView;
    this.topBackBtn = topBackBtn;
    this.topRightBtn = topRightBtn;
    this.topRightBtn2 = topRightBtn2;
    this.topTitle = topTitle;
    this.tvRight0 = tvRight0;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root element's layout_ attributes have no parent
    // to build layout params from and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent is used only to build the root's layout
    // params; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_navigation_top, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, on the same root view that the returned binding will expose.
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationTopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break anywhere in this labelled block skips the return and falls through to the error
    // path, with id still holding the lookup that failed. For example, if top_back_btn is absent,
    // the lookups for layout_bg, layout_text_right and right_title_text_view succeed, id is
    // R.id.top_back_btn at the break, and the message names that resource.
    missingId: {
      id = R.id.layout_bg;
      RelativeLayout layoutBg = rootView.findViewById(id);
      if (layoutBg == null) {
        break missingId;
      }

      id = R.id.layout_text_right;
      LinearLayout layoutTextRight = rootView.findViewById(id);
      if (layoutTextRight == null) {
        break missingId;
      }

      // No lookup here because layout_top_title is the root itself; a root that is not a
      // RelativeLayout fails with a ClassCastException, not the missing-id error.
      RelativeLayout layoutTopTitle = (RelativeLayout) rootView;

      id = R.id.right_title_text_view;
      TextView rightTitleTextView = rootView.findViewById(id);
      if (rightTitleTextView == null) {
        break missingId;
      }

      id = R.id.top_back_btn;
      ImageView topBackBtn = rootView.findViewById(id);
      if (topBackBtn == null) {
        break missingId;
      }

      id = R.id.top_right_btn;
      ImageView topRightBtn = rootView.findViewById(id);
      if (topRightBtn == null) {
        break missingId;
      }

      id = R.id.top_right_btn_2;
      ImageView topRightBtn2 = rootView.findViewById(id);
      if (topRightBtn2 == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_0;
      TextView tvRight0 = rootView.findViewById(id);
      if (tvRight0 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new LayoutNavigationTopBinding((RelativeLayout) rootView, layoutBg, layoutTextRight,
          layoutTopTitle, rightTitleTextView, topBackBtn, topRightBtn, topRightBtn2, topTitle,
          tvRight0);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
