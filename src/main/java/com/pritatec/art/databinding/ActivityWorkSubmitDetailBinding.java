/*
 * Gives typed access to the views of the activity_work_submit_detail layout. Inflate builds the
 * view tree and hands it to bind, which finds each required child by id and stores it in a final
 * field; getRoot returns the top LinearLayout. A child that is absent makes bind throw a
 * NullPointerException naming its id, so any instance that is returned has all thirteen child
 * references set. The top bar is held as a nested LayoutNavigationTopBinding rather than as a
 * plain view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.StarLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityWorkSubmitDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etCorrectContent;

  @NonNull
  public final QMUIRadiusImageView ivStudentHead;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final QMUIRelativeLayout llImageList;

  /**
   * A nested binding for the top bar, made by LayoutNavigationTopBinding.bind from the view found
   * under R.id.navigationTop.
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final StarLayout ratingBar;

  @NonNull
  public final RecyclerView rvCorrectImageList;

  @NonNull
  public final RecyclerView rvSubmitImageList;

  @NonNull
  public final TextView tgvTextCount;

  @NonNull
  public final TextView tvImageList;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvSubmitContent;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityWorkSubmitDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull EditText etCorrectContent,
      @NonNull QMUIRadiusImageView ivStudentHead, @NonNull LinearLayout llBottom,
      @NonNull QMUIRelativeLayout llImageList, @NonNull LayoutNavigationTopBinding navigationTop,
      @NonNull StarLayout ratingBar, @NonNull RecyclerView rvCorrectImageList,
      @NonNull RecyclerView rvSubmitImageList, @NonNull TextView tgvTextCount,
      @NonNull TextView tvImageList, @NonNull TextView tvStudentName,
      @NonNull TextView tvSubmitContent) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etCorrectContent = etCorrectContent;
    this.ivStudentHead = ivStudentHead;
    this.llBottom = llBottom;
    this.llImageList = llImageList;
    this.navigationTop = navigationTop;
    this.ratingBar = ratingBar;
    this.rvCorrectImageList = rvCorrectImageList;
    this.rvSubmitImageList = rvSubmitImageList;
    this.tgvTextCount = tgvTextCount;
    this.tvImageList = tvImageList;
    this.tvStudentName = tvStudentName;
    this.tvSubmitContent = tvSubmitContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkSubmitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is built with no parent to take layout params
    // from and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkSubmitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below. Passing parent still lets the
    // inflater build layout params for the root that suit parent's type. Because it does not
    // attach, root is the layout's own root view, which bind needs, and not parent.
    View root = inflater.inflate(R.layout.activity_work_submit_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkSubmitDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, a layout without ivStudentHead leaves id equal to R.id.ivStudentHead, and the
    // exception message names that resource.
    missingId: {
      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etCorrectContent;
      EditText etCorrectContent = rootView.findViewById(id);
      if (etCorrectContent == null) {
        break missingId;
      }

      id = R.id.ivStudentHead;
      QMUIRadiusImageView ivStudentHead = rootView.findViewById(id);
      if (ivStudentHead == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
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
      // Runs only after the null check above, so the nested bind never receives null.
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.ratingBar;
      StarLayout ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rvCorrectImageList;
      RecyclerView rvCorrectImageList = rootView.findViewById(id);
      if (rvCorrectImageList == null) {
        break missingId;
      }

      id = R.id.rvSubmitImageList;
      RecyclerView rvSubmitImageList = rootView.findViewById(id);
      if (rvSubmitImageList == null) {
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

      id = R.id.tvSubmitContent;
      TextView tvSubmitContent = rootView.findViewById(id);
      if (tvSubmitContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, even after every lookup has passed.
      return new ActivityWorkSubmitDetailBinding((LinearLayout) rootView, btnSave, etCorrectContent,
          ivStudentHead, llBottom, llImageList, binding_navigationTop, ratingBar,
          rvCorrectImageList, rvSubmitImageList, tgvTextCount, tvImageList, tvStudentName,
          tvSubmitContent);
    }
    // Reached only through a break. getResourceName turns the integer id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
