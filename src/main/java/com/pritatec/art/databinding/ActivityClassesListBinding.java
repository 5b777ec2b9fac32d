/*
 * Binds the class-list screen's layout, whose only required child is the frame container
 * flContent. inflate builds the tree from R.layout.activity_classes_list and passes its root to
 * bind. bind finds flContent by ID, stores it with the LinearLayout root, and throws a
 * NullPointerException naming the ID if it is absent.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

public final class ActivityClassesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found anywhere under the root by ID. This class places nothing inside it, so its contents are
   * up to the caller.
   */
  @NonNull
  public final FrameLayout flContent;

  private ActivityClassesListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_classes_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassesListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root class fails with
      // ClassCastException.
      return new ActivityClassesListBinding((LinearLayout) rootView, flContent);
    }
    // Only flContent can be missing here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
