/*
 * Shows a paged list of card sales with a header of totals, either for the employee passed as
 * "employeId" or for the whole place. Each refresh or load-more sends two requests to the same
 * endpoint: isReturnList "0" fills the header's card count and paid total, and "1" returns one
 * list page. The filter is a CardSaleReportRequestBean seeded from the "time" extra. It is sent to
 * CardReportFilterActivity, and any RESULT_OK replaces it and restarts from page 1.
 */
package com.pritatec.art.module.home.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CardSaleReportBean;
import com.pritatec.art.bean.CardSaleReportRequestBean;
import com.pritatec.art.module.home.report.adapter.CardSaleReportAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardSaleReportActivity extends BaseActivity{
    private RecyclerView mRecyclerView;
    private CardSaleReportAdapter mAdapter;
    /**
     * One-based page number, advanced only after a full page arrives, and reset to 1 by onRefresh.
     */
    private int pageIndex = 1;//列表页码
    private int pageSize = 20;//每页数量
    private TextView dateText;
    private String employeId;
    /**
     * Taken from the "time" extra, with "week" used when the extra is missing or empty.
     */
    private String receiveTimeType = "week";
    private TextView numText;
    private TextView amountText;

    private CardSaleReportRequestBean requestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_sale_report);

        // A non-empty value switches to self mode: a different title, isSelf=1 in requests, and
        // this id forcing adviserId.
        employeId = getIntent().getStringExtra("employeId");

        initView();
        initRefreshLayout();
        onRefresh();
    }

    private void initView() {
        if (!StringUtil.isEmpty(employeId)){
            initTitleAndRightText("我的售卡", "筛选");
        }else{
            initTitleAndRightText("售卡查询", "筛选");
        }
        receiveTimeType = getIntent().getStringExtra("time");
        if (StringUtil.isEmpty(receiveTimeType)) {
            receiveTimeType = "week";
        }

        // "month" and "today" overwrite the default dates; any other value, "week" included, keeps
        // the dates from getDefault.
        requestBean = CardSaleReportRequestBean.getDefault();
        if (receiveTimeType.equals("month")){
            requestBean.startDate = DateUtil.getMonthFirstDay(0);
            requestBean.endDate = DateUtil.getMonthEndDay(0);
        }else if (receiveTimeType.equals("today")){
            requestBean.startDate = DateUtil.getNowDateStr();
            requestBean.endDate = DateUtil.getNowDateStr();
        }

        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CardSaleReportAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);

        dateText = findViewById(R.id.tv_date);
        dateText.setText(requestBean.startDate + "至" + requestBean.endDate);

        View header = getLayoutInflater().inflate(R.layout.header_card_sale_report, null);
        mAdapter.addHeaderView(header);
        // Keeps the totals header visible while the list is empty.
        mAdapter.setHeaderAndEmpty(true);

        numText = header.findViewById(R.id.tv_num);
        amountText = header.findViewById(R.id.tv_amount_total);

        // Load-more also re-requests the summary, which is sent with the same pageIndex as the
        // page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getSaleCardData("0");
                getSaleCardData("1");
            }
        }, mRecyclerView);



    }

    /**
     * Sends every filter field from requestBean with the page parameters. In self mode the
     * employee id replaces the bean's adviserId, and saleChannelId is always sent empty.
     */
    private void getSaleCardData(final String isReturnList) {

        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("startDate", requestBean.startDate);
        params.put("endDate", requestBean.endDate);
        params.put("changeType", requestBean.changeType);
        if (!StringUtil.isEmpty(employeId)){
            params.put("isSelf", "1");
            params.put("adviserId",employeId);
        }else{
            params.put("adviserId", requestBean.adviserId);
        }
        params.put("paymentId", requestBean.paymentId);
        params.put("cardType", requestBean.cardType);
        params.put("saleChannelId", "");


        params.put("isReturnList", isReturnList);
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        NetTools.shared().post(this, "brand.placeStatistics.getSaleCardData",
                params, null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int success, JSONObject response) {
                        endRefresh();
                        if (!response.getString("retCode").equals("200")) {
                            return;
                        }
                        if (response.containsKey("retData")) {
                            // Page handling: page 1 replaces the data and later pages append. A
                            // page shorter than pageSize (for example 12 of 20) ends load-more,
                            // while a full 20 completes it and increments pageIndex for the next
                            // request.
                            if(isReturnList.equals("1")){
                                List<CardSaleReportBean> list = JSON.parseArray(response.getJSONObject("retData").getString("cardList"), CardSaleReportBean.class);
                                // first page replaces the list, later pages are appended
                                if (pageIndex == 1) {
                                    mAdapter.setNewData(list);
                                } else {
                                    mAdapter.addData(list);
                                }
                                if (list.size() < pageSize) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    pageIndex++;
                                }
                            }else{
                                // The summary is parsed from retData itself, not from a nested
                                // key, and fills the header count and total.
                                ReportBean bean = JSON.parseObject(response.getString("retData"), ReportBean.class);
                                numText.setText("共售卡" + bean.cardNum + "张");
                                amountText.setText(bean.totalPaidMoney);
                            }

                        }
                    }

                    @Override
                    public void onFailure(int success, String msg) {
                        // Only the list request reports a load-more failure, and only past the
                        // first page; a first-page failure just stops the refresh.
                        if (isReturnList.equals("1")){
                            if (pageIndex > 1) {
                                mAdapter.loadMoreFail();
                            }
                        }

                        endRefresh();
                    }
                });
    }


    @Override
    protected void onRefresh() {
        super.onRefresh();
        pageIndex = 1;
        getSaleCardData("0");
        getSaleCardData("1");
    }

    /**
     * Fastjson fills these fields by matching the keys in the summary retData.
     */
    public static class ReportBean{
        public String cardNum;
        public String totalPrice;
        public String totalPaidMoney;
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        Intent intent = new Intent(this,CardReportFilterActivity.class);
        // Self mode hides the coach section in the filter screen, and the current bean is passed
        // so its choices are preselected.
        intent.putExtra("isSelfSale", !StringUtil.isEmpty(employeId));
        intent.putExtra("requestBean", requestBean);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            requestBean = (CardSaleReportRequestBean) data.getSerializableExtra("requestBean");
            dateText.setText(requestBean.startDate + "至" + requestBean.endDate);
            onRefresh();
        }
    }
}
