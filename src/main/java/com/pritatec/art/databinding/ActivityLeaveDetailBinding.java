/*
 * Gives typed access to the views of the activity_leave_detail layout. These are two buttons,
 * images, two container layouts, six text views and the navigationTop header as a nested
 * LayoutNavigationTopBinding. Both inflate overloads produce the view tree and pass its root to
 * bind. bind checks each id under that root in a fixed order and either builds the holder or
 * throws naming the first missing id. The holder's fields are final, so it keeps pointing at the
 * same views for its lifetime.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityLeaveDetailBinding implements ViewBinding {
  /**
   * The root given to bind and returned by getRoot; bind casts it to LinearLayout, so any other
   * root type throws a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnDelete;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final QMUIRadiusImageView ivStudentHead;

  @NonNull
  public final LinearLayout llBottomView;

  /**
   * Declared as QMUILinearLayout, so the view with this id must be that type or a subclass, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final QMUILinearLayout llStudentView;

  /**
   * Holds the header's own binding, built from the navigationTop view, not the raw view.
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final TextView tvClassesName;

  @NonNull
  public final TextView tvLeaveRemark;

  @NonNull
  public final TextView tvLeaveType;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVerifyUser;

  /**
   * Private; bind is the only caller and supplies a non-null value for each parameter.
   */
  private ActivityLeaveDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnDelete, @NonNull QMUIRoundButton btnSave,
      @NonNull ImageView ivStatus, @NonNull QMUIRadiusImageView ivStudentHead,
      @NonNull LinearLayout llBottomView, @NonNull QMUILinearLayout llStudentView,
      @NonNull LayoutNavigationTopBinding navigationTop, @NonNull TextView tvClassesName,
      @NonNull TextView tvLeaveRemark, @NonNull TextView tvLeaveType,
      @NonNull TextView tvStudentName, @NonNull TextView tvTime, @NonNull TextView tvVerifyUser) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.ivStatus = ivStatus;
    this.ivStudentHead = ivStudentHead;
    this.llBottomView = llBottomView;
    this.llStudentView = llStudentView;
    this.navigationTop = navigationTop;
    this.tvClassesName = tvClassesName;
    this.tvLeaveRemark = tvLeaveRemark;
    this.tvLeaveType = tvLeaveType;
    this.tvStudentName = tvStudentName;
    this.tvTime = tvTime;
    this.tvVerifyUser = tvVerifyUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater; parent only shapes the root's layout parameters,
    // and the manual addView below then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_leave_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaveDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnDelete;
      // findViewById searches the root and its whole subtree; checks run in declaration order, so
      // with both btnDelete and ivStatus absent the exception names btnDelete.
      QMUIRoundButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivStudentHead;
      QMUIRadiusImageView ivStudentHead = rootView.findViewById(id);
      if (ivStudentHead == null) {
        break missingId;
      }

      id = R.id.llBottomView;
      LinearLayout llBottomView = rootView.findViewById(id);
      if (llBottomView == null) {
        break missingId;
      }

      id = R.id.llStudentView;
      QMUILinearLayout llStudentView = rootView.findViewById(id);
      if (llStudentView == null) {
        break missingId;
      }

      id = R.id.navigationTop;
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      // Reached only once the header view was found; the nested bind then resolves the header's
      // own children.
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.tvClassesName;
      TextView tvClassesName = rootView.findViewById(id);
      if (tvClassesName == null) {
        break missingId;
      }

      id = R.id.tvLeaveRemark;
      TextView tvLeaveRemark = rootView.findViewById(id);
      if (tvLeaveRemark == null) {
        break missingId;
      }

      id = R.id.tvLeaveType;
      TextView tvLeaveType = rootView.findViewById(id);
      if (tvLeaveType == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextView tvStudentName = rootView.findViewById(id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvVerifyUser;
      TextView tvVerifyUser = rootView.findViewById(id);
      if (tvVerifyUser == null) {
        break missingId;
      }

      // Every lookup returned non-null by this point, so all thirteen references passed in are
      // set.
      return new ActivityLeaveDetailBinding((LinearLayout) rootView, btnDelete, btnSave, ivStatus,
          ivStudentHead, llBottomView, llStudentView, binding_navigationTop, tvClassesName,
          tvLeaveRemark, tvLeaveType, tvStudentName, tvTime, tvVerifyUser);
    }
    // Only a break reaches here; id holds the failed lookup, and getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
