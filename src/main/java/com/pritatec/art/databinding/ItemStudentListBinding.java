/*
 * Wraps the item_student_list layout, whose root is a LinearLayout with no child views referenced,
 * so the binding carries only that root; inflate creates the view and bind checks and casts it.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

public final class ItemStudentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stores the root as given, because bind has already rejected null.
   */
  private ItemStudentListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the inflater returns the layout root itself.
    View root = inflater.inflate(R.layout.item_student_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentListBinding bind(@NonNull View rootView) {
    // There are no child lookups that would touch rootView first, so a null argument is rejected
    // here with the message rootView rather than giving a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails with a ClassCastException.
    return new ItemStudentListBinding((LinearLayout) rootView);
  }
}
