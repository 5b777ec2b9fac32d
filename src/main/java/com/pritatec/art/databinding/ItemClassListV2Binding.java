/*
 * Inflates or wraps the item_class_list_v2 layout and keeps references to its QMUIRoundButton, a
 * QMUILinearLayout and four TextViews. Both inflate overloads lead to bind, which finds each id
 * under the root in declared order. bind calls the private constructor only when all six views are
 * found.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemClassListV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnStatus;

  @NonNull
  public final QMUILinearLayout llRootView;

  @NonNull
  public final TextView tvAllowLeave;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvPeopleLimitNum;

  private ItemClassListV2Binding(@NonNull LinearLayout rootView, @NonNull QMUIRoundButton btnStatus,
      @NonNull QMUILinearLayout llRootView, @NonNull TextView tvAllowLeave,
      @NonNull TextView tvClassName, @NonNull TextView tvCourseName,
      @NonNull TextView tvPeopleLimitNum) {
    this.rootView = rootView;
    this.btnStatus = btnStatus;
    this.llRootView = llRootView;
    this.tvAllowLeave = tvAllowLeave;
    this.tvClassName = tvClassName;
    this.tvCourseName = tvCourseName;
    this.tvPeopleLimitNum = tvPeopleLimitNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassListV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller adds the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; the view is attached by the addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_class_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassListV2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups stop at the first absent id, so when btnStatus and tvClassName are both missing, the
    // error names btnStatus because it is checked first.
    missingId: {
      id = R.id.btnStatus;
      QMUIRoundButton btnStatus = rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.llRootView;
      // This field is looked up by id like the rest; getRoot returns the cast rootView, not this
      // field.
      QMUILinearLayout llRootView = rootView.findViewById(id);
      if (llRootView == null) {
        break missingId;
      }

      id = R.id.tvAllowLeave;
      TextView tvAllowLeave = rootView.findViewById(id);
      if (tvAllowLeave == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvPeopleLimitNum;
      TextView tvPeopleLimitNum = rootView.findViewById(id);
      if (tvPeopleLimitNum == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind receives a root of another
      // type.
      return new ItemClassListV2Binding((LinearLayout) rootView, btnStatus, llRootView, tvAllowLeave,
          tvClassName, tvCourseName, tvPeopleLimitNum);
    }
    // getResourceName turns the int held in id into a readable package:id/name string for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
