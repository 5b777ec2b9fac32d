/*
 * Inflates or wraps the fragment_student_grow_up layout and exposes its views as typed final
 * fields, so callers reach the add button, the four radio buttons, their radio group, the refresh
 * layout and the list without looking them up again. Both inflate overloads end in bind, which
 * resolves every child once in a fixed order and builds the instance only when all are present.
 * The root view is itself the refresh layout, so getRoot and refreshLayout return the same object.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStudentGrowUpBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbBusywork;

  @NonNull
  public final RadioButton rbComment;

  @NonNull
  public final RadioButton rbGrowUp;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RadioGroup rgTrackType;

  @NonNull
  public final RecyclerView rvRocardList;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private FragmentStudentGrowUpBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull RadioButton rbAll, @NonNull RadioButton rbBusywork,
      @NonNull RadioButton rbComment, @NonNull RadioButton rbGrowUp,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RadioGroup rgTrackType,
      @NonNull RecyclerView rvRocardList) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.rbAll = rbAll;
    this.rbBusywork = rbBusywork;
    this.rbComment = rbComment;
    this.rbGrowUp = rbGrowUp;
    this.refreshLayout = refreshLayout;
    this.rgTrackType = rgTrackType;
    this.rvRocardList = rvRocardList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentGrowUpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent, and the caller must add
    // getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentGrowUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the parent supply layout params for the root,
    // and attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_student_grow_up, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentGrowUpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id looked up last, so a break leaves the block with id naming the
    // missing view. For example, if rbComment is absent, btnAdd, rbAll and rbBusywork pass, and
    // the exception reports the resource name of R.id.rbComment.
    missingId: {
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.rbAll;
      RadioButton rbAll = rootView.findViewById(id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rbBusywork;
      RadioButton rbBusywork = rootView.findViewById(id);
      if (rbBusywork == null) {
        break missingId;
      }

      id = R.id.rbComment;
      RadioButton rbComment = rootView.findViewById(id);
      if (rbComment == null) {
        break missingId;
      }

      id = R.id.rbGrowUp;
      RadioButton rbGrowUp = rootView.findViewById(id);
      if (rbGrowUp == null) {
        break missingId;
      }

      // There is no lookup here because the root is cast directly. A root that is not a
      // SmartRefreshLayout ends in ClassCastException, not in the missing-view exception.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rgTrackType;
      RadioGroup rgTrackType = rootView.findViewById(id);
      if (rgTrackType == null) {
        break missingId;
      }

      id = R.id.rvRocardList;
      RecyclerView rvRocardList = rootView.findViewById(id);
      if (rvRocardList == null) {
        break missingId;
      }

      return new FragmentStudentGrowUpBinding((SmartRefreshLayout) rootView, btnAdd, rbAll,
          rbBusywork, rbComment, rbGrowUp, refreshLayout, rgTrackType, rvRocardList);
    }
    // Reached only through a break. getResourceName turns the int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
