/*
 * Binds the edit-notify layout to typed fields: a save button, a title field, a category row with
 * its TextView, a WebView, and a nested top navigation binding. inflate builds the tree from
 * R.layout.activity_edit_notify and calls bind. bind finds each view in declaration order,
 * delegating the navigation bar to LayoutNavigationTopBinding.bind. A missing id stops the process
 * with a NullPointerException that names it, so any instance returned has all fields non-null.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityEditNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final QMUILinearLayout llCategoryData;

  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final TextView tvCategoryData;

  @NonNull
  public final WebView webView;

  /**
   * Private, so construction happens only inside bind, after every lookup has passed.
   */
  private ActivityEditNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull EditText etTitle,
      @NonNull QMUILinearLayout llCategoryData, @NonNull LayoutNavigationTopBinding navigationTop,
      @NonNull TextView tvCategoryData, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etTitle = etTitle;
    this.llCategoryData = llCategoryData;
    this.navigationTop = navigationTop;
    this.tvCategoryData = tvCategoryData;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only affects the root's layout params, since attachToRoot is false.
    // attachToParent true needs a non-null parent for the addView that follows.
    View root = inflater.inflate(R.layout.activity_edit_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNotifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.llCategoryData;
      QMUILinearLayout llCategoryData = rootView.findViewById(id);
      if (llCategoryData == null) {
        break missingId;
      }

      id = R.id.navigationTop;
      // This lookup returns a plain View; its typed children come from the nested binding.
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      // If LayoutNavigationTopBinding.bind fails, that exception comes from this call, not from
      // the missing-id message at the end of this method.
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.tvCategoryData;
      TextView tvCategoryData = rootView.findViewById(id);
      if (tvCategoryData == null) {
        break missingId;
      }

      id = R.id.webView;
      // The WebView is only located here; this class loads no content into it.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityEditNotifyBinding((LinearLayout) rootView, btnSave, etTitle,
          llCategoryData, binding_navigationTop, tvCategoryData, webView);
    }
    // id holds the failed lookup; for example, a layout lacking webView produces a message naming
    // webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
