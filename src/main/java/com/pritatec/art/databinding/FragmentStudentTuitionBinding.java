/*
 * Wraps the fragment_student_tuition layout: a refresh layout as root, a radio group with two
 * loop-type buttons, a list, and five text views for consumed and surplus fee and times plus a
 * label. inflate delegates to bind, which checks nine children by id in declaration order and
 * takes the refresh layout from the root itself. It builds the binding only when every lookup
 * succeeded. The first null lookup stops the checks and is reported by resource name, so later
 * views are not searched.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStudentTuitionBinding implements ViewBinding {
  /**
   * This is the same object as refreshLayout, since bind casts the root for both.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RadioButton rbTwoWeekLoop;

  @NonNull
  public final RadioButton rbWeekLoop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RadioGroup rgLoopType;

  @NonNull
  public final RecyclerView rvRocardList;

  @NonNull
  public final TextView tvConsumeFee;

  @NonNull
  public final TextView tvConsumeTimes;

  @NonNull
  public final TextView tvSurplusFee;

  @NonNull
  public final TextView tvSurplusTimes;

  @NonNull
  public final TextView tvSurplusTimesLabel;

  /**
   * Private. bind is the only caller and passes each argument already checked for null.
   */
  private FragmentStudentTuitionBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RadioButton rbTwoWeekLoop, @NonNull RadioButton rbWeekLoop,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RadioGroup rgLoopType,
      @NonNull RecyclerView rvRocardList, @NonNull TextView tvConsumeFee,
      @NonNull TextView tvConsumeTimes, @NonNull TextView tvSurplusFee,
      @NonNull TextView tvSurplusTimes, @NonNull TextView tvSurplusTimesLabel) {
    this.rootView = rootView;
    this.rbTwoWeekLoop = rbTwoWeekLoop;
    this.rbWeekLoop = rbWeekLoop;
    this.refreshLayout = refreshLayout;
    this.rgLoopType = rgLoopType;
    this.rvRocardList = rvRocardList;
    this.tvConsumeFee = tvConsumeFee;
    this.tvConsumeTimes = tvConsumeTimes;
    this.tvSurplusFee = tvSurplusFee;
    this.tvSurplusTimes = tvSurplusTimes;
    this.tvSurplusTimesLabel = tvSurplusTimesLabel;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentTuitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentTuitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps bind's input the same whether or not the caller asked to
    // attach.
    View root = inflater.inflate(R.layout.fragment_student_tuition, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentTuitionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so the break carries the failing id out of the block. For
    // example, if tvSurplusFee is missing, the earlier checks pass and id equals
    // R.id.tvSurplusFee. tvSurplusTimes and tvSurplusTimesLabel are then never looked up.
    missingId: {
      id = R.id.rbTwoWeekLoop;
      RadioButton rbTwoWeekLoop = rootView.findViewById(id);
      if (rbTwoWeekLoop == null) {
        break missingId;
      }

      id = R.id.rbWeekLoop;
      RadioButton rbWeekLoop = rootView.findViewById(id);
      if (rbWeekLoop == null) {
        break missingId;
      }

      // This view comes from the root rather than by id, so it cannot trigger the break. A root of
      // another type throws ClassCastException here.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rgLoopType;
      RadioGroup rgLoopType = rootView.findViewById(id);
      if (rgLoopType == null) {
        break missingId;
      }

      id = R.id.rvRocardList;
      RecyclerView rvRocardList = rootView.findViewById(id);
      if (rvRocardList == null) {
        break missingId;
      }

      id = R.id.tvConsumeFee;
      TextView tvConsumeFee = rootView.findViewById(id);
      if (tvConsumeFee == null) {
        break missingId;
      }

      id = R.id.tvConsumeTimes;
      TextView tvConsumeTimes = rootView.findViewById(id);
      if (tvConsumeTimes == null) {
        break missingId;
      }

      id = R.id.tvSurplusFee;
      TextView tvSurplusFee = rootView.findViewById(id);
      if (tvSurplusFee == null) {
        break missingId;
      }

      id = R.id.tvSurplusTimes;
      TextView tvSurplusTimes = rootView.findViewById(id);
      if (tvSurplusTimes == null) {
        break missingId;
      }

      id = R.id.tvSurplusTimesLabel;
      TextView tvSurplusTimesLabel = rootView.findViewById(id);
      if (tvSurplusTimesLabel == null) {
        break missingId;
      }

      return new FragmentStudentTuitionBinding((SmartRefreshLayout) rootView, rbTwoWeekLoop,
          rbWeekLoop, refreshLayout, rgLoopType, rvRocardList, tvConsumeFee, tvConsumeTimes,
          tvSurplusFee, tvSurplusTimes, tvSurplusTimesLabel);
    }
    // getResourceName converts the numeric id into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
