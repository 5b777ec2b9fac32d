/*
 * Binds the views of the activity_protrol_edit layout to typed final fields: two edit fields, a
 * MEditText, three layouts, a TextView and a WebView. inflate inflates the layout and passes the
 * root to bind. bind resolves each id in order and constructs the binding only when all eight are
 * found. Otherwise it throws NullPointerException with the first missing id's resource name.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.MEditText;

public final class ActivityProtrolEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edContent;

  /**
   * This is typed as the custom MEditText, and bind casts the ed_sign view to it. A stock EditText
   * with that id throws ClassCastException.
   */
  @NonNull
  public final MEditText edSign;

  @NonNull
  public final LinearLayout layoutChange;

  @NonNull
  public final LinearLayout layoutSign;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final TextView tvMoney;

  /**
   * Despite the tv prefix, this field is an EditText, and bind casts the tv_title view to
   * EditText.
   */
  @NonNull
  public final EditText tvTitle;

  @NonNull
  public final WebView webView;

  private ActivityProtrolEditBinding(@NonNull LinearLayout rootView, @NonNull EditText edContent,
      @NonNull MEditText edSign, @NonNull LinearLayout layoutChange,
      @NonNull LinearLayout layoutSign, @NonNull RelativeLayout layoutTop,
      @NonNull TextView tvMoney, @NonNull EditText tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.edContent = edContent;
    this.edSign = edSign;
    this.layoutChange = layoutChange;
    this.layoutSign = layoutSign;
    this.layoutTop = layoutTop;
    this.tvMoney = tvMoney;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtrolEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtrolEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params, and attachment is done by hand.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_protrol_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws while root may already be in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityProtrolEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Ids here are in snake case, such as ed_content, and each field is its camel-case form. The
      // lookup uses only the id.
      id = R.id.ed_content;
      EditText edContent = (EditText) rootView.findViewById(id);
      if (edContent == null) {
        break missingId;
      }

      id = R.id.ed_sign;
      MEditText edSign = (MEditText) rootView.findViewById(id);
      if (edSign == null) {
        break missingId;
      }

      id = R.id.layout_change;
      LinearLayout layoutChange = (LinearLayout) rootView.findViewById(id);
      if (layoutChange == null) {
        break missingId;
      }

      id = R.id.layout_sign;
      LinearLayout layoutSign = (LinearLayout) rootView.findViewById(id);
      if (layoutSign == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = (RelativeLayout) rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = (TextView) rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The cast is to EditText, so a plain TextView with id tv_title throws ClassCastException.
      EditText tvTitle = (EditText) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new ActivityProtrolEditBinding((LinearLayout) rootView, edContent, edSign,
          layoutChange, layoutSign, layoutTop, tvMoney, tvTitle, webView);
    }
    // This is reached only through a break, so id names the first failed lookup. For example, if
    // layout_sign is absent, the message names it and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
