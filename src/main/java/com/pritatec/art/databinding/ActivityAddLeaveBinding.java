/*
 * Gives callers direct, typed handles on the views of the activity_add_leave layout so screen code
 * never looks them up by id itself. Either inflate overload inflates the layout and hands its root
 * to bind, or bind can be called on a tree that is already inflated. bind checks each required
 * child in a fixed order and either builds the binding from all of them or throws, naming the
 * first id it could not find. Every field is final and set once in the private constructor.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityAddLeaveBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind stores the same object in
   * llroot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final QMUILinearLayout llEndDate;

  @NonNull
  public final QMUILinearLayout llLeaveType;

  @NonNull
  public final QMUILinearLayout llPlanList;

  @NonNull
  public final QMUILinearLayout llStartDate;

  @NonNull
  public final QMUILinearLayout llStudent;

  /**
   * Not found by id: bind assigns the root view itself here, so llroot and getRoot() are one view.
   */
  @NonNull
  public final RelativeLayout llroot;

  /**
   * A nested binding, not a view. bind finds the included layout's root by id and wraps it with
   * LayoutNavigationTopBinding.bind, so its children are reached through this object.
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final RecyclerView rvPlanList;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvLeaveType;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStudentName;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private ActivityAddLeaveBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull EditText etRemark,
      @NonNull QMUILinearLayout llEndDate, @NonNull QMUILinearLayout llLeaveType,
      @NonNull QMUILinearLayout llPlanList, @NonNull QMUILinearLayout llStartDate,
      @NonNull QMUILinearLayout llStudent, @NonNull RelativeLayout llroot,
      @NonNull LayoutNavigationTopBinding navigationTop, @NonNull RecyclerView rvPlanList,
      @NonNull TextView tvEndDate, @NonNull TextView tvLeaveType, @NonNull TextView tvStartDate,
      @NonNull TextView tvStudentName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etRemark = etRemark;
    this.llEndDate = llEndDate;
    this.llLeaveType = llLeaveType;
    this.llPlanList = llPlanList;
    this.llStartDate = llStartDate;
    this.llStudent = llStudent;
    this.llroot = llroot;
    this.navigationTop = navigationTop;
    this.rvPlanList = rvPlanList;
    this.tvEndDate = tvEndDate;
    this.tvLeaveType = tvLeaveType;
    this.tvStartDate = tvStartDate;
    this.tvStudentName = tvStudentName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies the root's layout
    // params; attaching happens separately just below.
    View root = inflater.inflate(R.layout.activity_add_leave, parent, false);
    // A true flag with a null parent reaches addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddLeaveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out to the throw after it, and full success returns
    // from inside, so the code after the block runs only on failure.
    missingId: {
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

      id = R.id.llEndDate;
      QMUILinearLayout llEndDate = rootView.findViewById(id);
      if (llEndDate == null) {
        break missingId;
      }

      id = R.id.llLeaveType;
      QMUILinearLayout llLeaveType = rootView.findViewById(id);
      if (llLeaveType == null) {
        break missingId;
      }

      id = R.id.llPlanList;
      QMUILinearLayout llPlanList = rootView.findViewById(id);
      if (llPlanList == null) {
        break missingId;
      }

      id = R.id.llStartDate;
      QMUILinearLayout llStartDate = rootView.findViewById(id);
      if (llStartDate == null) {
        break missingId;
      }

      id = R.id.llStudent;
      QMUILinearLayout llStudent = rootView.findViewById(id);
      if (llStudent == null) {
        break missingId;
      }

      // The root is taken by a cast with no lookup. A layout whose root is not a RelativeLayout
      // fails here with ClassCastException rather than the missing-view error.
      RelativeLayout llroot = (RelativeLayout) rootView;

      id = R.id.navigationTop;
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.rvPlanList;
      RecyclerView rvPlanList = rootView.findViewById(id);
      if (rvPlanList == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = rootView.findViewById(id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvLeaveType;
      TextView tvLeaveType = rootView.findViewById(id);
      if (tvLeaveType == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = rootView.findViewById(id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextView tvStudentName = rootView.findViewById(id);
      if (tvStudentName == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded; the root is cast a second time for
      // the rootView field.
      return new ActivityAddLeaveBinding((RelativeLayout) rootView, btnSave, etRemark, llEndDate,
          llLeaveType, llPlanList, llStartDate, llStudent, llroot, binding_navigationTop,
          rvPlanList, tvEndDate, tvLeaveType, tvStartDate, tvStudentName);
    }
    // id still holds the lookup that failed. If etRemark is absent, checking stops there, and the
    // message names that id even when later views are missing too. getResourceName returns the
    // full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
