/*
 * Binds the item_permissions_explain layout, a LinearLayout with two text views, through inflate
 * or bind. Both paths end in bind, which requires both views to be present.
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

public final class ItemPermissionsExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvName;

  private ItemPermissionsExplainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvExplain, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvExplain = tvExplain;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller gets a detached view that must be attached to a
   * container later.
   */
  @NonNull
  public static ItemPermissionsExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionsExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attachToRoot stays false so the inflated root is
    // returned, and addView below attaches it, failing on a null parent.
    View root = inflater.inflate(R.layout.item_permissions_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionsExplainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The layout ids are the snake_case tv_explain and tv_name, while the fields use camelCase. If
    // tv_explain is absent, id still equals R.id.tv_explain when the break runs, so the exception
    // names that id.
    missingId: {
      id = R.id.tv_explain;
      TextView tvExplain = rootView.findViewById(id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemPermissionsExplainBinding((LinearLayout) rootView, tvExplain, tvName);
    }
    // Reached only after a break; getResourceName turns the failing id into readable text for the
    // thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
