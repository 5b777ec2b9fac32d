/*
 * Binds the call-the-roll screen's layout to typed view references. The inflate overloads build
 * the tree from R.layout.activity_call_the_roll and hand its root to bind. bind finds each
 * required child by ID and passes them all to the private constructor, so every public field is
 * set once and, after construction, refers to a view that was found in that tree. The top bar
 * include is not kept as a raw view but wrapped in its own LayoutNavigationTopBinding. If any
 * required view is absent, bind stops at the first one in its lookup order and throws a
 * NullPointerException naming that ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityCallTheRollBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to LinearLayout; every other field is a descendant
   * found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each QMUIRoundButton field is found like the other views. If the layout has a view with this
   * ID but of another class, the assignment in bind fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final QMUIRoundButton btnCourseType;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final QMUIRoundButton btnTempJoinClass;

  @NonNull
  public final ImageView ivCheckAllAbsenceFromDuty;

  @NonNull
  public final ImageView ivCheckAllAskForLeave;

  @NonNull
  public final ImageView ivCheckAllComplete;

  @NonNull
  public final ImageView ivOpenMore;

  @NonNull
  public final LinearLayout llClasses;

  @NonNull
  public final LinearLayout llEvaluate;

  @NonNull
  public final LinearLayout llExtStudentList;

  @NonNull
  public final LinearLayout llGrowUp;

  @NonNull
  public final LinearLayout llMorenInfo;

  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final LinearLayout llWork;

  @NonNull
  public final LinearLayout llWorkMenu;

  /**
   * Only the view reference is bound; nothing in this class sets an adapter or layout manager on
   * either RecyclerView, so the caller must supply them.
   */
  @NonNull
  public final RecyclerView rvExtStudentList;

  @NonNull
  public final RecyclerView rvStudentList;

  /**
   * Holds a binding for the included navigation layout rather than the include's root view, so
   * that layout's children are reached through this object.
   */
  @NonNull
  public final LayoutNavigationTopBinding topBar;

  @NonNull
  public final TextView tvAssistantTeacher;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvMainTeacher;

  @NonNull
  public final TextView tvOutSetting;

  @NonNull
  public final TextView tvPlanDate;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStudentCount;

  @NonNull
  public final TextView tvStudentTimes;

  @NonNull
  public final TextView tvTeacherTimes;

  /**
   * Private, so instances come only from bind, directly or through inflate. It stores its
   * arguments without checking them and relies on bind's null checks for the non-null guarantee.
   */
  private ActivityCallTheRollBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnCourseType, @NonNull QMUIRoundButton btnSave,
      @NonNull QMUIRoundButton btnTempJoinClass, @NonNull ImageView ivCheckAllAbsenceFromDuty,
      @NonNull ImageView ivCheckAllAskForLeave, @NonNull ImageView ivCheckAllComplete,
      @NonNull ImageView ivOpenMore, @NonNull LinearLayout llClasses,
      @NonNull LinearLayout llEvaluate, @NonNull LinearLayout llExtStudentList,
      @NonNull LinearLayout llGrowUp, @NonNull LinearLayout llMorenInfo, @NonNull LinearLayout llSign,
      @NonNull LinearLayout llWork, @NonNull LinearLayout llWorkMenu,
      @NonNull RecyclerView rvExtStudentList, @NonNull RecyclerView rvStudentList,
      @NonNull LayoutNavigationTopBinding topBar, @NonNull TextView tvAssistantTeacher,
      @NonNull TextView tvClassName, @NonNull TextView tvCourseName, @NonNull TextView tvEndTime,
      @NonNull TextView tvMainTeacher, @NonNull TextView tvOutSetting, @NonNull TextView tvPlanDate,
      @NonNull TextView tvRoomName, @NonNull TextView tvStartTime, @NonNull TextView tvStudentCount,
      @NonNull TextView tvStudentTimes, @NonNull TextView tvTeacherTimes) {
    this.rootView = rootView;
    this.btnCourseType = btnCourseType;
    this.btnSave = btnSave;
    this.btnTempJoinClass = btnTempJoinClass;
    this.ivCheckAllAbsenceFromDuty = ivCheckAllAbsenceFromDuty;
    this.ivCheckAllAskForLeave = ivCheckAllAskForLeave;
    this.ivCheckAllComplete = ivCheckAllComplete;
    this.ivOpenMore = ivOpenMore;
    this.llClasses = llClasses;
    this.llEvaluate = llEvaluate;
    this.llExtStudentList = llExtStudentList;
    this.llGrowUp = llGrowUp;
    this.llMorenInfo = llMorenInfo;
    this.llSign = llSign;
    this.llWork = llWork;
    this.llWorkMenu = llWorkMenu;
    this.rvExtStudentList = rvExtStudentList;
    this.rvStudentList = rvStudentList;
    this.topBar = topBar;
    this.tvAssistantTeacher = tvAssistantTeacher;
    this.tvClassName = tvClassName;
    this.tvCourseName = tvCourseName;
    this.tvEndTime = tvEndTime;
    this.tvMainTeacher = tvMainTeacher;
    this.tvOutSetting = tvOutSetting;
    this.tvPlanDate = tvPlanDate;
    this.tvRoomName = tvRoomName;
    this.tvStartTime = tvStartTime;
    this.tvStudentCount = tvStudentCount;
    this.tvStudentTimes = tvStudentTimes;
    this.tvTeacherTimes = tvTeacherTimes;
  }

  /**
   * Returns the LinearLayout bind received, which is the view the ViewBinding contract treats as
   * this screen's content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent
   * container.
   */
  @NonNull
  public static ActivityCallTheRollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static ActivityCallTheRollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes be resolved against it. Passing false for
    // attach keeps the return value the inflated root itself; with true, LayoutInflater would
    // return parent instead. Attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.activity_call_the_roll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view still throws even though the root may already
    // be attached to parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout that contains every ID below. findViewById
   * searches rootView and all its descendants, so the views may sit at any depth.
   */
  @NonNull
  public static ActivityCallTheRollBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btnCourseType;
      // Example: if the layout lacks btnCourseType, this returns null and id still holds
      // R.id.btnCourseType. The message then names that ID, and no later lookup runs.
      QMUIRoundButton btnCourseType = rootView.findViewById(id);
      if (btnCourseType == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnTempJoinClass;
      QMUIRoundButton btnTempJoinClass = rootView.findViewById(id);
      if (btnTempJoinClass == null) {
        break missingId;
      }

      id = R.id.ivCheckAllAbsenceFromDuty;
      ImageView ivCheckAllAbsenceFromDuty = rootView.findViewById(id);
      if (ivCheckAllAbsenceFromDuty == null) {
        break missingId;
      }

      id = R.id.ivCheckAllAskForLeave;
      ImageView ivCheckAllAskForLeave = rootView.findViewById(id);
      if (ivCheckAllAskForLeave == null) {
        break missingId;
      }

      id = R.id.ivCheckAllComplete;
      ImageView ivCheckAllComplete = rootView.findViewById(id);
      if (ivCheckAllComplete == null) {
        break missingId;
      }

      id = R.id.ivOpenMore;
      ImageView ivOpenMore = rootView.findViewById(id);
      if (ivOpenMore == null) {
        break missingId;
      }

      id = R.id.llClasses;
      LinearLayout llClasses = rootView.findViewById(id);
      if (llClasses == null) {
        break missingId;
      }

      id = R.id.llEvaluate;
      LinearLayout llEvaluate = rootView.findViewById(id);
      if (llEvaluate == null) {
        break missingId;
      }

      id = R.id.llExtStudentList;
      LinearLayout llExtStudentList = rootView.findViewById(id);
      if (llExtStudentList == null) {
        break missingId;
      }

      id = R.id.llGrowUp;
      LinearLayout llGrowUp = rootView.findViewById(id);
      if (llGrowUp == null) {
        break missingId;
      }

      id = R.id.llMorenInfo;
      LinearLayout llMorenInfo = rootView.findViewById(id);
      if (llMorenInfo == null) {
        break missingId;
      }

      id = R.id.llSign;
      LinearLayout llSign = rootView.findViewById(id);
      if (llSign == null) {
        break missingId;
      }

      id = R.id.llWork;
      LinearLayout llWork = rootView.findViewById(id);
      if (llWork == null) {
        break missingId;
      }

      id = R.id.llWorkMenu;
      LinearLayout llWorkMenu = rootView.findViewById(id);
      if (llWorkMenu == null) {
        break missingId;
      }

      id = R.id.rvExtStudentList;
      RecyclerView rvExtStudentList = rootView.findViewById(id);
      if (rvExtStudentList == null) {
        break missingId;
      }

      id = R.id.rvStudentList;
      RecyclerView rvStudentList = rootView.findViewById(id);
      if (rvStudentList == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Looked up as a plain View because only the child binding built from it is stored.
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include is found, before the text views below
      // are looked up. Anything LayoutNavigationTopBinding.bind throws therefore surfaces before
      // those remaining lookups.
      LayoutNavigationTopBinding binding_topBar = LayoutNavigationTopBinding.bind(topBar);

      id = R.id.tvAssistantTeacher;
      TextView tvAssistantTeacher = rootView.findViewById(id);
      if (tvAssistantTeacher == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvMainTeacher;
      TextView tvMainTeacher = rootView.findViewById(id);
      if (tvMainTeacher == null) {
        break missingId;
      }

      id = R.id.tvOutSetting;
      TextView tvOutSetting = rootView.findViewById(id);
      if (tvOutSetting == null) {
        break missingId;
      }

      id = R.id.tvPlanDate;
      TextView tvPlanDate = rootView.findViewById(id);
      if (tvPlanDate == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvStudentCount;
      TextView tvStudentCount = rootView.findViewById(id);
      if (tvStudentCount == null) {
        break missingId;
      }

      id = R.id.tvStudentTimes;
      TextView tvStudentTimes = rootView.findViewById(id);
      if (tvStudentTimes == null) {
        break missingId;
      }

      id = R.id.tvTeacherTimes;
      TextView tvTeacherTimes = rootView.findViewById(id);
      if (tvTeacherTimes == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several parameters share a
      // type, such as the three QMUIRoundButton and twelve TextView ones, so a swap would still
      // compile and silently bind the wrong view. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityCallTheRollBinding((LinearLayout) rootView, btnCourseType, btnSave,
          btnTempJoinClass, ivCheckAllAbsenceFromDuty, ivCheckAllAskForLeave, ivCheckAllComplete,
          ivOpenMore, llClasses, llEvaluate, llExtStudentList, llGrowUp, llMorenInfo, llSign, llWork,
          llWorkMenu, rvExtStudentList, rvStudentList, binding_topBar, tvAssistantTeacher,
          tvClassName, tvCourseName, tvEndTime, tvMainTeacher, tvOutSetting, tvPlanDate,
          tvRoomName, tvStartTime, tvStudentCount, tvStudentTimes, tvTeacherTimes);
    }
    // Reached only through a break, so id is the ID of the first view that findViewById returned
    // null for. getResourceName turns it into a readable package:type/entry name, and throws
    // Resources.NotFoundException itself if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // bind declares no checked exception, so code that wants to handle a layout mismatch has to
    // catch NullPointerException. The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
