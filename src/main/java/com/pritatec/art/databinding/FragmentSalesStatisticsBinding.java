/*
 * Binds the sales statistics layout, which has two groups (pursuit and turnover) under one
 * SmartRefreshLayout. Each group has a "more" row, a StatisticsDateRg selector and text fields.
 * Inflation always goes through bind, which looks up all nine children in field order and only
 * then calls the private constructor, so every public field of a returned instance is non-null. If
 * any child is absent, the constructor is never reached and a NullPointerException carrying the
 * resource name of the first missing id is thrown.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.module.yxl.statistics.StatisticsDateRg;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSalesStatisticsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llPursuitMore;

  public final LinearLayout llTurnoverMore;

  public final SmartRefreshLayout refreshLayout;

  public final StatisticsDateRg rgPursuit;

  public final StatisticsDateRg rgTurnover;

  public final TextView tvPursuitNum;

  public final TextView tvPursuitPuserNum;

  public final TextView tvTurnoverAmount;

  public final TextView tvTurnoverPuserNum;

  /**
   * Only bind calls this constructor. It stores the references unchanged and does no checks of its
   * own, so the null checks in bind are the only guard on these fields.
   */
  private FragmentSalesStatisticsBinding(LinearLayout rootView, LinearLayout llPursuitMore,
      LinearLayout llTurnoverMore, SmartRefreshLayout refreshLayout, StatisticsDateRg rgPursuit,
      StatisticsDateRg rgTurnover, TextView tvPursuitNum, TextView tvPursuitPuserNum,
      TextView tvTurnoverAmount, TextView tvTurnoverPuserNum) {
    this.rootView = rootView;
    this.llPursuitMore = llPursuitMore;
    this.llTurnoverMore = llTurnoverMore;
    this.refreshLayout = refreshLayout;
    this.rgPursuit = rgPursuit;
    this.rgTurnover = rgTurnover;
    this.tvPursuitNum = tvPursuitNum;
    this.tvPursuitPuserNum = tvPursuitPuserNum;
    this.tvTurnoverAmount = tvTurnoverAmount;
    this.tvTurnoverPuserNum = tvTurnoverPuserNum;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSalesStatisticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSalesStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The binding depends on exactly this layout resource name, double underscore included, so
    // renaming the XML file breaks this reference.
    View root = inflater.inflate(R.layout.fragment__sales_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSalesStatisticsBinding bind(View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.llPursuitMore;
      LinearLayout llPursuitMore = rootView.findViewById(R.id.llPursuitMore);
      if (llPursuitMore == null) {
        break missingId;
      }

      id = R.id.llTurnoverMore;
      LinearLayout llTurnoverMore = rootView.findViewById(R.id.llTurnoverMore);
      if (llTurnoverMore == null) {
        break missingId;
      }

      // This layout's refresh container uses the id refreshLayout, while the list bindings in this
      // package use refresh_layout. These are separate R.id entries, and a layout declaring the
      // other one fails this lookup.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rgPursuit;
      StatisticsDateRg rgPursuit = rootView.findViewById(R.id.rgPursuit);
      if (rgPursuit == null) {
        break missingId;
      }

      id = R.id.rgTurnover;
      StatisticsDateRg rgTurnover = rootView.findViewById(R.id.rgTurnover);
      if (rgTurnover == null) {
        break missingId;
      }

      id = R.id.tvPursuitNum;
      TextView tvPursuitNum = rootView.findViewById(R.id.tvPursuitNum);
      if (tvPursuitNum == null) {
        break missingId;
      }

      id = R.id.tvPursuitPuserNum;
      TextView tvPursuitPuserNum = rootView.findViewById(R.id.tvPursuitPuserNum);
      if (tvPursuitPuserNum == null) {
        break missingId;
      }

      id = R.id.tvTurnoverAmount;
      TextView tvTurnoverAmount = rootView.findViewById(R.id.tvTurnoverAmount);
      if (tvTurnoverAmount == null) {
        break missingId;
      }

      id = R.id.tvTurnoverPuserNum;
      TextView tvTurnoverPuserNum = rootView.findViewById(R.id.tvTurnoverPuserNum);
      if (tvTurnoverPuserNum == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all nine lookups have succeeded. A layout
      // with a different top element throws ClassCastException instead of the missing-view error.
      return new FragmentSalesStatisticsBinding((LinearLayout) rootView, llPursuitMore,
          llTurnoverMore, refreshLayout, rgPursuit, rgTurnover, tvPursuitNum, tvPursuitPuserNum,
          tvTurnoverAmount, tvTurnoverPuserNum);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.pritatec.art:id/tvPursuitNum".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
