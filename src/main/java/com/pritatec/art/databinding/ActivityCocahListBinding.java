/*
 * Gives typed access to the four required views of the activity_cocah_list layout (a
 * QMUIRoundButton, a LinearLayout, a RecyclerView and a TextView), each held in a final field set
 * once by the private constructor. Instances come only from bind, directly or through inflate, so
 * every field is non-null once the object exists.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityCocahListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvTeacherList;

  @NonNull
  public final TextView tvSelectedCount;

  private ActivityCocahListBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView rvTeacherList, @NonNull TextView tvSelectedCount) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.llBottom = llBottom;
    this.rvTeacherList = rvTeacherList;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCocahListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCocahListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater resolve the root's layout parameters for that
    // container, even though attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_cocah_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCocahListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run btnSave, llBottom, rvTeacherList, tvSelectedCount. If rvTeacherList is absent,
    // the first two succeed, id stays at R.id.rvTeacherList, and the break skips the constructor,
    // so the exception names that ID. A missing tvSelectedCount would go unreported until then.
    missingId: {
      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rvTeacherList;
      RecyclerView rvTeacherList = rootView.findViewById(id);
      if (rvTeacherList == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = rootView.findViewById(id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      // Throws ClassCastException when the bound root is not a LinearLayout.
      return new ActivityCocahListBinding((LinearLayout) rootView, btnSave, llBottom, rvTeacherList,
          tvSelectedCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
