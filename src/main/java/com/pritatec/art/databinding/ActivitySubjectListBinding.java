/*
 * Gives typed access to the activity_subject_list layout: an add button and a RecyclerView under a
 * LinearLayout root. The inflate overloads inflate the layout and route its root through bind,
 * which resolves both views or throws naming the first missing id.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivitySubjectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final RecyclerView rvSubjectList;

  private ActivitySubjectListBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull RecyclerView rvSubjectList) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.rvSubjectList = rvSubjectList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by hand rather than through the inflater, and only when attachToParent is true; that
   * path needs a non-null parent.
   */
  @NonNull
  public static ActivitySubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subject_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubjectListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Both lookups must succeed to reach the constructor; the first null breaks out of the block.
    missingId: {
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.rvSubjectList;
      RecyclerView rvSubjectList = rootView.findViewById(id);
      if (rvSubjectList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes both lookups and then fails at this cast.
      return new ActivitySubjectListBinding((LinearLayout) rootView, btnAdd, rvSubjectList);
    }
    // With btnAdd present and rvSubjectList missing, id is R.id.rvSubjectList, so the message ends
    // in package:id/rvSubjectList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
