/*
 * Holds direct references to the child views of the item_classes_student layout so callers can
 * fill a student row without repeated lookups. Both inflate overloads end in bind, which finds
 * each child by id and either builds the binding or throws naming the first absent id. Code that
 * already has a row view, such as a reused one, can call bind on it directly.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemClassesStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivUserHead;

  @NonNull
  public final LinearLayout llEditStartTime;

  @NonNull
  public final TextView tvJoinTime;

  @NonNull
  public final TextView tvRemainingClassHours;

  @NonNull
  public final TextView tvStudentCode;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvStudentStatus;

  private ItemClassesStudentBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivUserHead, @NonNull LinearLayout llEditStartTime,
      @NonNull TextView tvJoinTime, @NonNull TextView tvRemainingClassHours,
      @NonNull TextView tvStudentCode, @NonNull TextView tvStudentName,
      @NonNull TextView tvStudentStatus) {
    this.rootView = rootView;
    this.ivUserHead = ivUserHead;
    this.llEditStartTime = llEditStartTime;
    this.tvJoinTime = tvJoinTime;
    this.tvRemainingClassHours = tvRemainingClassHours;
    this.tvStudentCode = tvStudentCode;
    this.tvStudentName = tvStudentName;
    this.tvStudentStatus = tvStudentStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassesStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassesStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from the
    // parent while still returning the layout's own root, which is what bind needs. Attaching, if
    // asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.item_classes_student, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassesStudentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view's
    // id and the later views go unchecked.
    missingId: {
      id = R.id.ivUserHead;
      QMUIRadiusImageView ivUserHead = rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.llEditStartTime;
      LinearLayout llEditStartTime = rootView.findViewById(id);
      if (llEditStartTime == null) {
        break missingId;
      }

      id = R.id.tvJoinTime;
      TextView tvJoinTime = rootView.findViewById(id);
      if (tvJoinTime == null) {
        break missingId;
      }

      id = R.id.tvRemainingClassHours;
      TextView tvRemainingClassHours = rootView.findViewById(id);
      if (tvRemainingClassHours == null) {
        break missingId;
      }

      id = R.id.tvStudentCode;
      TextView tvStudentCode = rootView.findViewById(id);
      if (tvStudentCode == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextView tvStudentName = rootView.findViewById(id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.tvStudentStatus;
      TextView tvStudentStatus = rootView.findViewById(id);
      if (tvStudentStatus == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded; the cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new ItemClassesStudentBinding((LinearLayout) rootView, ivUserHead, llEditStartTime,
          tvJoinTime, tvRemainingClassHours, tvStudentCode, tvStudentName, tvStudentStatus);
    }
    // getResourceName gives the package:type/entry form, so a missing tvJoinTime is reported as
    // com.pritatec.art:id/tvJoinTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
