/*
 * Lists sold cards for a chosen date range, with a header showing the total count and amount. The
 * range comes from a radio group (today, yesterday, this week, this month) or from a filter screen
 * that returns a CardSaleReportRequestBean. Each reload resets paging and sends two requests to
 * the same endpoint: isReturnList "0" for the summary and "1" for the first page of cards. After
 * that, the adapter's load-more asks for later pages. Both requests and load-more share pageIndex,
 * which only list responses advance.
 */
package com.pritatec.art.module.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CardSaleReportBean;
import com.pritatec.art.bean.CardSaleReportRequestBean;
import com.pritatec.art.module.home.report.CardReportFilterActivity;
import com.pritatec.art.module.home.report.CardSaleReportActivity;
import com.pritatec.art.module.home.report.adapter.SaleCardSearchAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleCardSearchActivity extends BaseActivity {

    private SaleCardSearchAdapter mAdapter;
    View headerView;
    RecyclerView recyclerView;
    RadioGroup group;

    /**
     * Preset range key read by initTime: "today", "yesterday", "week" or "month".
     */
    private String receiveTimeType = "week";
    private CardSaleReportRequestBean requestBean;
    /**
     * Next page to request for the card list; 1 means the adapter data is replaced rather than
     * appended.
     */
    int pageIndex = 1;

    /**
     * Summary values shown in the header; they stay "0" until a summary response arrives.
     */
    String retCount = "0";
    String retMoney = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);
        initTitleAndRightText("售卡查询", "筛选");
        initView();
        loadNewData();
    }

    /**
     * Sets requestBean's dates from receiveTimeType, and an unrecognised key leaves them as they
     * were. It also rewrites the header with the last summary values, so the old totals show until
     * the new summary request returns.
     */
    private void initTime() {
        if (receiveTimeType.equals("month")) {
            requestBean.startDate = DateUtil.getMonthFirstDay(0);
            requestBean.endDate = DateUtil.getMonthEndDay(0);
        } else if (receiveTimeType.equals("week")) {
            requestBean.startDate = DateUtil.getWeekStartDate("yyyy-MM-dd");
            requestBean.endDate = DateUtil.getWeekEndDate("yyyy-MM-dd");
        } else if (receiveTimeType.equals("today")) {
            requestBean.startDate = DateUtil.getNowDateStr();
            requestBean.endDate = DateUtil.getNowDateStr();
        } else if (receiveTimeType.equals("yesterday")) {
            requestBean.startDate = DateUtil.getYesterdayStr();
            requestBean.endDate = DateUtil.getYesterdayStr();
        }

        ((TextView)headerView.findViewById(R.id.tv_title)).setText("共售卡"+retCount+"张 ¥"+retMoney);
    }

    /**
     * Selects the radio button that matches the current range, testing yesterday, today, this week
     * and this month in that order. Any other range, e.g. a custom range from the filter screen,
     * falls back to radio_4.
     */
    private void initChecked() {
        String startDate = requestBean.startDate;
        String endDate = requestBean.endDate;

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

    private void initView() {
        springView = findViewById(R.id.remind_no_class_spring);
        recyclerView = findViewById(R.id.remind_no_class_recycler);
        getLayoutInflater().inflate(R.layout.layout_empty, null);
        headerView = getLayoutInflater().inflate(R.layout.layout_time_filter, null);
        group = headerView.findViewById(R.id.group);
        // The caller may preset the range through the "time" extra; a missing or empty value falls
        // back to the week.
        receiveTimeType = getIntent().getStringExtra("time");
        if (StringUtil.isEmpty(receiveTimeType)) {
            receiveTimeType = "week";
        }
        requestBean = new CardSaleReportRequestBean();
        initTime();
        // initChecked runs before the listener is attached, so this first check does not trigger
        // an extra load.
        initChecked();

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_0) {
                    receiveTimeType = "today";
                } else if (checkedId == R.id.radio_1) {
                    receiveTimeType = "yesterday";
                } else if (checkedId == R.id.radio_2) {
                    receiveTimeType = "week";
                } else if (checkedId == R.id.radio_3) {
                    receiveTimeType = "month";
                } else if (checkedId == R.id.radio_4) {
                    // The custom option opens the filter screen and returns without reloading; the
                    // list changes only when that screen returns a result.
                    jumpFilterVC();
                    return;
                }
                initTime();
                loadNewData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        mAdapter = new SaleCardSearchAdapter();
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.addHeaderView(headerView);
        // Keeps the header with its totals visible when the list is empty.
        mAdapter.setHeaderAndEmpty(true);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks only for list pages, using pageIndex as advanced by the previous
                // list response.
                getSaleCardData("1");
            }
        }, recyclerView);


        // Pull-to-refresh reloads both the summary and the first page; paging comes from the
        // adapter's load-more, not from this view's load-more callback.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                loadNewData();
            }

            @Override
            public void onLoadmore() {
            }
        });
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        jumpFilterVC();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The filter's bean replaces the whole request, including its type, adviser and
            // payment fields, then both requests are sent again.
            requestBean = (CardSaleReportRequestBean) data.getSerializableExtra("requestBean");
            loadNewData();
        }
    }

    protected void loadNewData() {
        // pageIndex must be reset before the list request so that the response replaces the rows
        // instead of appending to them.
        pageIndex = 1;
        getSaleCardData("0");

        getSaleCardData("1");
    }

    private void jumpFilterVC() {
        Intent intent = new Intent(this, CardReportFilterActivity.class);
        intent.putExtra("isSelfSale", false);
        intent.putExtra("requestBean", requestBean);
        startActivityForResult(intent, 10);
    }

    private void getSaleCardData(final String returnType) {
        Map<String, String> map = new HashMap<>();
        map.put("startDate", requestBean.startDate);
        map.put("endDate", requestBean.endDate);
        map.put("changeType", requestBean.changeType);
        map.put("adviserId", requestBean.adviserId);
        map.put("paymentId", requestBean.paymentId);
        map.put("cardType", requestBean.cardType);
        // The sale channel is always sent empty and is not taken from requestBean.
        map.put("saleChannelId", "");
        map.put("isReturnList", returnType);
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "20");
        NetTools.shared().post(this, "placeStatistics.getSaleCardData", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        if (returnType.equals("1")) {
                            JSONObject data = response.getJSONObject("retData");
                            List<CardSaleReportBean> cardList = JSON.parseArray(data.getString("cardList"), CardSaleReportBean.class);
                            if (pageIndex == 1) {
                                mAdapter.setNewData(cardList);
                            } else {
                                mAdapter.addData(cardList);
                            }
                            // A page shorter than the 20 requested ends load-more. E.g. with 45
                            // cards the pages hold 20, 20 and 5, so the third response calls
                            // loadMoreEnd and pageIndex ends at 4.
                            if (cardList.size() < 20) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            pageIndex++;
                        } else {
                            // For the summary request, retData is one object whose card count and
                            // paid total feed the header.
                            CardSaleReportActivity.ReportBean bean = JSON.parseObject(response.getString("retData"), CardSaleReportActivity.ReportBean.class);
                            retCount = bean.cardNum;
                            retMoney = bean.totalPaidMoney;

                            ((TextView)headerView.findViewById(R.id.tv_title)).setText("共售卡"+retCount+"张 ¥"+retMoney);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Load-more is marked failed only for list pages after the first; a failed first
                // page or summary just stops the refresh.
                if (returnType.equals("1") && pageIndex > 1) {
                    mAdapter.loadMoreFail();
                }
                endRefresh();
            }
        });
    }
}
