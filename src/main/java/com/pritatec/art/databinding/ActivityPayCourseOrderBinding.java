/*
 * Binds the four views of the activity_pay_course_order layout: two buttons, an amount TextView
 * and a ViewPager. inflate inflates the layout and passes the root to bind. bind checks each id in
 * turn and constructs the binding only when all are found. A missing id throws
 * NullPointerException carrying its resource name.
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
import androidx.viewpager.widget.ViewPager;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityPayCourseOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnPayKeepaAccounts;

  @NonNull
  public final QMUIRoundButton btnPayOnline;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final ViewPager viewPager;

  private ActivityPayCourseOrderBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnPayKeepaAccounts, @NonNull QMUIRoundButton btnPayOnline,
      @NonNull TextView tvAmount, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnPayKeepaAccounts = btnPayKeepaAccounts;
    this.btnPayOnline = btnPayOnline;
    this.tvAmount = tvAmount;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayCourseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayCourseOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false to the inflater, and attachment happens by hand.
    // With a null parent, true fails at parent.addView.
    View root = inflater.inflate(R.layout.activity_pay_course_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayCourseOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order sets which id is reported when several are missing. For example, if both
      // pay buttons are absent, only btnPayKeepaAccounts is named.
      id = R.id.btnPayKeepaAccounts;
      QMUIRoundButton btnPayKeepaAccounts = (QMUIRoundButton) rootView.findViewById(id);
      if (btnPayKeepaAccounts == null) {
        break missingId;
      }

      id = R.id.btnPayOnline;
      QMUIRoundButton btnPayOnline = (QMUIRoundButton) rootView.findViewById(id);
      if (btnPayOnline == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = (TextView) rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // If a view with this id exists but is not a ViewPager, the cast throws ClassCastException
      // instead of the missing-view error.
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, because the cast here throws ClassCastException
      // for any other root type.
      return new ActivityPayCourseOrderBinding((LinearLayout) rootView, btnPayKeepaAccounts,
          btnPayOnline, tvAmount, viewPager);
    }
    // This runs only after a break, when id still holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
