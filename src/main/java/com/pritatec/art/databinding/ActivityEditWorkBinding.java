/*
 * Binds the work-editing layout, including a nested navigation bar that has its own binding class.
 * inflate hands the inflated root to bind. bind resolves each ID in field order and passes the
 * navigationTop subtree to LayoutNavigationTopBinding.bind. It returns an instance only when every
 * lookup has succeeded; otherwise it throws NullPointerException with the name of the first
 * missing ID.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityEditWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnDelete;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final QMUILinearLayout llImageList;

  @NonNull
  public final QMUILinearLayout llSutdentList;

  /**
   * Holds a binding for an included layout rather than a plain view; the bar's own views are
   * reached through it, and its root through navigationTop.getRoot().
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final TextView tvImageList;

  @NonNull
  public final TextView tvStudentList;

  private ActivityEditWorkBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnDelete, @NonNull QMUIRoundButton btnSave,
      @NonNull EditText etContent, @NonNull EditText etTitle,
      @NonNull QMUILinearLayout llImageList, @NonNull QMUILinearLayout llSutdentList,
      @NonNull LayoutNavigationTopBinding navigationTop, @NonNull TextView tvImageList,
      @NonNull TextView tvStudentList) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.llImageList = llImageList;
    this.llSutdentList = llSutdentList;
    this.navigationTop = navigationTop;
    this.tvImageList = tvImageList;
    this.tvStudentList = tvStudentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is done below, so inflate returns the layout
    // root, not parent, and bind searches from the correct view.
    View root = inflater.inflate(R.layout.activity_edit_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditWorkBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return at the end of this block and reaches the throw, with id still set
    // to the ID that failed.
    missingId: {
      id = R.id.btnDelete;
      QMUIRoundButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.llImageList;
      QMUILinearLayout llImageList = rootView.findViewById(id);
      if (llImageList == null) {
        break missingId;
      }

      id = R.id.llSutdentList;
      QMUILinearLayout llSutdentList = rootView.findViewById(id);
      if (llSutdentList == null) {
        break missingId;
      }

      id = R.id.navigationTop;
      // Looked up as a plain View, because turning this subtree into typed fields is left to
      // LayoutNavigationTopBinding.bind on the next line.
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      // Runs before the tvImageList and tvStudentList checks, so any failure raised inside this
      // call surfaces ahead of those checks, even when later IDs in this layout are also missing.
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.tvImageList;
      TextView tvImageList = rootView.findViewById(id);
      if (tvImageList == null) {
        break missingId;
      }

      id = R.id.tvStudentList;
      TextView tvStudentList = rootView.findViewById(id);
      if (tvStudentList == null) {
        break missingId;
      }

      // Throws ClassCastException here if rootView is not a LinearLayout; both QMUILinearLayout
      // fields and the nested binding are passed as found.
      return new ActivityEditWorkBinding((LinearLayout) rootView, btnDelete, btnSave, etContent,
          etTitle, llImageList, llSutdentList, binding_navigationTop, tvImageList, tvStudentList);
    }
    // Reports only the first view found missing, by its resource name, such as
    // com.pritatec.art:id/etTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
