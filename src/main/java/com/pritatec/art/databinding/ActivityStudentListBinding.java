/*
 * Gives typed access to the activity_student_list layout, whose root is a RelativeLayout. It holds
 * an add button, a MagicIndicator and a standard androidx ViewPager. The inflate overloads feed
 * the inflated root into bind, which finds the three views in order and throws on the first one
 * missing.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityStudentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Declared as androidx ViewPager, so only that class's API is available through this field.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityStudentListBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params, but attaching is done manually, and only when
   * attachToParent is true; a null parent in that case throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_student_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of the block to the error path, so the return is reached only with
    // all three views present.
    missingId: {
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; bind called on a different root type fails here
      // with ClassCastException.
      return new ActivityStudentListBinding((RelativeLayout) rootView, btnAdd, magicIndicator,
          viewPager);
    }
    // If viewPager alone is missing, btnAdd and magicIndicator resolve first and id holds
    // R.id.viewPager, giving a package:id/viewPager name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
