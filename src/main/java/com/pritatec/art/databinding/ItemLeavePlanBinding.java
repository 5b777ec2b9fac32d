/*
 * Wraps the item_leave_plan layout, whose root is a QMUILinearLayout, and holds typed references
 * to its four text views. Both inflate overloads inflate the layout and then hand the root to
 * bind. bind looks up every child by id before the private constructor stores them, so an instance
 * is only ever built with all four fields non-null.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ItemLeavePlanBinding implements ViewBinding {
  @NonNull
  private final QMUILinearLayout rootView;

  @NonNull
  public final TextView tvClassesName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  private ItemLeavePlanBinding(@NonNull QMUILinearLayout rootView, @NonNull TextView tvClassesName,
      @NonNull TextView tvDate, @NonNull TextView tvTeacherName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvClassesName = tvClassesName;
    this.tvDate = tvDate;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build the root's layout params from,
   * and the result is not attached anywhere.
   */
  @NonNull
  public static ItemLeavePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeavePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent while
    // still returning the inflated root instead of parent. Attaching is done separately below,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_leave_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeavePlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found. For example, if tvClassesName is found but tvDate is not, id is R.id.tvDate when
    // control reaches the code after the block.
    missingId: {
      id = R.id.tvClassesName;
      TextView tvClassesName = rootView.findViewById(id);
      if (tvClassesName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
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

      // The cast throws ClassCastException if the view handed to bind is not a QMUILinearLayout.
      return new ItemLeavePlanBinding((QMUILinearLayout) rootView, tvClassesName, tvDate,
          tvTeacherName, tvTime);
    }
    // Only reached through a break; getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
