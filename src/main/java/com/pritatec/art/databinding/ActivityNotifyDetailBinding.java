/*
 * Binds the views of the activity_notify_detail layout to typed final fields, so callers get them
 * without looking them up. An instance comes from inflate, which inflates the layout and passes
 * its root to bind, or from bind on a view that is already inflated. bind checks ten ids in a
 * fixed order and wraps the navigationTop child in its own LayoutNavigationTopBinding. If any id
 * is missing, it throws NullPointerException before construction, so no binding exists with a
 * field left unset.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityNotifyDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnDelete;

  @NonNull
  public final QMUIRoundButton btnEdit;

  @NonNull
  public final QMUIRoundButton btnSend;

  @NonNull
  public final QMUIRoundButton btnStatus;

  @NonNull
  public final QMUILinearLayout llStudentList;

  /**
   * This is a nested binding over the included top bar, not a view; bind builds it from the view
   * with id navigationTop.
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final TextView tvReadNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private ActivityNotifyDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnDelete, @NonNull QMUIRoundButton btnEdit,
      @NonNull QMUIRoundButton btnSend, @NonNull QMUIRoundButton btnStatus,
      @NonNull QMUILinearLayout llStudentList, @NonNull LayoutNavigationTopBinding navigationTop,
      @NonNull TextView tvReadNum, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnSend = btnSend;
    this.btnStatus = btnStatus;
    this.llStudentList = llStudentList;
    this.navigationTop = navigationTop;
    this.tvReadNum = tvReadNum;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are generated for that container, but
    // attachment is always done by hand below. Calling with attachToParent true and a null parent
    // fails at parent.addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_notify_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing, the exception is thrown
    // while root is already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnDelete;
      QMUIRoundButton btnDelete = (QMUIRoundButton) rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      QMUIRoundButton btnEdit = (QMUIRoundButton) rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnSend;
      QMUIRoundButton btnSend = (QMUIRoundButton) rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      QMUIRoundButton btnStatus = (QMUIRoundButton) rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.llStudentList;
      QMUILinearLayout llStudentList = (QMUILinearLayout) rootView.findViewById(id);
      if (llStudentList == null) {
        break missingId;
      }

      id = R.id.navigationTop;
      // This is looked up as a plain View because it is the root of an included layout.
      // LayoutNavigationTopBinding.bind resolves its children, and only after this null check has
      // passed.
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.tvReadNum;
      TextView tvReadNum = (TextView) rootView.findViewById(id);
      if (tvReadNum == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a view whose root is another type throws
      // ClassCastException even when every id is found.
      return new ActivityNotifyDetailBinding((LinearLayout) rootView, btnDelete, btnEdit, btnSend,
          btnStatus, llStudentList, binding_navigationTop, tvReadNum, tvTime, tvTitle, webView);
    }
    // This is reached only through a break, while id still holds the lookup that failed.
    // getResourceName turns it into a full name in the form package:id/btnEdit; for example,
    // btnDelete was found but btnEdit was not.
    String missingId = rootView.getResources().getResourceName(id);
    // Ids after the failed one are never checked, so only the first missing view in lookup order
    // is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
