/*
 * Binds the item_course_type_list row, whose root is a RelativeLayout holding a QMUILinearLayout
 * indicator and a name label, to typed fields. inflate builds the tree and bind finds both
 * children by id, throwing with the resource name of the first one missing. getRoot is typed
 * RelativeLayout to match that root.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ItemCourseTypeListBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, unlike the other row bindings, so getRoot callers get RelativeLayout
   * methods without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUILinearLayout layoutIndicator;

  @NonNull
  public final TextView tvName;

  private ItemCourseTypeListBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUILinearLayout layoutIndicator, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.layoutIndicator = layoutIndicator;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_* attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides LayoutParams only. A non-null parent is needed when attachToParent is
    // true, because of the addView below.
    View root = inflater.inflate(R.layout.item_course_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseTypeListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // layoutIndicator is checked first, so it is the id reported when both children are absent.
      id = R.id.layoutIndicator;
      QMUILinearLayout layoutIndicator = rootView.findViewById(id);
      if (layoutIndicator == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Changing the root tag in the
      // layout makes this throw ClassCastException.
      return new ItemCourseTypeListBinding((RelativeLayout) rootView, layoutIndicator, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
