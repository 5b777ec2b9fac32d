/*
 * Collects typed references to the views of R.layout.activity_scheduling_detail under its
 * LinearLayout root. These are three TextViews prefixed et, thirteen LinearLayouts, four
 * RadioButtons, a RecyclerView, a nested LayoutNavigationTopBinding and twelve more TextViews. The
 * inflate overloads build the layout and defer to bind, which checks the children one by one in
 * field order. The binding is built only once all of them exist. The first missing id ends the
 * walk and is reported by name in a NullPointerException, and no view after it is looked up.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

/**
 * Holds nothing but final references, so re-inflating the layout needs a new binding; an old
 * instance keeps its views reachable for as long as it is held.
 */
public final class ActivitySchedulingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Although prefixed et, these three are declared TextView; an EditText in the layout still
   * passes the lookup as a TextView subclass, but callers see only the TextView API unless they
   * cast.
   */
  @NonNull
  public final TextView etSchedulCount;

  @NonNull
  public final TextView etStudentTimes;

  @NonNull
  public final TextView etTeacherTimes;

  /**
   * The field type, not the layout, decides what bind accepts: any of these ids on a view outside
   * the LinearLayout hierarchy makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout llAssistantEmploye;

  @NonNull
  public final LinearLayout llClassRoom;

  @NonNull
  public final LinearLayout llClasses;

  @NonNull
  public final LinearLayout llCourseCostType;

  @NonNull
  public final LinearLayout llEndDate;

  @NonNull
  public final LinearLayout llFreeType;

  @NonNull
  public final LinearLayout llMainTeacher;

  @NonNull
  public final LinearLayout llOutTimes;

  @NonNull
  public final LinearLayout llSchedulCount;

  @NonNull
  public final LinearLayout llScheduling;

  @NonNull
  public final LinearLayout llSelectFreeDate;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final LinearLayout llWeekLoopType;

  /**
   * The rbAssistantTimes and rbOutSetting pairs have no RadioGroup field here; grouping and
   * checked state are whatever the layout and callers make them.
   */
  @NonNull
  public final RadioButton rbAssistantTimes1;

  @NonNull
  public final RadioButton rbAssistantTimes2;

  @NonNull
  public final RadioButton rbOutSetting1;

  @NonNull
  public final RadioButton rbOutSetting2;

  /**
   * Only the reference is held; this class sets no adapter or LayoutManager, and a RecyclerView
   * shows no items until the caller supplies both.
   */
  @NonNull
  public final RecyclerView rvDates;

  /**
   * A nested binding for the topBar view rather than a View; its root view is topBar.getRoot().
   */
  @NonNull
  public final LayoutNavigationTopBinding topBar;

  @NonNull
  public final TextView tvClassRoom;

  @NonNull
  public final TextView tvClassesName;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvMainTeacher;

  @NonNull
  public final TextView tvOutTimes;

  @NonNull
  public final TextView tvScheduling;

  @NonNull
  public final TextView tvSelectFreeDate;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartTime;

  /**
   * tvllAssistantEmploye is a distinct id from llAssistantEmploye; both are looked up and both
   * must be present.
   */
  @NonNull
  public final TextView tvllAssistantEmploye;

  /**
   * Private and reached only from bind after the thirty-four child references have each been
   * checked for null, so every field holds a found view or a nested binding.
   */
  private ActivitySchedulingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView etSchedulCount, @NonNull TextView etStudentTimes,
      @NonNull TextView etTeacherTimes, @NonNull LinearLayout llAssistantEmploye,
      @NonNull LinearLayout llClassRoom, @NonNull LinearLayout llClasses,
      @NonNull LinearLayout llCourseCostType, @NonNull LinearLayout llEndDate,
      @NonNull LinearLayout llFreeType, @NonNull LinearLayout llMainTeacher,
      @NonNull LinearLayout llOutTimes, @NonNull LinearLayout llSchedulCount,
      @NonNull LinearLayout llScheduling, @NonNull LinearLayout llSelectFreeDate,
      @NonNull LinearLayout llStartDate, @NonNull LinearLayout llWeekLoopType,
      @NonNull RadioButton rbAssistantTimes1, @NonNull RadioButton rbAssistantTimes2,
      @NonNull RadioButton rbOutSetting1, @NonNull RadioButton rbOutSetting2,
      @NonNull RecyclerView rvDates, @NonNull LayoutNavigationTopBinding topBar,
      @NonNull TextView tvClassRoom, @NonNull TextView tvClassesName, @NonNull TextView tvDay,
      @NonNull TextView tvEndDate, @NonNull TextView tvEndTime, @NonNull TextView tvMainTeacher,
      @NonNull TextView tvOutTimes, @NonNull TextView tvScheduling,
      @NonNull TextView tvSelectFreeDate, @NonNull TextView tvStartDate,
      @NonNull TextView tvStartTime, @NonNull TextView tvllAssistantEmploye) {
    this.rootView = rootView;
    this.etSchedulCount = etSchedulCount;
    this.etStudentTimes = etStudentTimes;
    this.etTeacherTimes = etTeacherTimes;
    this.llAssistantEmploye = llAssistantEmploye;
    this.llClassRoom = llClassRoom;
    this.llClasses = llClasses;
    this.llCourseCostType = llCourseCostType;
    this.llEndDate = llEndDate;
    this.llFreeType = llFreeType;
    this.llMainTeacher = llMainTeacher;
    this.llOutTimes = llOutTimes;
    this.llSchedulCount = llSchedulCount;
    this.llScheduling = llScheduling;
    this.llSelectFreeDate = llSelectFreeDate;
    this.llStartDate = llStartDate;
    this.llWeekLoopType = llWeekLoopType;
    this.rbAssistantTimes1 = rbAssistantTimes1;
    this.rbAssistantTimes2 = rbAssistantTimes2;
    this.rbOutSetting1 = rbOutSetting1;
    this.rbOutSetting2 = rbOutSetting2;
    this.rvDates = rvDates;
    this.topBar = topBar;
    this.tvClassRoom = tvClassRoom;
    this.tvClassesName = tvClassesName;
    this.tvDay = tvDay;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
    this.tvMainTeacher = tvMainTeacher;
    this.tvOutTimes = tvOutTimes;
    this.tvScheduling = tvScheduling;
    this.tvSelectFreeDate = tvSelectFreeDate;
    this.tvStartDate = tvStartDate;
    this.tvStartTime = tvStartTime;
    this.tvllAssistantEmploye = tvllAssistantEmploye;
  }

  /**
   * Returns the same LinearLayout passed to bind, so lookups under getRoot() reach the same
   * children these fields hold.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root is detached and its layout_ attributes are not turned
   * into LayoutParams; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivitySchedulingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchedulingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; attachToRoot is fixed at false and any attach
    // goes through addView, so a true flag with a null parent throws before bind is reached.
    View root = inflater.inflate(R.layout.activity_scheduling_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchedulingDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Reaching the return at the end of this block means no lookup broke out; every break lands
    // just after the block with id left at the failing lookup. If only rvDates is missing, the
    // twenty lookups before it succeed, id ends as R.id.rvDates, and topBar and the twelve tv
    // views are never looked up.
    missingId: {
      id = R.id.etSchedulCount;
      TextView etSchedulCount = rootView.findViewById(id);
      if (etSchedulCount == null) {
        break missingId;
      }

      id = R.id.etStudentTimes;
      TextView etStudentTimes = rootView.findViewById(id);
      if (etStudentTimes == null) {
        break missingId;
      }

      id = R.id.etTeacherTimes;
      TextView etTeacherTimes = rootView.findViewById(id);
      if (etTeacherTimes == null) {
        break missingId;
      }

      id = R.id.llAssistantEmploye;
      LinearLayout llAssistantEmploye = rootView.findViewById(id);
      if (llAssistantEmploye == null) {
        break missingId;
      }

      id = R.id.llClassRoom;
      LinearLayout llClassRoom = rootView.findViewById(id);
      if (llClassRoom == null) {
        break missingId;
      }

      id = R.id.llClasses;
      LinearLayout llClasses = rootView.findViewById(id);
      if (llClasses == null) {
        break missingId;
      }

      id = R.id.llCourseCostType;
      LinearLayout llCourseCostType = rootView.findViewById(id);
      if (llCourseCostType == null) {
        break missingId;
      }

      id = R.id.llEndDate;
      LinearLayout llEndDate = rootView.findViewById(id);
      if (llEndDate == null) {
        break missingId;
      }

      id = R.id.llFreeType;
      LinearLayout llFreeType = rootView.findViewById(id);
      if (llFreeType == null) {
        break missingId;
      }

      id = R.id.llMainTeacher;
      LinearLayout llMainTeacher = rootView.findViewById(id);
      if (llMainTeacher == null) {
        break missingId;
      }

      id = R.id.llOutTimes;
      LinearLayout llOutTimes = rootView.findViewById(id);
      if (llOutTimes == null) {
        break missingId;
      }

      id = R.id.llSchedulCount;
      LinearLayout llSchedulCount = rootView.findViewById(id);
      if (llSchedulCount == null) {
        break missingId;
      }

      id = R.id.llScheduling;
      LinearLayout llScheduling = rootView.findViewById(id);
      if (llScheduling == null) {
        break missingId;
      }

      id = R.id.llSelectFreeDate;
      LinearLayout llSelectFreeDate = rootView.findViewById(id);
      if (llSelectFreeDate == null) {
        break missingId;
      }

      id = R.id.llStartDate;
      LinearLayout llStartDate = rootView.findViewById(id);
      if (llStartDate == null) {
        break missingId;
      }

      id = R.id.llWeekLoopType;
      LinearLayout llWeekLoopType = rootView.findViewById(id);
      if (llWeekLoopType == null) {
        break missingId;
      }

      id = R.id.rbAssistantTimes1;
      RadioButton rbAssistantTimes1 = rootView.findViewById(id);
      if (rbAssistantTimes1 == null) {
        break missingId;
      }

      id = R.id.rbAssistantTimes2;
      RadioButton rbAssistantTimes2 = rootView.findViewById(id);
      if (rbAssistantTimes2 == null) {
        break missingId;
      }

      id = R.id.rbOutSetting1;
      RadioButton rbOutSetting1 = rootView.findViewById(id);
      if (rbOutSetting1 == null) {
        break missingId;
      }

      id = R.id.rbOutSetting2;
      RadioButton rbOutSetting2 = rootView.findViewById(id);
      if (rbOutSetting2 == null) {
        break missingId;
      }

      id = R.id.rvDates;
      RecyclerView rvDates = rootView.findViewById(id);
      if (rvDates == null) {
        break missingId;
      }

      // The topBar view is first found as a plain View under its own id and then passed to
      // LayoutNavigationTopBinding.bind; this block checks only that the view itself exists,
      // leaving the views inside it to that nested bind.
      id = R.id.topBar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      LayoutNavigationTopBinding binding_topBar = LayoutNavigationTopBinding.bind(topBar);

      id = R.id.tvClassRoom;
      TextView tvClassRoom = rootView.findViewById(id);
      if (tvClassRoom == null) {
        break missingId;
      }

      id = R.id.tvClassesName;
      TextView tvClassesName = rootView.findViewById(id);
      if (tvClassesName == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = rootView.findViewById(id);
      if (tvEndDate == null) {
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

      id = R.id.tvOutTimes;
      TextView tvOutTimes = rootView.findViewById(id);
      if (tvOutTimes == null) {
        break missingId;
      }

      id = R.id.tvScheduling;
      TextView tvScheduling = rootView.findViewById(id);
      if (tvScheduling == null) {
        break missingId;
      }

      id = R.id.tvSelectFreeDate;
      TextView tvSelectFreeDate = rootView.findViewById(id);
      if (tvSelectFreeDate == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = rootView.findViewById(id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvllAssistantEmploye;
      TextView tvllAssistantEmploye = rootView.findViewById(id);
      if (tvllAssistantEmploye == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a root of another type fails
      // with ClassCastException rather than a missing-view message. The argument order must match
      // the constructor exactly, since many arguments share a type and a swap would still compile.
      return new ActivitySchedulingDetailBinding((LinearLayout) rootView, etSchedulCount,
          etStudentTimes, etTeacherTimes, llAssistantEmploye, llClassRoom, llClasses,
          llCourseCostType, llEndDate, llFreeType, llMainTeacher, llOutTimes, llSchedulCount,
          llScheduling, llSelectFreeDate, llStartDate, llWeekLoopType, rbAssistantTimes1,
          rbAssistantTimes2, rbOutSetting1, rbOutSetting2, rvDates, binding_topBar, tvClassRoom,
          tvClassesName, tvDay, tvEndDate, tvEndTime, tvMainTeacher, tvOutTimes, tvScheduling,
          tvSelectFreeDate, tvStartDate, tvStartTime, tvllAssistantEmploye);
    }
    // getResourceName yields the package:type/entry form, so the rvDates case above gives a
    // message ending in :id/rvDates; an id unknown to the resources would make this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
