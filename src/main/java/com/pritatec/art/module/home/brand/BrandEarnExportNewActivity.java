/*
 * Shows the withdrawal screen reached from the bill screen. A header with the available balance
 * and a withdraw button sits over a paged list of withdrawal records, loaded from the
 * brandMerchant list and balance endpoints. isEmp is read from the Intent, but it only chooses the
 * accountDef endpoint, and the record list and balance calls use fixed names. Creation loads page
 * one and the default account, and each resume fetches the balance again. The withdraw button
 * always opens the amount screen with the current balance. Every return except a successful
 * request-100 result reloads the list from page one.
 */
package com.pritatec.art.module.home.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.EarnAccountBean;
import com.pritatec.art.bean.EarnExportBean;
import com.pritatec.art.module.home.brand.adapter.BrandExportEarnAdater;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收入提现
 */
public class BrandEarnExportNewActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SpringView springView;
    private BrandExportEarnAdater adater;

    /**
     * Next page to request, counted from 1. It is reset on refresh and on most returns from child
     * screens.
     */
    private int pageIndex = 1;
    /**
     * A reply shorter than this many rows ends paging.
     */
    private int pageSize = 20;

    View headerView;
    EarnAccountBean earnAccountBean;
    /**
     * Text from retData.availableAmount, passed on as "allMoney". It is "0.00" until the first
     * balance reply.
     */
    String canMoney = "0.00";
    boolean isEmp = false;//是否员工

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
        // Read before the requests because requestEarnAccount picks its endpoint from it.
        isEmp = getIntent().getBooleanExtra("isEmp", false);
        setContentView(R.layout.activity_recycle_white);
        initView();
        requestEarnExportRecordList();
        requestEarnAccount();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        pageIndex = 1;
        requestEarnExportRecordList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is refetched on each resume so the header is current after returning from
        // the amount screen.
        requestGetTrueMoney();
    }

    void jumpExportMoney() {
        // Opens the amount screen with request code 1000 and only the balance. Unlike
        // BrandEarnExportActivity, no account or employee flag is passed.
        Intent intent = new Intent(this, ExportMoneyNewActivity.class);
        intent.putExtra("allMoney", canMoney);
        pushNextWithResult(intent, 1000);
    }

    private void initView() {
        // Sets a title only, with no right text, so this screen has no account-setup entry.
        initTitleLayout("提现");
        initRefreshLayout();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        headerView = getLayoutInflater().inflate(R.layout.layout_earn_export_header, null);
        TextView rightBtn = headerView.findViewById(R.id.tv_export);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no account check here, so the button goes straight to the amount
                // screen.
                jumpExportMoney();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adater = new BrandExportEarnAdater(null);
        adater.setHeaderView(headerView);
        // Keeps the header visible even when no records are loaded.
        adater.setHeaderAndEmpty(true);
        adater.bindToRecyclerView(recyclerView);
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestEarnExportRecordList();
            }
        }, recyclerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for code 100 reloads the account. Every other return, including from the
        // amount screen, resets to page 1 and reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            requestEarnAccount();
        } else {
            pageIndex = 1;
            requestEarnExportRecordList();
        }
    }

    private void requestEarnAccount() {
        String requestUrl = isEmp ? "brand.employe.transaction.accountDef" : "brand.transaction.accountDef";
        NetTools.shared().post(this, requestUrl,
                null,
                null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response.getString("retCode").equals("200")) {
                            EarnAccountBean accountBean = JSON.parseObject(response.getString("retData"), EarnAccountBean.class);
                            if (accountBean != null) {
                                earnAccountBean = accountBean;
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }

    public void requestEarnExportRecordList() {
        Map<String, String> maps = new HashMap<>();
        maps.put("pageIndex", "" + pageIndex);
        maps.put("pageSize", "" + pageSize);

        // Fixed endpoint, the same for employees and others.
        String requestUrl = "brandMerchant.getWithdrawList";
        NetTools.shared().post(this,
                requestUrl,
                maps,
                null,
                false,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        endRefresh();
                        if (response.getString("retCode").equals("200")) {
                            String retDataString = response.getString("retData");
                            List<EarnExportBean> arrayList = JSON.parseArray(response.getString("retData"), EarnExportBean.class);
                            // A missing or null retData becomes an empty list. Page 1 then clears
                            // the adapter, and the size check below ends loading.
                            if (arrayList == null) {
                                arrayList = new ArrayList<>();
                            }
                            // Page 1 replaces the data, and later pages append to it.
                            if (pageIndex == 1) {
                                adater.setNewData(arrayList);
                            } else {
                                adater.addData(arrayList);
                            }
                            // Example: with pageSize 20, 20 rows move pageIndex from 1 to 2 and
                            // keep load-more open, while 12 rows end it.
                            if (arrayList.size() < pageSize) {
                                adater.loadMoreEnd();
                            } else {
                                pageIndex++;
                                if (pageIndex > 1) {
                                    adater.loadMoreComplete();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure, or on a retCode other than "200", only the refresh indicator
                        // is ended.
                        endRefresh();
                    }
                });
    }

    /**
     * Fetches the balance. The page fields are sent, but only retData.availableAmount is read.
     */
    public void requestGetTrueMoney() {
        Map<String, String> maps = new HashMap<>();
        maps.put("pageIndex", "1");
        maps.put("pageSize", "20");

        String requestUrl = "brandMerchant.getBalance";
        NetTools.shared().post(this,
                requestUrl,
                maps,
                null,
                false,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        endRefresh();
                        if (response.getString("retCode").equals("200")) {
                            JSONObject jsonObject = response.getJSONObject("retData");
                            String _canMoney = jsonObject.getString("availableAmount");
                            // Kept so that jumpExportMoney passes the value the header shows.
                            canMoney = _canMoney;
                            ((TextView) headerView.findViewById(R.id.tv_account)).setText(_canMoney);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        endRefresh();
                    }
                });
    }
}
