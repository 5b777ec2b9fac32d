/*
 * Binds the activity_coach_select_fee_setting layout to typed, final references for its save
 * button, bottom bar, teacher list and selected-count text, so callers never look these views up
 * themselves. Both inflate overloads end in bind, which checks every required view by ID in a
 * fixed order and builds the object only when all four are present. Otherwise it throws, naming
 * the first absent ID. getRoot returns the layout's top LinearLayout, which is the view to show or
 * attach.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityCoachSelectFeeSettingBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the very view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvTeacherList;

  @NonNull
  public final TextView tvSelectedCount;

  private ActivityCoachSelectFeeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView rvTeacherList, @NonNull TextView tvSelectedCount) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.llBottom = llBottom;
    this.rvTeacherList = rvTeacherList;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoachSelectFeeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not matched to any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoachSelectFeeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_coach_select_fee_setting, parent, false);
    // Inflation always passes false so that inflate returns the layout's own root rather than the
    // parent; when attaching is asked for, it is done here instead, which needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoachSelectFeeSettingBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rvTeacherList;
      RecyclerView rvTeacherList = rootView.findViewById(id);
      if (rvTeacherList == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = rootView.findViewById(id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      return new ActivityCoachSelectFeeSettingBinding((LinearLayout) rootView, btnSave, llBottom,
          rvTeacherList, tvSelectedCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
