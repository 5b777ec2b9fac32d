/*
 * Binds the item_select_sync_course_data layout: it inflates the layout or accepts an existing
 * root, then looks up an image view and a text view by id. Both views are stored in final fields
 * next to the LinearLayout root. A missing child stops binding with a NullPointerException that
 * names the child's id.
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
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

public final class ItemSelectSyncCourseDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectedState;

  @NonNull
  public final TextView tvName;

  private ItemSelectSyncCourseDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelectedState, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivSelectedState = ivSelectedState;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectSyncCourseDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectSyncCourseDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it create matching layout params for the root without
    // attaching it. Adding the root by hand below keeps root as the item view and not the parent.
    View root = inflater.inflate(R.layout.item_select_sync_course_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectSyncCourseDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The selected-state image is checked before the name, so if both are missing the error
      // names only iv_selected_state.
      id = R.id.iv_selected_state;
      ImageView ivSelectedState = rootView.findViewById(id);
      if (ivSelectedState == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ItemSelectSyncCourseDataBinding((LinearLayout) rootView, ivSelectedState, tvName);
    }
    // getResourceName turns the numeric id into its full resource name so the error message can be
    // read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
