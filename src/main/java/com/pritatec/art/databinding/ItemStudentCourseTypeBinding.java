/*
 * Wraps the item_student_course_type layout, whose root is itself the one bound view. bind checks
 * the root for null, casts it to TextView, and stores that same object both as the root and as
 * tvCourseType. There is no id lookup, so nothing can be reported as missing; a root of another
 * type fails with ClassCastException instead.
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

public final class ItemStudentCourseTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvCourseType;

  private ItemStudentCourseTypeBinding(@NonNull TextView rootView, @NonNull TextView tvCourseType) {
    this.rootView = rootView;
    this.tvCourseType = tvCourseType;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentCourseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentCourseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_student_course_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentCourseTypeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // getRoot and tvCourseType therefore return the same object.
    TextView tvCourseType = (TextView) rootView;

    return new ItemStudentCourseTypeBinding((TextView) rootView, tvCourseType);
  }
}
