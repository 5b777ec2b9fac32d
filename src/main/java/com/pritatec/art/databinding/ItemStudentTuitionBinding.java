/*
 * Binds the item_student_tuition layout, whose root is a QMUILinearLayout holding thirteen
 * referenced children: a round button, four LinearLayout containers and eight text views. The
 * inflate methods create the layout and hand the root to bind, which finds every child by id. If
 * all thirteen are found, bind returns a binding whose public fields can be used without null
 * checks. If any is absent, bind throws an exception that names the first missing id in lookup
 * order.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemStudentTuitionBinding implements ViewBinding {
  /**
   * Typed as QMUILinearLayout, so getRoot returns that type and callers can use its methods
   * without a cast.
   */
  @NonNull
  private final QMUILinearLayout rootView;

  /**
   * The only button in the item. Like the other public fields, it is final and never null after
   * bind succeeds.
   */
  @NonNull
  public final QMUIRoundButton btnRelationKeyStr;

  @NonNull
  public final LinearLayout llFeeAgo;

  @NonNull
  public final LinearLayout llFeeData;

  @NonNull
  public final LinearLayout llFeeLater;

  @NonNull
  public final LinearLayout llFeeValue;

  @NonNull
  public final TextView tvFeeAgo;

  @NonNull
  public final TextView tvFeeLater;

  @NonNull
  public final TextView tvFeePrice;

  @NonNull
  public final TextView tvFeeValue;

  @NonNull
  public final TextView tvFeeValueLabel;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, with thirteen child parameters in the same order as the lookups in bind. Adding a
   * view means updating the field list, this signature and the call in bind together.
   */
  private ItemStudentTuitionBinding(@NonNull QMUILinearLayout rootView,
      @NonNull QMUIRoundButton btnRelationKeyStr, @NonNull LinearLayout llFeeAgo,
      @NonNull LinearLayout llFeeData, @NonNull LinearLayout llFeeLater,
      @NonNull LinearLayout llFeeValue, @NonNull TextView tvFeeAgo, @NonNull TextView tvFeeLater,
      @NonNull TextView tvFeePrice, @NonNull TextView tvFeeValue, @NonNull TextView tvFeeValueLabel,
      @NonNull TextView tvRemark, @NonNull TextView tvTeacherName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnRelationKeyStr = btnRelationKeyStr;
    this.llFeeAgo = llFeeAgo;
    this.llFeeData = llFeeData;
    this.llFeeLater = llFeeLater;
    this.llFeeValue = llFeeValue;
    this.tvFeeAgo = tvFeeAgo;
    this.tvFeeLater = tvFeeLater;
    this.tvFeePrice = tvFeePrice;
    this.tvFeeValue = tvFeeValue;
    this.tvFeeValueLabel = tvFeeValueLabel;
    this.tvRemark = tvRemark;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    // Narrows the return type of the ViewBinding getRoot method to the layout's actual root class.
    return rootView;
  }

  @NonNull
  public static ItemStudentTuitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentTuitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching happens below.
    View root = inflater.inflate(R.layout.item_student_tuition, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentTuitionBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Each break jumps to the error code after this block with id holding the failed lookup. For
    // example, if llFeeLater is missing, the first three lookups succeed, the fourth breaks, and
    // the message names llFeeLater.
    missingId: {
      id = R.id.btnRelationKeyStr;
      QMUIRoundButton btnRelationKeyStr = rootView.findViewById(id);
      if (btnRelationKeyStr == null) {
        break missingId;
      }

      // The four LinearLayout lookups come before the text views. Their order only decides which
      // id is reported when several are missing.
      id = R.id.llFeeAgo;
      LinearLayout llFeeAgo = rootView.findViewById(id);
      if (llFeeAgo == null) {
        break missingId;
      }

      id = R.id.llFeeData;
      LinearLayout llFeeData = rootView.findViewById(id);
      if (llFeeData == null) {
        break missingId;
      }

      id = R.id.llFeeLater;
      LinearLayout llFeeLater = rootView.findViewById(id);
      if (llFeeLater == null) {
        break missingId;
      }

      id = R.id.llFeeValue;
      LinearLayout llFeeValue = rootView.findViewById(id);
      if (llFeeValue == null) {
        break missingId;
      }

      id = R.id.tvFeeAgo;
      TextView tvFeeAgo = rootView.findViewById(id);
      if (tvFeeAgo == null) {
        break missingId;
      }

      id = R.id.tvFeeLater;
      TextView tvFeeLater = rootView.findViewById(id);
      if (tvFeeLater == null) {
        break missingId;
      }

      id = R.id.tvFeePrice;
      TextView tvFeePrice = rootView.findViewById(id);
      if (tvFeePrice == null) {
        break missingId;
      }

      id = R.id.tvFeeValue;
      TextView tvFeeValue = rootView.findViewById(id);
      if (tvFeeValue == null) {
        break missingId;
      }

      id = R.id.tvFeeValueLabel;
      TextView tvFeeValueLabel = rootView.findViewById(id);
      if (tvFeeValueLabel == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a QMUILinearLayout; any other root class fails
      // here.
      return new ItemStudentTuitionBinding((QMUILinearLayout) rootView, btnRelationKeyStr,
          llFeeAgo, llFeeData, llFeeLater, llFeeValue, tvFeeAgo, tvFeeLater, tvFeePrice, tvFeeValue,
          tvFeeValueLabel, tvRemark, tvTeacherName, tvTime);
    }
    // Reached only after a break. It converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
