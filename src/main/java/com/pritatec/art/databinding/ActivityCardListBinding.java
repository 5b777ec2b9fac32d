/*
 * Binds the card-list screen's layout. inflate builds the tree from R.layout.activity_card_list
 * and passes its root to bind. bind wraps the navigation include in a LayoutNavigationTopBinding,
 * keeps the recycler include as a plain view, and throws naming the first ID it cannot find.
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

public final class ActivityCardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutNavigationTopBinding includeNavigationTop;

  /**
   * Kept as a plain View, unlike the navigation include, so none of its contents are bound by this
   * class.
   */
  @NonNull
  public final View includeRecycleView;

  private ActivityCardListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNavigationTopBinding includeNavigationTop, @NonNull View includeRecycleView) {
    this.rootView = rootView;
    this.includeNavigationTop = includeNavigationTop;
    this.includeRecycleView = includeRecycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_card_list, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.include_navigation_top;
      View includeNavigationTop = rootView.findViewById(id);
      if (includeNavigationTop == null) {
        break missingId;
      }
      // Built right after the include is found, so it runs before the recycler include is checked.
      LayoutNavigationTopBinding binding_includeNavigationTop = LayoutNavigationTopBinding.bind(includeNavigationTop);

      id = R.id.include_recycle_view;
      View includeRecycleView = rootView.findViewById(id);
      if (includeRecycleView == null) {
        break missingId;
      }

      return new ActivityCardListBinding((LinearLayout) rootView, binding_includeNavigationTop,
          includeRecycleView);
    }
    // id is whichever of the two IDs failed last, such as R.id.include_recycle_view when only that
    // include is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
