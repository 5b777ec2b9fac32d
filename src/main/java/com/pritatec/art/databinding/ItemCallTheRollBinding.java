/*
 * Inflates or wraps the item_call_the_roll layout and keeps typed references to its three
 * ImageViews, a QMUIRadiusImageView and two text views. inflate builds the view tree and passes it
 * to bind, which resolves each id under the root and only then calls the private constructor. Once
 * a binding exists, every public field is non-null. getRoot hands back the top LinearLayout for
 * the caller to place.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemCallTheRollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckAbsenceFromDuty;

  @NonNull
  public final ImageView ivCheckAskForLeave;

  @NonNull
  public final ImageView ivCheckComplete;

  @NonNull
  public final QMUIRadiusImageView ivStudentAvatar;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvStudentStatus;

  private ItemCallTheRollBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheckAbsenceFromDuty, @NonNull ImageView ivCheckAskForLeave,
      @NonNull ImageView ivCheckComplete, @NonNull QMUIRadiusImageView ivStudentAvatar,
      @NonNull TextView tvStudentName, @NonNull TextView tvStudentStatus) {
    this.rootView = rootView;
    this.ivCheckAbsenceFromDuty = ivCheckAbsenceFromDuty;
    this.ivCheckAskForLeave = ivCheckAskForLeave;
    this.ivCheckComplete = ivCheckComplete;
    this.ivStudentAvatar = ivStudentAvatar;
    this.tvStudentName = tvStudentName;
    this.tvStudentStatus = tvStudentStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallTheRollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallTheRollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root is added at most once, by the addView below; parent is
    // then required to be non-null.
    View root = inflater.inflate(R.layout.item_call_the_roll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallTheRollBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block label lets any failed lookup skip straight to the error path without nested ifs;
    // id is reassigned before each lookup so it always names the view being checked.
    missingId: {
      id = R.id.ivCheckAbsenceFromDuty;
      ImageView ivCheckAbsenceFromDuty = rootView.findViewById(id);
      if (ivCheckAbsenceFromDuty == null) {
        break missingId;
      }

      id = R.id.ivCheckAskForLeave;
      ImageView ivCheckAskForLeave = rootView.findViewById(id);
      if (ivCheckAskForLeave == null) {
        break missingId;
      }

      id = R.id.ivCheckComplete;
      ImageView ivCheckComplete = rootView.findViewById(id);
      if (ivCheckComplete == null) {
        break missingId;
      }

      id = R.id.ivStudentAvatar;
      QMUIRadiusImageView ivStudentAvatar = rootView.findViewById(id);
      if (ivStudentAvatar == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextView tvStudentName = rootView.findViewById(id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.tvStudentStatus;
      TextView tvStudentStatus = rootView.findViewById(id);
      if (tvStudentStatus == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, otherwise this cast throws ClassCastException even
      // after all six lookups succeeded.
      return new ItemCallTheRollBinding((LinearLayout) rootView, ivCheckAbsenceFromDuty,
          ivCheckAskForLeave, ivCheckComplete, ivStudentAvatar, tvStudentName, tvStudentStatus);
    }
    // For example, a layout lacking ivCheckComplete but holding the first two ImageViews fails
    // here with id set to R.id.ivCheckComplete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
