/*
 * Gives typed access to the twelve child views of the activity_finish_course layout. It also keeps
 * the LinearLayout root that getRoot returns. Both inflate overloads inflate the layout and
 * delegate to bind. bind finds each id under the root in declaration order and either returns a
 * fully populated holder or throws a NullPointerException naming the first absent id. Fields are
 * final and set only in the private constructor, so a holder never changes which views it points
 * to.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityFinishCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCourseExpendTypeStr;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final LinearLayout llCourseExpendUnused;

  @NonNull
  public final LinearLayout llCourseTimesPrice;

  @NonNull
  public final TextView tvCourseAmount;

  @NonNull
  public final TextView tvCourseExpendUnused;

  @NonNull
  public final TextView tvCourseExpendUnusedAmount;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseTimesPrice;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvWorkTime;

  /**
   * Private, so instances come only from bind, which passes a non-null reference for every
   * argument.
   */
  private ActivityFinishCourseBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCourseExpendTypeStr, @NonNull QMUIRoundButton btnSave,
      @NonNull EditText etRemark, @NonNull LinearLayout llCourseExpendUnused,
      @NonNull LinearLayout llCourseTimesPrice, @NonNull TextView tvCourseAmount,
      @NonNull TextView tvCourseExpendUnused, @NonNull TextView tvCourseExpendUnusedAmount,
      @NonNull TextView tvCourseName, @NonNull TextView tvCourseTimesPrice,
      @NonNull TextView tvFinishTime, @NonNull TextView tvWorkTime) {
    this.rootView = rootView;
    this.btnCourseExpendTypeStr = btnCourseExpendTypeStr;
    this.btnSave = btnSave;
    this.etRemark = etRemark;
    this.llCourseExpendUnused = llCourseExpendUnused;
    this.llCourseTimesPrice = llCourseTimesPrice;
    this.tvCourseAmount = tvCourseAmount;
    this.tvCourseExpendUnused = tvCourseExpendUnused;
    this.tvCourseExpendUnusedAmount = tvCourseExpendUnusedAmount;
    this.tvCourseName = tvCourseName;
    this.tvCourseTimesPrice = tvCourseTimesPrice;
    this.tvFinishTime = tvFinishTime;
    this.tvWorkTime = tvWorkTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinishCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinishCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameter generation; attaching is done by the explicit
    // addView below and only when asked, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_finish_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFinishCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnCourseExpendTypeStr;
      // Each lookup covers the root and every descendant; a null result jumps out of the labelled
      // block with id still holding the id just tried.
      QMUIRoundButton btnCourseExpendTypeStr = rootView.findViewById(id);
      if (btnCourseExpendTypeStr == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = rootView.findViewById(id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.llCourseExpendUnused;
      // The two container views are typed as LinearLayout here, so the layout must declare these
      // ids on LinearLayout instances or the assignment throws a ClassCastException.
      LinearLayout llCourseExpendUnused = rootView.findViewById(id);
      if (llCourseExpendUnused == null) {
        break missingId;
      }

      id = R.id.llCourseTimesPrice;
      LinearLayout llCourseTimesPrice = rootView.findViewById(id);
      if (llCourseTimesPrice == null) {
        break missingId;
      }

      id = R.id.tvCourseAmount;
      TextView tvCourseAmount = rootView.findViewById(id);
      if (tvCourseAmount == null) {
        break missingId;
      }

      id = R.id.tvCourseExpendUnused;
      TextView tvCourseExpendUnused = rootView.findViewById(id);
      if (tvCourseExpendUnused == null) {
        break missingId;
      }

      id = R.id.tvCourseExpendUnusedAmount;
      TextView tvCourseExpendUnusedAmount = rootView.findViewById(id);
      if (tvCourseExpendUnusedAmount == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvCourseTimesPrice;
      TextView tvCourseTimesPrice = rootView.findViewById(id);
      if (tvCourseTimesPrice == null) {
        break missingId;
      }

      id = R.id.tvFinishTime;
      TextView tvFinishTime = rootView.findViewById(id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tvWorkTime;
      TextView tvWorkTime = rootView.findViewById(id);
      if (tvWorkTime == null) {
        break missingId;
      }

      // Every one of the twelve lookups succeeded by this point, so the holder carries no null
      // view.
      return new ActivityFinishCourseBinding((LinearLayout) rootView, btnCourseExpendTypeStr,
          btnSave, etRemark, llCourseExpendUnused, llCourseTimesPrice, tvCourseAmount,
          tvCourseExpendUnused, tvCourseExpendUnusedAmount, tvCourseName, tvCourseTimesPrice,
          tvFinishTime, tvWorkTime);
    }
    // Only the break path reaches here; the id kept from the failed lookup is resolved to its
    // resource name, for example a missing tvWorkTime yields a message ending in id/tvWorkTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
