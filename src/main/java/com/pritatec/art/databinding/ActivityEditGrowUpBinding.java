/*
 * Binds the edit-grow-up layout to typed fields. It holds a save button, a remark field, two
 * QMUILinearLayout rows with their TextViews, and a nested top navigation binding. inflate builds
 * the tree from R.layout.activity_edit_grow_up and calls bind. bind resolves each id in
 * declaration order, and for the navigation bar it delegates to LayoutNavigationTopBinding.bind on
 * the found view. Any absent id stops the process with a NullPointerException naming that id, so
 * no instance is built with a gap.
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

public final class ActivityEditGrowUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final QMUILinearLayout llImageList;

  @NonNull
  public final QMUILinearLayout llSutdentList;

  /**
   * Holds a binding object rather than a view; its own root and children come from
   * LayoutNavigationTopBinding.
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final TextView tvImageList;

  @NonNull
  public final TextView tvStudentList;

  /**
   * Private, so an instance exists only after bind has found all seven views.
   */
  private ActivityEditGrowUpBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull EditText etRemark,
      @NonNull QMUILinearLayout llImageList, @NonNull QMUILinearLayout llSutdentList,
      @NonNull LayoutNavigationTopBinding navigationTop, @NonNull TextView tvImageList,
      @NonNull TextView tvStudentList) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etRemark = etRemark;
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
  public static ActivityEditGrowUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditGrowUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. With attachToParent true,
    // the parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.activity_edit_grow_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditGrowUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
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
      // The navigation bar is fetched as a plain View because its typed children belong to
      // LayoutNavigationTopBinding, not to this class.
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      // This call runs before the remaining lookups. If the nested bind fails, its own exception
      // comes out of this call and does not go through the missingId message below.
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

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityEditGrowUpBinding((LinearLayout) rootView, btnSave, etRemark, llImageList,
          llSutdentList, binding_navigationTop, tvImageList, tvStudentList);
    }
    // id holds the last id tried, so the reported name is the first view missing in lookup order.
    // For example, if both TextViews are absent, only tvImageList is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
