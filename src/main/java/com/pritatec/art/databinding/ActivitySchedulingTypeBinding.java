/*
 * Holds typed references to the views of the activity_scheduling_type layout, whose root is a
 * LinearLayout. An instance comes either from inflate, which inflates the layout and passes its
 * root to bind, or from calling bind on a root the caller already has. bind looks up sixteen child
 * views by id in a fixed order and either builds the binding from all of them or throws on the
 * first one it cannot find. So once an instance exists, every public field is non-null. The fields
 * are final and set once in the constructor, so the binding stays tied to the one inflated tree it
 * was built from.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivitySchedulingTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final ImageView ivWeekSchedule;

  @NonNull
  public final ImageView ivfreeSchedule;

  @NonNull
  public final LinearLayout llWeekSchedule;

  @NonNull
  public final LinearLayout llfreeSchedule;

  @NonNull
  public final RadioButton rbTwoWeekLoop;

  /**
   * The seven day fields are typed CheckBox, so each keeps its own checked state and any number of
   * them can be checked at the same time.
   */
  @NonNull
  public final CheckBox rbWeekDay1;

  @NonNull
  public final CheckBox rbWeekDay2;

  @NonNull
  public final CheckBox rbWeekDay3;

  @NonNull
  public final CheckBox rbWeekDay4;

  @NonNull
  public final CheckBox rbWeekDay5;

  @NonNull
  public final CheckBox rbWeekDay6;

  @NonNull
  public final CheckBox rbWeekDay7;

  @NonNull
  public final RadioButton rbWeekLoop;

  /**
   * rgLoopDay is typed as a plain LinearLayout rather than a RadioGroup, so holding it gives no
   * exclusive selection among its children.
   */
  @NonNull
  public final LinearLayout rgLoopDay;

  @NonNull
  public final RadioGroup rgLoopType;

  /**
   * All seventeen arguments are positional and several share a type: four LinearLayouts, seven
   * CheckBoxes, two RadioButtons and two ImageViews. Swapping two of them in bind would still
   * compile but would wire the wrong view to a field.
   */
  private ActivitySchedulingTypeBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull ImageView ivWeekSchedule,
      @NonNull ImageView ivfreeSchedule, @NonNull LinearLayout llWeekSchedule,
      @NonNull LinearLayout llfreeSchedule, @NonNull RadioButton rbTwoWeekLoop,
      @NonNull CheckBox rbWeekDay1, @NonNull CheckBox rbWeekDay2, @NonNull CheckBox rbWeekDay3,
      @NonNull CheckBox rbWeekDay4, @NonNull CheckBox rbWeekDay5, @NonNull CheckBox rbWeekDay6,
      @NonNull CheckBox rbWeekDay7, @NonNull RadioButton rbWeekLoop,
      @NonNull LinearLayout rgLoopDay, @NonNull RadioGroup rgLoopType) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivWeekSchedule = ivWeekSchedule;
    this.ivfreeSchedule = ivfreeSchedule;
    this.llWeekSchedule = llWeekSchedule;
    this.llfreeSchedule = llfreeSchedule;
    this.rbTwoWeekLoop = rbTwoWeekLoop;
    this.rbWeekDay1 = rbWeekDay1;
    this.rbWeekDay2 = rbWeekDay2;
    this.rbWeekDay3 = rbWeekDay3;
    this.rbWeekDay4 = rbWeekDay4;
    this.rbWeekDay5 = rbWeekDay5;
    this.rbWeekDay6 = rbWeekDay6;
    this.rbWeekDay7 = rbWeekDay7;
    this.rbWeekLoop = rbWeekLoop;
    this.rgLoopDay = rgLoopDay;
    this.rgLoopType = rgLoopType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchedulingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout_* attributes on the layout's root are not turned into
    // LayoutParams, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchedulingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams for the root.
    // Attaching is left to the next step because inflating with attachToRoot true would return the
    // parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_scheduling_type, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws; the one-argument
      // inflate avoids the case by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchedulingTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id before calling findViewById, so when a break leaves the block, id still
    // names the view that failed. For example, if rbWeekDay3 is absent, id holds R.id.rbWeekDay3
    // and the eight lookups before it succeeded.
    missingId: {
      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ivWeekSchedule;
      ImageView ivWeekSchedule = rootView.findViewById(id);
      if (ivWeekSchedule == null) {
        break missingId;
      }

      id = R.id.ivfreeSchedule;
      ImageView ivfreeSchedule = rootView.findViewById(id);
      if (ivfreeSchedule == null) {
        break missingId;
      }

      id = R.id.llWeekSchedule;
      LinearLayout llWeekSchedule = rootView.findViewById(id);
      if (llWeekSchedule == null) {
        break missingId;
      }

      id = R.id.llfreeSchedule;
      LinearLayout llfreeSchedule = rootView.findViewById(id);
      if (llfreeSchedule == null) {
        break missingId;
      }

      id = R.id.rbTwoWeekLoop;
      RadioButton rbTwoWeekLoop = rootView.findViewById(id);
      if (rbTwoWeekLoop == null) {
        break missingId;
      }

      id = R.id.rbWeekDay1;
      CheckBox rbWeekDay1 = rootView.findViewById(id);
      if (rbWeekDay1 == null) {
        break missingId;
      }

      id = R.id.rbWeekDay2;
      CheckBox rbWeekDay2 = rootView.findViewById(id);
      if (rbWeekDay2 == null) {
        break missingId;
      }

      id = R.id.rbWeekDay3;
      CheckBox rbWeekDay3 = rootView.findViewById(id);
      if (rbWeekDay3 == null) {
        break missingId;
      }

      id = R.id.rbWeekDay4;
      CheckBox rbWeekDay4 = rootView.findViewById(id);
      if (rbWeekDay4 == null) {
        break missingId;
      }

      id = R.id.rbWeekDay5;
      CheckBox rbWeekDay5 = rootView.findViewById(id);
      if (rbWeekDay5 == null) {
        break missingId;
      }

      id = R.id.rbWeekDay6;
      CheckBox rbWeekDay6 = rootView.findViewById(id);
      if (rbWeekDay6 == null) {
        break missingId;
      }

      id = R.id.rbWeekDay7;
      CheckBox rbWeekDay7 = rootView.findViewById(id);
      if (rbWeekDay7 == null) {
        break missingId;
      }

      id = R.id.rbWeekLoop;
      RadioButton rbWeekLoop = rootView.findViewById(id);
      if (rbWeekLoop == null) {
        break missingId;
      }

      id = R.id.rgLoopDay;
      LinearLayout rgLoopDay = rootView.findViewById(id);
      if (rgLoopDay == null) {
        break missingId;
      }

      id = R.id.rgLoopType;
      RadioGroup rgLoopType = rootView.findViewById(id);
      if (rgLoopType == null) {
        break missingId;
      }

      // This line is reached only when all sixteen lookups found a view. The cast throws
      // ClassCastException if the root passed in is not a LinearLayout, which bind does not check
      // beforehand.
      return new ActivitySchedulingTypeBinding((LinearLayout) rootView, btnSave, ivWeekSchedule,
          ivfreeSchedule, llWeekSchedule, llfreeSchedule, rbTwoWeekLoop, rbWeekDay1, rbWeekDay2,
          rbWeekDay3, rbWeekDay4, rbWeekDay5, rbWeekDay6, rbWeekDay7, rbWeekLoop, rgLoopDay,
          rgLoopType);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the exception
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
