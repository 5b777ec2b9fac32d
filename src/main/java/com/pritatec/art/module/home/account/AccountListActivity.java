/*
 * Shows per-payment-method totals for a date range chosen through a radio-group header, and opens
 * AccountDetailActivity for a tapped row. receiveTimeType drives initTime, which sets startDate
 * and endDate. The custom option instead opens ReportFilterActivity, whose result sets the dates
 * directly in onActivityResult. requestAccountList sends the range, sums paidMoney into the header
 * title and replaces the adapter data.
 */
package com.pritatec.art.module.home.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.PaymentBean;
import com.pritatec.art.module.home.report.ReportFilterActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountListActivity extends BaseActivity {
  RadioGroup group;
  private SpringView springView;
  private RecyclerView recyclerView;
  private AccountListAdatper adater;
  private String startDate, endDate;
  /**
   * Starts as "today", so the initTime call in initView replaces the month defaults set just
   * before it.
   */
  private String receiveTimeType = "today";
  Float totalMoney = 0f;
  View headerView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_list);
    initView();
    requestAccountList();
  }

  private void initView() {
    initTitleLayout("记账本");
    startDate = DateUtil.getMonthFirstDay(0);
    endDate = DateUtil.getMonthEndDay(0);

    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

    headerView = getLayoutInflater().inflate(R.layout.layout_time_filter, null);
    group = headerView.findViewById(R.id.group);

    // initTime runs before initChecked so the checked button matches the range. The change
    // listener is attached only afterwards, so this first check sends no request; onCreate sends
    // it.
    initTime();
    initChecked();
    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_0) {
          receiveTimeType = "today";
        } else if (checkedId == R.id.radio_1) {
          receiveTimeType = "yesterday";
        } else if (checkedId == R.id.radio_2) {
          receiveTimeType = "week";
        } else if (checkedId == R.id.radio_3) {
          receiveTimeType = "month";
        } else if (checkedId == R.id.radio_4) {
          // Returns before initTime and the request because the custom dates arrive later through
          // onActivityResult.
          jumpFilterVC();
          return;
        }
        initTime();
        requestAccountList();
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);

    adater = new AccountListAdatper();
    // Keeps the time-filter header shown even when the list is empty.
    adater.setHeaderAndEmpty(true);
    adater.addHeaderView(headerView);
    adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position indexes the adapter's data list, which does not include the header.
        PaymentBean payStatisticsBean = (PaymentBean) adapter.getData().get(position);
        jumpDetailVC(payStatisticsBean);
      }
    });

    adater.bindToRecyclerView(recyclerView);
  }

  /**
   * A receiveTimeType outside the four handled values leaves startDate and endDate as they were.
   */
  private void initTime() {
    if (receiveTimeType.equals("month")) {
      startDate = DateUtil.getMonthFirstDay(0);
      endDate = DateUtil.getMonthEndDay(0);
    } else if (receiveTimeType.equals("week")) {
      startDate = DateUtil.getWeekStartDate("yyyy-MM-dd");
      endDate = DateUtil.getWeekEndDate("yyyy-MM-dd");
    } else if (receiveTimeType.equals("today")) {
      startDate = DateUtil.getNowDateStr();
      endDate = DateUtil.getNowDateStr();
    } else if (receiveTimeType.equals("yesterday")) {
      startDate = DateUtil.getYesterdayStr();
      endDate = DateUtil.getYesterdayStr();
    }
  }

  /**
   * Single-day ranges are tested first, yesterday before today. A week or month range must match
   * both ends exactly, and any other range selects the custom button.
   */
  private void initChecked() {
    if (startDate.equals(endDate) && startDate.equals(DateUtil.getYesterdayStr())) {
      group.check(R.id.radio_1);
    } else if (startDate.equals(endDate) && startDate.equals(DateUtil.getNowDateStr())) {
      group.check(R.id.radio_0);
    } else if (startDate.equals(DateUtil.getWeekStartDate("yyyy-MM-dd")) && endDate.equals(DateUtil.getWeekEndDate("yyyy-MM-dd"))) {
      group.check(R.id.radio_2);
    } else if (startDate.equals(DateUtil.getMonthFirstDay(0)) && endDate.equals(DateUtil.getMonthEndDay(0))) {
      group.check(R.id.radio_3);
    } else {
      group.check(R.id.radio_4);
    }
  }

  void jumpDetailVC(PaymentBean bean) {
    Intent intent = new Intent(AccountListActivity.this, AccountDetailActivity.class);
    // The range is written onto the bean so the detail screen queries the same dates as this
    // summary.
    bean.startDate = startDate;
    bean.endDate = endDate;
    intent.putExtra("pay", bean);
    pushNext(intent);
  }

  private void jumpFilterVC() {
    Intent intent = new Intent(AccountListActivity.this, ReportFilterActivity.class);
    intent.putExtra("startDate", startDate);
    intent.putExtra("endDate", endDate);
    // The result is handled in onActivityResult, which reacts to any RESULT_OK without checking
    // the request code.
    pushNextWithResult(intent, 10);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // When the filter screen is cancelled, the previous dates and list stay in place.
    if (resultCode == RESULT_OK) {
      startDate = data.getStringExtra("startDate");
      endDate = data.getStringExtra("endDate");
      requestAccountList();
    }
  }

  public void requestAccountList() {
    Map<String, String> param = new HashMap<>();
    param.put("startDate", startDate);
    param.put("endDate", endDate);

    NetTools.shared()
        .post(this, "placeStatistics.getLedgerData", param, null, false, new FastResponseHandler() {
          @Override public void onSuccess(int statusCode, JSONObject response) {
            if (response.getString("retCode").equals("200")) {
              List<PaymentBean> list = JSONObject.parseArray(response.getString("retData"),
                  PaymentBean.class);

              // The total is reset before each sum. For example, amounts "12.5" and "7.5" parse to
              // 20.0 and the title shows "共 ¥20.00".
              totalMoney = 0f;
              for (PaymentBean payStatisticsBean : list) {
                totalMoney += Float.valueOf(payStatisticsBean.paidMoney);
              }
              // The title lives in the adapter's header view, so it is updated there and not in
              // the list rows.
              TextView titleTV = headerView.findViewById(R.id.tv_title);
              titleTV.setText("共 ¥" + String.format("%.2f", totalMoney));

              adater.setNewData(list);
            }
          }

          // On failure the current list and total stay as they were.
          @Override public void onFailure(int statusCode, String error_msg) {
          }
        });
  }
}
