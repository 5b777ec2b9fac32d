/*
 * Binds the activity_edit_course layout, exposing eighteen views under a LinearLayout root. They
 * are two QMUIRoundButton buttons, six EditText fields, six layout rows (one a QMUILinearLayout),
 * a RecyclerView, a SwitchCompat and two TextView fields. Either inflate overload builds the tree
 * and passes it to bind. bind looks up each id in field order and returns a populated instance
 * only if all eighteen exist. Otherwise it throws NullPointerException naming the first absent id.
 * An instance never holds a null view, because the private constructor is reachable only from bind
 * after every check.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityEditCourseBinding implements ViewBinding {
  /**
   * The layout root, handed out through getRoot; it is the view bind searched, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnDelete;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etCourseExplain;

  @NonNull
  public final EditText etCourseName;

  @NonNull
  public final EditText etLessonTime;

  @NonNull
  public final EditText etOrderCancelTime;

  @NonNull
  public final EditText etOrderDisableTime;

  @NonNull
  public final EditText etOrderMaxTime;

  @NonNull
  public final LinearLayout llCoachList;

  @NonNull
  public final LinearLayout llCourseTpye;

  @NonNull
  public final LinearLayout llOrderEmployeSupport;

  /**
   * Typed as QMUILinearLayout, unlike the other rows, so the view under this id must be that class
   * or a subclass of it.
   */
  @NonNull
  public final QMUILinearLayout llOrderSetting;

  @NonNull
  public final LinearLayout llPersonalSetting;

  @NonNull
  public final LinearLayout llPublicSetting;

  /**
   * Only the RecyclerView itself is held; nothing here gives it an adapter or layout manager, so
   * callers must set those before it shows items.
   */
  @NonNull
  public final RecyclerView rvCoachList;

  /**
   * The switch is reached directly; its checked state is not read or set by this class.
   */
  @NonNull
  public final SwitchCompat switchOrderEmployeSupport;

  @NonNull
  public final TextView tvCourseType;

  @NonNull
  public final TextView tvImageList;

  /**
   * Takes all eighteen views in the same order bind finds them; it only assigns fields, so any
   * reordering of parameters must be matched in bind's call.
   */
  private ActivityEditCourseBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnDelete, @NonNull QMUIRoundButton btnSave,
      @NonNull EditText etCourseExplain, @NonNull EditText etCourseName,
      @NonNull EditText etLessonTime, @NonNull EditText etOrderCancelTime,
      @NonNull EditText etOrderDisableTime, @NonNull EditText etOrderMaxTime,
      @NonNull LinearLayout llCoachList, @NonNull LinearLayout llCourseTpye,
      @NonNull LinearLayout llOrderEmployeSupport, @NonNull QMUILinearLayout llOrderSetting,
      @NonNull LinearLayout llPersonalSetting, @NonNull LinearLayout llPublicSetting,
      @NonNull RecyclerView rvCoachList, @NonNull SwitchCompat switchOrderEmployeSupport,
      @NonNull TextView tvCourseType, @NonNull TextView tvImageList) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.etCourseExplain = etCourseExplain;
    this.etCourseName = etCourseName;
    this.etLessonTime = etLessonTime;
    this.etOrderCancelTime = etOrderCancelTime;
    this.etOrderDisableTime = etOrderDisableTime;
    this.etOrderMaxTime = etOrderMaxTime;
    this.llCoachList = llCoachList;
    this.llCourseTpye = llCourseTpye;
    this.llOrderEmployeSupport = llOrderEmployeSupport;
    this.llOrderSetting = llOrderSetting;
    this.llPersonalSetting = llPersonalSetting;
    this.llPublicSetting = llPublicSetting;
    this.rvCoachList = rvCoachList;
    this.switchOrderEmployeSupport = switchOrderEmployeSupport;
    this.tvCourseType = tvCourseType;
    this.tvImageList = tvImageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout every call; callers attach it, for example via setContentView,
    // when inflate was called without attaching.
    return rootView;
  }

  @NonNull
  public static ActivityEditCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind requires, while
    // parent still sizes it.
    View root = inflater.inflate(R.layout.activity_edit_course, parent, false);
    // Manual attach: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out here with id set to that view's id; later lookups and the
    // constructor are skipped, so at most one missing view is reported per call.
    missingId: {
      id = R.id.btnDelete;
      QMUIRoundButton btnDelete = rootView.findViewById(R.id.btnDelete);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(R.id.btnSave);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etCourseExplain;
      EditText etCourseExplain = rootView.findViewById(R.id.etCourseExplain);
      if (etCourseExplain == null) {
        break missingId;
      }

      id = R.id.etCourseName;
      EditText etCourseName = rootView.findViewById(R.id.etCourseName);
      if (etCourseName == null) {
        break missingId;
      }

      id = R.id.etLessonTime;
      EditText etLessonTime = rootView.findViewById(R.id.etLessonTime);
      if (etLessonTime == null) {
        break missingId;
      }

      id = R.id.etOrderCancelTime;
      EditText etOrderCancelTime = rootView.findViewById(R.id.etOrderCancelTime);
      if (etOrderCancelTime == null) {
        break missingId;
      }

      id = R.id.etOrderDisableTime;
      EditText etOrderDisableTime = rootView.findViewById(R.id.etOrderDisableTime);
      if (etOrderDisableTime == null) {
        break missingId;
      }

      id = R.id.etOrderMaxTime;
      EditText etOrderMaxTime = rootView.findViewById(R.id.etOrderMaxTime);
      if (etOrderMaxTime == null) {
        break missingId;
      }

      id = R.id.llCoachList;
      LinearLayout llCoachList = rootView.findViewById(R.id.llCoachList);
      if (llCoachList == null) {
        break missingId;
      }

      id = R.id.llCourseTpye;
      LinearLayout llCourseTpye = rootView.findViewById(R.id.llCourseTpye);
      if (llCourseTpye == null) {
        break missingId;
      }

      id = R.id.llOrderEmployeSupport;
      LinearLayout llOrderEmployeSupport = rootView.findViewById(R.id.llOrderEmployeSupport);
      if (llOrderEmployeSupport == null) {
        break missingId;
      }

      id = R.id.llOrderSetting;
      // The inferred type is QMUILinearLayout, so a plain LinearLayout under this id throws
      // ClassCastException here instead of producing the missing-view message.
      QMUILinearLayout llOrderSetting = rootView.findViewById(R.id.llOrderSetting);
      if (llOrderSetting == null) {
        break missingId;
      }

      id = R.id.llPersonalSetting;
      LinearLayout llPersonalSetting = rootView.findViewById(R.id.llPersonalSetting);
      if (llPersonalSetting == null) {
        break missingId;
      }

      id = R.id.llPublicSetting;
      LinearLayout llPublicSetting = rootView.findViewById(R.id.llPublicSetting);
      if (llPublicSetting == null) {
        break missingId;
      }

      id = R.id.rvCoachList;
      // RecyclerView is also inferred from the variable, so the view with this id must be a
      // RecyclerView or subclass.
      RecyclerView rvCoachList = rootView.findViewById(R.id.rvCoachList);
      if (rvCoachList == null) {
        break missingId;
      }

      id = R.id.switchOrderEmployeSupport;
      // The type is SwitchCompat; a framework Switch under this id throws ClassCastException
      // rather than returning null.
      SwitchCompat switchOrderEmployeSupport = rootView.findViewById(R.id.switchOrderEmployeSupport);
      if (switchOrderEmployeSupport == null) {
        break missingId;
      }

      id = R.id.tvCourseType;
      TextView tvCourseType = rootView.findViewById(R.id.tvCourseType);
      if (tvCourseType == null) {
        break missingId;
      }

      id = R.id.tvImageList;
      TextView tvImageList = rootView.findViewById(R.id.tvImageList);
      if (tvImageList == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast needs the layout root to be a
      // LinearLayout.
      return new ActivityEditCourseBinding((LinearLayout) rootView, btnDelete, btnSave,
          etCourseExplain, etCourseName, etLessonTime, etOrderCancelTime, etOrderDisableTime,
          etOrderMaxTime, llCoachList, llCourseTpye, llOrderEmployeSupport, llOrderSetting,
          llPersonalSetting, llPublicSetting, rvCoachList, switchOrderEmployeSupport, tvCourseType,
          tvImageList);
    }
    // Example: if llOrderSetting is absent, the eleven lookups before it succeed and id is
    // R.id.llOrderSetting. The message ends with that entry's package:id/llOrderSetting name, and
    // llPersonalSetting onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
