/*
 * Holds direct references to the views of the income statistics layout, built either by inflating
 * that layout or by wrapping a tree that is already inflated. Both inflate overloads end in bind.
 * bind looks each view up by id under the root and calls the private constructor only when all of
 * them are found, so a built object never carries a null field. The root is kept privately and
 * returned by getRoot, while the other views are public final fields set once.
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

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.pritatec.art.R;
import com.pritatec.art.module.yxl.statistics.StatisticsDateRg;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentIncomeStatisticsBinding implements ViewBinding {
  /**
   * The root is private, so callers reach it only through getRoot, whose return type is narrowed
   * to LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressBar cpbConfirmRate;

  @NonNull
  public final CircularProgressBar cpbCostRate;

  @NonNull
  public final CircularProgressBar cpbCourseConsumeRate;

  @NonNull
  public final LinearLayout llConfirmMore;

  @NonNull
  public final QMUILinearLayout llIncomeMore;

  @NonNull
  public final LinearLayout llRenewalMore;

  @NonNull
  public final LinearLayout llSurplusMore;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StatisticsDateRg rgConfirm;

  @NonNull
  public final StatisticsDateRg rgCost;

  @NonNull
  public final StatisticsDateRg rgIncome;

  @NonNull
  public final StatisticsDateRg rgSurplus;

  @NonNull
  public final TextView tvActivityIncome;

  @NonNull
  public final TextView tvAllCost;

  @NonNull
  public final TextView tvAllCourseIncome;

  @NonNull
  public final TextView tvAllIncome;

  @NonNull
  public final TextView tvCourseCost;

  @NonNull
  public final TextView tvCourseCostRate;

  @NonNull
  public final TextView tvCourseIncome;

  @NonNull
  public final TextView tvCourseIncomeRate;

  @NonNull
  public final TextView tvCurrentSurplusFee;

  @NonNull
  public final TextView tvCurrentSurplusTimes;

  @NonNull
  public final TextView tvExpendCourseIncome;

  @NonNull
  public final TextView tvExpendCourseIncomeRate;

  @NonNull
  public final TextView tvFinishCourseIncome;

  @NonNull
  public final TextView tvNowDateTime;

  /**
   * Private, so instances come only from bind, the one place that has proved every argument
   * non-null; it does nothing but store its 27 arguments.
   */
  private FragmentIncomeStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressBar cpbConfirmRate, @NonNull CircularProgressBar cpbCostRate,
      @NonNull CircularProgressBar cpbCourseConsumeRate, @NonNull LinearLayout llConfirmMore,
      @NonNull QMUILinearLayout llIncomeMore, @NonNull LinearLayout llRenewalMore,
      @NonNull LinearLayout llSurplusMore, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull StatisticsDateRg rgConfirm, @NonNull StatisticsDateRg rgCost,
      @NonNull StatisticsDateRg rgIncome, @NonNull StatisticsDateRg rgSurplus,
      @NonNull TextView tvActivityIncome, @NonNull TextView tvAllCost,
      @NonNull TextView tvAllCourseIncome, @NonNull TextView tvAllIncome,
      @NonNull TextView tvCourseCost, @NonNull TextView tvCourseCostRate,
      @NonNull TextView tvCourseIncome, @NonNull TextView tvCourseIncomeRate,
      @NonNull TextView tvCurrentSurplusFee, @NonNull TextView tvCurrentSurplusTimes,
      @NonNull TextView tvExpendCourseIncome, @NonNull TextView tvExpendCourseIncomeRate,
      @NonNull TextView tvFinishCourseIncome, @NonNull TextView tvNowDateTime) {
    this.rootView = rootView;
    this.cpbConfirmRate = cpbConfirmRate;
    this.cpbCostRate = cpbCostRate;
    this.cpbCourseConsumeRate = cpbCourseConsumeRate;
    this.llConfirmMore = llConfirmMore;
    this.llIncomeMore = llIncomeMore;
    this.llRenewalMore = llRenewalMore;
    this.llSurplusMore = llSurplusMore;
    this.refreshLayout = refreshLayout;
    this.rgConfirm = rgConfirm;
    this.rgCost = rgCost;
    this.rgIncome = rgIncome;
    this.rgSurplus = rgSurplus;
    this.tvActivityIncome = tvActivityIncome;
    this.tvAllCost = tvAllCost;
    this.tvAllCourseIncome = tvAllCourseIncome;
    this.tvAllIncome = tvAllIncome;
    this.tvCourseCost = tvCourseCost;
    this.tvCourseCostRate = tvCourseCostRate;
    this.tvCourseIncome = tvCourseIncome;
    this.tvCourseIncomeRate = tvCourseIncomeRate;
    this.tvCurrentSurplusFee = tvCurrentSurplusFee;
    this.tvCurrentSurplusTimes = tvCurrentSurplusTimes;
    this.tvExpendCourseIncome = tvExpendCourseIncome;
    this.tvExpendCourseIncomeRate = tvExpendCourseIncomeRate;
    this.tvFinishCourseIncome = tvFinishCourseIncome;
    this.tvNowDateTime = tvNowDateTime;
  }

  /**
   * Returns the same LinearLayout that bind received, so it is the top of the inflated tree
   * itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the root's layout
   * parameters from the layout file are not resolved against any container.
   */
  @NonNull
  public static FragmentIncomeStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the view tree from fragment_income_statistics and binds it; when attachToParent is
   * true, parent must be non-null, because the view is added through parent.addView and a null
   * parent would throw there.
   */
  @NonNull
  public static FragmentIncomeStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout parameters for the root that suit that
    // container, while false keeps the inflater from adding the view itself.
    View root = inflater.inflate(R.layout.fragment_income_statistics, parent, false);
    // Attaching happens here, before bind, so one call serves both cases; addView places the root
    // as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps an already inflated tree by finding each required view under rootView. It throws
   * NullPointerException naming the first id not found. A cast throws ClassCastException if a view
   * with the right id has another type or if the root is not a LinearLayout.
   */
  @NonNull
  public static FragmentIncomeStatisticsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The labelled block lets each failed lookup jump straight to the error lines after it, while
    // the success path returns from inside, so those lines run only when a view is absent. The
    // order of lookups decides which id is reported: if both rgCost and tvAllCost are absent, the
    // block is left at rgCost because it is checked first, and the message names rgCost.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id of the view
      // that was being searched for.
      id = R.id.cpbConfirmRate;
      // findViewById searches rootView itself and all its descendants, so these views may sit at
      // any depth in the layout.
      CircularProgressBar cpbConfirmRate = (CircularProgressBar) rootView.findViewById(id);
      if (cpbConfirmRate == null) {
        break missingId;
      }

      id = R.id.cpbCostRate;
      CircularProgressBar cpbCostRate = (CircularProgressBar) rootView.findViewById(id);
      if (cpbCostRate == null) {
        break missingId;
      }

      id = R.id.cpbCourseConsumeRate;
      CircularProgressBar cpbCourseConsumeRate = (CircularProgressBar) rootView.findViewById(id);
      if (cpbCourseConsumeRate == null) {
        break missingId;
      }

      id = R.id.llConfirmMore;
      LinearLayout llConfirmMore = (LinearLayout) rootView.findViewById(id);
      if (llConfirmMore == null) {
        break missingId;
      }

      id = R.id.llIncomeMore;
      QMUILinearLayout llIncomeMore = (QMUILinearLayout) rootView.findViewById(id);
      if (llIncomeMore == null) {
        break missingId;
      }

      id = R.id.llRenewalMore;
      LinearLayout llRenewalMore = (LinearLayout) rootView.findViewById(id);
      if (llRenewalMore == null) {
        break missingId;
      }

      id = R.id.llSurplusMore;
      LinearLayout llSurplusMore = (LinearLayout) rootView.findViewById(id);
      if (llSurplusMore == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rgConfirm;
      StatisticsDateRg rgConfirm = (StatisticsDateRg) rootView.findViewById(id);
      if (rgConfirm == null) {
        break missingId;
      }

      id = R.id.rgCost;
      StatisticsDateRg rgCost = (StatisticsDateRg) rootView.findViewById(id);
      if (rgCost == null) {
        break missingId;
      }

      id = R.id.rgIncome;
      StatisticsDateRg rgIncome = (StatisticsDateRg) rootView.findViewById(id);
      if (rgIncome == null) {
        break missingId;
      }

      id = R.id.rgSurplus;
      StatisticsDateRg rgSurplus = (StatisticsDateRg) rootView.findViewById(id);
      if (rgSurplus == null) {
        break missingId;
      }

      id = R.id.tvActivityIncome;
      TextView tvActivityIncome = (TextView) rootView.findViewById(id);
      if (tvActivityIncome == null) {
        break missingId;
      }

      id = R.id.tvAllCost;
      TextView tvAllCost = (TextView) rootView.findViewById(id);
      if (tvAllCost == null) {
        break missingId;
      }

      id = R.id.tvAllCourseIncome;
      TextView tvAllCourseIncome = (TextView) rootView.findViewById(id);
      if (tvAllCourseIncome == null) {
        break missingId;
      }

      id = R.id.tvAllIncome;
      TextView tvAllIncome = (TextView) rootView.findViewById(id);
      if (tvAllIncome == null) {
        break missingId;
      }

      id = R.id.tvCourseCost;
      TextView tvCourseCost = (TextView) rootView.findViewById(id);
      if (tvCourseCost == null) {
        break missingId;
      }

      id = R.id.tvCourseCostRate;
      TextView tvCourseCostRate = (TextView) rootView.findViewById(id);
      if (tvCourseCostRate == null) {
        break missingId;
      }

      id = R.id.tvCourseIncome;
      TextView tvCourseIncome = (TextView) rootView.findViewById(id);
      if (tvCourseIncome == null) {
        break missingId;
      }

      id = R.id.tvCourseIncomeRate;
      TextView tvCourseIncomeRate = (TextView) rootView.findViewById(id);
      if (tvCourseIncomeRate == null) {
        break missingId;
      }

      id = R.id.tvCurrentSurplusFee;
      TextView tvCurrentSurplusFee = (TextView) rootView.findViewById(id);
      if (tvCurrentSurplusFee == null) {
        break missingId;
      }

      id = R.id.tvCurrentSurplusTimes;
      TextView tvCurrentSurplusTimes = (TextView) rootView.findViewById(id);
      if (tvCurrentSurplusTimes == null) {
        break missingId;
      }

      id = R.id.tvExpendCourseIncome;
      TextView tvExpendCourseIncome = (TextView) rootView.findViewById(id);
      if (tvExpendCourseIncome == null) {
        break missingId;
      }

      id = R.id.tvExpendCourseIncomeRate;
      TextView tvExpendCourseIncomeRate = (TextView) rootView.findViewById(id);
      if (tvExpendCourseIncomeRate == null) {
        break missingId;
      }

      id = R.id.tvFinishCourseIncome;
      TextView tvFinishCourseIncome = (TextView) rootView.findViewById(id);
      if (tvFinishCourseIncome == null) {
        break missingId;
      }

      id = R.id.tvNowDateTime;
      TextView tvNowDateTime = (TextView) rootView.findViewById(id);
      if (tvNowDateTime == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeeded; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new FragmentIncomeStatisticsBinding((LinearLayout) rootView, cpbConfirmRate,
          cpbCostRate, cpbCourseConsumeRate, llConfirmMore, llIncomeMore, llRenewalMore,
          llSurplusMore, refreshLayout, rgConfirm, rgCost, rgIncome, rgSurplus, tvActivityIncome,
          tvAllCost, tvAllCourseIncome, tvAllIncome, tvCourseCost, tvCourseCostRate, tvCourseIncome,
          tvCourseIncomeRate, tvCurrentSurplusFee, tvCurrentSurplusTimes, tvExpendCourseIncome,
          tvExpendCourseIncomeRate, tvFinishCourseIncome, tvNowDateTime);
    }
    // getResourceName gives the full package:type/entry form of the kept id, so a missing
    // tvNowDateTime is reported by name rather than as a number, and this lookup runs only on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partly filled object keeps the promise that every field of a
    // built binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
