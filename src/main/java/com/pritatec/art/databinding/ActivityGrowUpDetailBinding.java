/*
 * Binds the activity_grow_up__detail layout to a holder of typed view references. These include
 * two RecyclerViews and a nested LayoutNavigationTopBinding for the header. Both inflate overloads
 * inflate the layout and hand the root to bind. bind checks each required id under the root in a
 * fixed order and throws naming the first one missing. The root must be a LinearLayout, since bind
 * casts it before building the holder.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityGrowUpDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnDelete;

  @NonNull
  public final QMUIRoundButton btnEdit;

  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  /**
   * Holds the nested header binding created from the navigationTop view rather than the view
   * itself.
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final RecyclerView rvStudentList;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this constructor, after confirming that each view exists.
   */
  private ActivityGrowUpDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnDelete, @NonNull QMUIRoundButton btnEdit,
      @NonNull QMUIRadiusImageView ivTeacherHead, @NonNull LayoutNavigationTopBinding navigationTop,
      @NonNull RecyclerView rvImageList, @NonNull RecyclerView rvStudentList,
      @NonNull TextView tvContent, @NonNull TextView tvTeacherName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.ivTeacherHead = ivTeacherHead;
    this.navigationTop = navigationTop;
    this.rvImageList = rvImageList;
    this.rvStudentList = rvStudentList;
    this.tvContent = tvContent;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGrowUpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the returned root is detached and has no layout parameters
    // taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrowUpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource name must match the layout file name exactly, double underscore included, since
    // R.layout entries are named after the files.
    View root = inflater.inflate(R.layout.activity_grow_up__detail, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrowUpDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnDelete;
      // Lookups run in declaration order and stop at the first null, so the exception reports only
      // the earliest absent id even when several are missing.
      QMUIRoundButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      QMUIRoundButton btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.ivTeacherHead;
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.navigationTop;
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      // Built only after the header view is confirmed non-null; its own lookups happen inside
      // LayoutNavigationTopBinding.bind.
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.rvImageList;
      RecyclerView rvImageList = rootView.findViewById(id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.rvStudentList;
      RecyclerView rvStudentList = rootView.findViewById(id);
      if (rvStudentList == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivityGrowUpDetailBinding((LinearLayout) rootView, btnDelete, btnEdit,
          ivTeacherHead, binding_navigationTop, rvImageList, rvStudentList, tvContent,
          tvTeacherName, tvTime);
    }
    // Reached only through a break; id still holds the lookup that failed and is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
