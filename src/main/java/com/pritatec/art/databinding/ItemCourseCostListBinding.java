/*
 * Binds one row of the item_course_cost_list layout to typed fields, so callers reach its delete
 * button, five MEditText inputs, three LinearLayout sections, a month/year RadioGroup and a type
 * label without repeated lookups. The inflate overloads build the view tree and pass its root to
 * bind. bind resolves each child by id and fails fast with the resource name of the first one it
 * cannot find. The root LinearLayout is held twice, privately for getRoot and publicly as
 * rootView, and both fields hold the same object.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.MEditText;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemCourseCostListBinding implements ViewBinding {
  /**
   * Backing field for getRoot. bind fills it with the same cast root that also goes into the
   * public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final QMUIRoundButton btnDelete;

  @NonNull
  public final MEditText etAmount;

  @NonNull
  public final MEditText etCourseCostName;

  @NonNull
  public final MEditText etCourseCostNum;

  @NonNull
  public final MEditText etCourseCostRange;

  @NonNull
  public final MEditText etRemark;

  @NonNull
  public final LinearLayout llCourseCostNum;

  @NonNull
  public final LinearLayout llCourseCostRange;

  @NonNull
  public final LinearLayout llCourseCostType;

  @NonNull
  public final RadioButton rbCourseCostOptionMonth;

  @NonNull
  public final RadioButton rbCourseCostOptionYear;

  @NonNull
  public final RadioGroup rgCourseType;

  /**
   * Holds the same object as rootView_. bind casts the root once into a local and passes it in for
   * this parameter, so both fields depend on the layout root being a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCourseCostType;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null.
   */
  private ItemCourseCostListBinding(@NonNull LinearLayout rootView_,
      @NonNull QMUIRoundButton btnDelete, @NonNull MEditText etAmount,
      @NonNull MEditText etCourseCostName, @NonNull MEditText etCourseCostNum,
      @NonNull MEditText etCourseCostRange, @NonNull MEditText etRemark,
      @NonNull LinearLayout llCourseCostNum, @NonNull LinearLayout llCourseCostRange,
      @NonNull LinearLayout llCourseCostType, @NonNull RadioButton rbCourseCostOptionMonth,
      @NonNull RadioButton rbCourseCostOptionYear, @NonNull RadioGroup rgCourseType,
      @NonNull LinearLayout rootView, @NonNull TextView tvCourseCostType) {
    this.rootView_ = rootView_;
    this.btnDelete = btnDelete;
    this.etAmount = etAmount;
    this.etCourseCostName = etCourseCostName;
    this.etCourseCostNum = etCourseCostNum;
    this.etCourseCostRange = etCourseCostRange;
    this.etRemark = etRemark;
    this.llCourseCostNum = llCourseCostNum;
    this.llCourseCostRange = llCourseCostRange;
    this.llCourseCostType = llCourseCostType;
    this.rbCourseCostOptionMonth = rbCourseCostOptionMonth;
    this.rbCourseCostOptionYear = rbCourseCostOptionYear;
    this.rgCourseType = rgCourseType;
    this.rootView = rootView;
    this.tvCourseCostType = tvCourseCostType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemCourseCostListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from XML get no LayoutParams. Use the
    // three-argument overload when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseCostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attaching is always
    // deferred to addView below, so the parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_course_cost_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws even though the row has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemCourseCostListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if several ids are absent the exception reports the
      // earliest one, for example btnDelete before etAmount.
      id = R.id.btnDelete;
      QMUIRoundButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.etAmount;
      MEditText etAmount = rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etCourseCostName;
      MEditText etCourseCostName = rootView.findViewById(id);
      if (etCourseCostName == null) {
        break missingId;
      }

      id = R.id.etCourseCostNum;
      MEditText etCourseCostNum = rootView.findViewById(id);
      if (etCourseCostNum == null) {
        break missingId;
      }

      id = R.id.etCourseCostRange;
      MEditText etCourseCostRange = rootView.findViewById(id);
      if (etCourseCostRange == null) {
        break missingId;
      }

      id = R.id.etRemark;
      MEditText etRemark = rootView.findViewById(id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.llCourseCostNum;
      LinearLayout llCourseCostNum = rootView.findViewById(id);
      if (llCourseCostNum == null) {
        break missingId;
      }

      id = R.id.llCourseCostRange;
      LinearLayout llCourseCostRange = rootView.findViewById(id);
      if (llCourseCostRange == null) {
        break missingId;
      }

      id = R.id.llCourseCostType;
      LinearLayout llCourseCostType = rootView.findViewById(id);
      if (llCourseCostType == null) {
        break missingId;
      }

      id = R.id.rbCourseCostOptionMonth;
      RadioButton rbCourseCostOptionMonth = rootView.findViewById(id);
      if (rbCourseCostOptionMonth == null) {
        break missingId;
      }

      id = R.id.rbCourseCostOptionYear;
      RadioButton rbCourseCostOptionYear = rootView.findViewById(id);
      if (rbCourseCostOptionYear == null) {
        break missingId;
      }

      id = R.id.rgCourseType;
      RadioGroup rgCourseType = rootView.findViewById(id);
      if (rgCourseType == null) {
        break missingId;
      }

      // The root itself is exposed as rootView, so it is cast instead of looked up. A root that is
      // not a LinearLayout fails here with ClassCastException before tvCourseCostType is checked.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tvCourseCostType;
      TextView tvCourseCostType = rootView.findViewById(id);
      if (tvCourseCostType == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null. The root goes in first for
      // getRoot and again, as the rootView_ local, for the public rootView field.
      return new ItemCourseCostListBinding((LinearLayout) rootView, btnDelete, etAmount,
          etCourseCostName, etCourseCostNum, etCourseCostRange, etRemark, llCourseCostNum,
          llCourseCostRange, llCourseCostType, rbCourseCostOptionMonth, rbCourseCostOptionYear,
          rgCourseType, rootView_, tvCourseCostType);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException matches the @NonNull contract on every field, so callers that
    // tolerate an incomplete layout must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
