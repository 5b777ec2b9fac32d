/*
 * Binds the item_plan layout, rooted at a FrameLayout, to a sign-status button, a background
 * image, a status LinearLayout, three text views and a plain line view. Both inflate overloads end
 * in bind, which checks all seven ids in declared order. bind throws at the first missing id, so a
 * returned binding always holds seven non-null views.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemPlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSignStatus;

  @NonNull
  public final ImageView ivPlanBg;

  @NonNull
  public final LinearLayout llSignStatus;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLine;

  private ItemPlanBinding(@NonNull FrameLayout rootView, @NonNull QMUIRoundButton btnSignStatus,
      @NonNull ImageView ivPlanBg, @NonNull LinearLayout llSignStatus,
      @NonNull TextView tvClassName, @NonNull TextView tvTeacherName, @NonNull TextView tvTime,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnSignStatus = btnSignStatus;
    this.ivPlanBg = ivPlanBg;
    this.llSignStatus = llSignStatus;
    this.tvClassName = tvClassName;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the returned root is detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root rather than parent; the addView
    // below attaches it only on request and throws if parent is null.
    View root = inflater.inflate(R.layout.item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each block stores its id before looking it up, so the first failure leaves id pointing at
    // the missing view. For example, if btnSignStatus and ivPlanBg are found but llSignStatus is
    // not, the exception reports R.id.llSignStatus, and the remaining four lookups are skipped.
    missingId: {
      id = R.id.btnSignStatus;
      QMUIRoundButton btnSignStatus = rootView.findViewById(id);
      if (btnSignStatus == null) {
        break missingId;
      }

      id = R.id.ivPlanBg;
      ImageView ivPlanBg = rootView.findViewById(id);
      if (ivPlanBg == null) {
        break missingId;
      }

      id = R.id.llSignStatus;
      LinearLayout llSignStatus = rootView.findViewById(id);
      if (llSignStatus == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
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

      // viewLine is typed as a plain View, so any view class under this id satisfies the lookup;
      // only its absence fails.
      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException after all seven
      // lookups have passed.
      return new ItemPlanBinding((FrameLayout) rootView, btnSignStatus, ivPlanBg, llSignStatus,
          tvClassName, tvTeacherName, tvTime, viewLine);
    }
    // The resource name of the failing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
