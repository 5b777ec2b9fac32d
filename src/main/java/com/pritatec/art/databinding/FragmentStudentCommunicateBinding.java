/*
 * Binds the student communication layout: a SmartRefreshLayout root that contains an add button, a
 * radio group with three loop-type radio buttons, and a record list. bind looks up six children by
 * id in field order, but takes the refresh container by casting the root itself, so refreshLayout
 * and getRoot return the same object. A missing child ends construction with a
 * NullPointerException naming the first missing resource id. A root of the wrong type fails its
 * cast instead.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStudentCommunicateBinding implements ViewBinding {
  private final SmartRefreshLayout rootView;

  public final QMUIRoundButton btnAdd;

  public final RadioButton rbTwoWeekLoop;

  public final RadioButton rbTwoWeekLoop2;

  public final RadioButton rbWeekLoop;

  public final SmartRefreshLayout refreshLayout;

  /**
   * Bound independently of the three radio buttons. bind only checks that each id exists somewhere
   * under the root, not that the buttons sit inside this group.
   */
  public final RadioGroup rgLoopType;

  public final RecyclerView rvRocardList;

  private FragmentStudentCommunicateBinding(SmartRefreshLayout rootView, QMUIRoundButton btnAdd,
      RadioButton rbTwoWeekLoop, RadioButton rbTwoWeekLoop2, RadioButton rbWeekLoop,
      SmartRefreshLayout refreshLayout, RadioGroup rgLoopType, RecyclerView rvRocardList) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.rbTwoWeekLoop = rbTwoWeekLoop;
    this.rbTwoWeekLoop2 = rbTwoWeekLoop2;
    this.rbWeekLoop = rbWeekLoop;
    this.refreshLayout = refreshLayout;
    this.rgLoopType = rgLoopType;
    this.rvRocardList = rvRocardList;
  }

  @Override
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentStudentCommunicateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStudentCommunicateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_student_communicate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStudentCommunicateBinding bind(View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btnAdd;
      QMUIRoundButton btnAdd = rootView.findViewById(R.id.btnAdd);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.rbTwoWeekLoop;
      RadioButton rbTwoWeekLoop = rootView.findViewById(R.id.rbTwoWeekLoop);
      if (rbTwoWeekLoop == null) {
        break missingId;
      }

      id = R.id.rbTwoWeekLoop2;
      RadioButton rbTwoWeekLoop2 = rootView.findViewById(R.id.rbTwoWeekLoop2);
      if (rbTwoWeekLoop2 == null) {
        break missingId;
      }

      id = R.id.rbWeekLoop;
      RadioButton rbWeekLoop = rootView.findViewById(R.id.rbWeekLoop);
      if (rbWeekLoop == null) {
        break missingId;
      }

      // The refresh container is taken from the root by cast rather than found by id, so it can
      // never be reported as missing even though it sits between the radio buttons and the group
      // in field order.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rgLoopType;
      RadioGroup rgLoopType = rootView.findViewById(R.id.rgLoopType);
      if (rgLoopType == null) {
        break missingId;
      }

      id = R.id.rvRocardList;
      RecyclerView rvRocardList = rootView.findViewById(R.id.rvRocardList);
      if (rvRocardList == null) {
        break missingId;
      }

      // The first two arguments are the same object, the root cast twice.
      return new FragmentStudentCommunicateBinding((SmartRefreshLayout) rootView, btnAdd,
          rbTwoWeekLoop, rbTwoWeekLoop2, rbWeekLoop, refreshLayout, rgLoopType, rvRocardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
