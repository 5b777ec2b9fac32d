/*
 * Holds typed references to the views of the activity_evaluate_more_detail layout, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required id under that root in a fixed order and throws on the
 * first one absent. A successful bind yields a holder whose final fields never change and whose
 * getRoot returns that same root. The navigationTop view is wrapped in its own
 * LayoutNavigationTopBinding, so its children are reached through that nested object.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.StarLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityEvaluateMoreDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final QMUIRadiusImageView ivUserHead;

  @NonNull
  public final QMUIRelativeLayout llImageList;

  /**
   * Stores the nested binding built from the navigationTop view, not the view itself.
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final StarLayout ratingBar;

  @NonNull
  public final TextView tgvTextCount;

  @NonNull
  public final TextView tvImageList;

  @NonNull
  public final TextView tvStudentName;

  private ActivityEvaluateMoreDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull EditText etContent,
      @NonNull QMUIRadiusImageView ivUserHead, @NonNull QMUIRelativeLayout llImageList,
      @NonNull LayoutNavigationTopBinding navigationTop, @NonNull StarLayout ratingBar,
      @NonNull TextView tgvTextCount, @NonNull TextView tvImageList,
      @NonNull TextView tvStudentName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etContent = etContent;
    this.ivUserHead = ivUserHead;
    this.llImageList = llImageList;
    this.navigationTop = navigationTop;
    this.ratingBar = ratingBar;
    this.tgvTextCount = tgvTextCount;
    this.tvImageList = tvImageList;
    this.tvStudentName = tvStudentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvaluateMoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluateMoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout
    // parameters from parent while the add happens separately below; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_evaluate_more_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluateMoreDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnSave;
      // findViewById searches rootView and all its descendants, and the checks run in this order,
      // so if both btnSave and etContent are absent the exception names btnSave.
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivUserHead;
      QMUIRadiusImageView ivUserHead = rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.llImageList;
      QMUIRelativeLayout llImageList = rootView.findViewById(id);
      if (llImageList == null) {
        break missingId;
      }

      id = R.id.navigationTop;
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      // The found header view is handed to LayoutNavigationTopBinding.bind, and that result, not
      // the raw view, is what the constructor receives.
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.ratingBar;
      StarLayout ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tgvTextCount;
      TextView tgvTextCount = rootView.findViewById(id);
      if (tgvTextCount == null) {
        break missingId;
      }

      id = R.id.tvImageList;
      TextView tvImageList = rootView.findViewById(id);
      if (tvImageList == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextView tvStudentName = rootView.findViewById(id);
      if (tvStudentName == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so every field of the new holder
      // is set.
      return new ActivityEvaluateMoreDetailBinding((LinearLayout) rootView, btnSave, etContent,
          ivUserHead, llImageList, binding_navigationTop, ratingBar, tgvTextCount, tvImageList,
          tvStudentName);
    }
    // Reached only through a break, because the block otherwise returns; getResourceName turns the
    // last id tried into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
