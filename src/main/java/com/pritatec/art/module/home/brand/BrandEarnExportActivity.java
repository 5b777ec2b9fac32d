/*
 * Shows a brand account's withdrawal screen. A header shows the withdrawable balance and a
 * withdraw button, and a paged list of past withdrawal records sits below it. isEmp, read from the
 * launching Intent, chooses between the employee and non-employee endpoint names for all three
 * requests. Creation loads the first record page and the default payout account, and every resume
 * fetches the balance again into canMoney and the header. The withdraw button sends the user to
 * account setup or to the amount screen, depending on earnAccountBean. Results from those screens
 * reload either the account or the list from page one.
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
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收入提现
 */
public class BrandEarnExportActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SpringView springView;
    private BrandExportEarnAdater adater;

    /**
     * Next page to request, counted from 1. It is reset to 1 on refresh and on return from a child
     * screen, and it only advances after a full page arrives.
     */
    private int pageIndex = 1;
    /**
     * Page size sent to the server. A reply with fewer rows than this marks the end of the list.
     */
    private int pageSize = 20;

    /**
     * Header row inflated in initView and attached to the adapter. The balance callback writes
     * into its tv_account text.
     */
    View headerView;
    /**
     * Default payout account from the accountDef request. It stays null until a successful reply,
     * and while it is null the withdraw button opens account setup instead.
     */
    EarnAccountBean earnAccountBean;
    /**
     * Withdrawable amount as text from the server, passed on to the amount screen as "allMoney".
     * It is "0.00" until the balance reply arrives.
     */
    String canMoney = "0.00";
    boolean isEmp = false;//是否员工

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
        // Read before initView and the requests because every endpoint name below is chosen from
        // this flag.
        isEmp = getIntent().getBooleanExtra("isEmp", false);
        setContentView(R.layout.activity_recycle_white);
        initView();
        // Both requests start at once, so their replies may arrive in either order.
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
        // The balance is fetched on every resume, so it is current after returning from the
        // withdraw or account screens.
        requestGetTrueMoney();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // The title's right text, "提现账户", opens account setup.
        jumpExportAccount();
    }

    void jumpExportAccount() {
        // Opens account setup with request code 100. onActivityResult reloads the account only for
        // code 100 with RESULT_OK.
        Intent intent = new Intent(this, EarnAccountActivity.class);
        intent.putExtra("isEmp", isEmp);
        pushNextWithResult(intent, 100);
    }

    void jumpExportMoney() {
        // Opens the amount screen with request code 1000, passing the stored account, the balance
        // text and the employee flag. Any return from it falls into onActivityResult's else
        // branch, which reloads the record list.
        Intent intent = new Intent(this, ExportMoneyActivity.class);
        intent.putExtra("account", earnAccountBean);
        intent.putExtra("allMoney", canMoney);
        intent.putExtra("isEmp", isEmp);
        pushNextWithResult(intent, 1000);
    }

    private void initView() {
        initTitleAndRightText("提现", "提现账户");
        initRefreshLayout();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        headerView = getLayoutInflater().inflate(R.layout.layout_earn_export_header, null);
        TextView rightBtn = headerView.findViewById(R.id.tv_export);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no account, or an account without an id, the user is sent to set one up
                // first.
                if (earnAccountBean == null || StringUtil.isEmpty(earnAccountBean.id)) {
                    jumpExportAccount();
                } else {
                    // An account whose atType is set and is not "3" gets a dialog asking to switch
                    // to a bank card, and confirming opens account setup. A null atType skips the
                    // dialog and goes straight to the amount screen.
                    if ((earnAccountBean.atType != null) && (!earnAccountBean.atType.equals("3"))) {
                        new CircleDialog.Builder()
                                .setTitle("绑定银行卡")
                                .setWidth(0.7f)
                                .setText("因微信政策调整，不再支持提现到微信零钱，更换为提现到银行卡")
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        jumpExportAccount();
                                    }
                                })
                                .setNegative("取消", null)
                                .show(getSupportFragmentManager());
                        // Returns so the amount screen is not opened while the dialog is showing.
                        return;
                    }
                    jumpExportMoney();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no data, and the first record reply fills it.
        adater = new BrandExportEarnAdater(null);
        adater.setHeaderView(headerView);
        // Keeps the header visible when the list is empty, so the balance and button still show.
        adater.setHeaderAndEmpty(true);
        adater.bindToRecyclerView(recyclerView);
        // Reaching the end of the list fetches pageIndex, which the success callback has already
        // advanced.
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
        // Only a successful return for request 100 refreshes the account. Every other result,
        // including cancelling account setup, resets to page 1 and reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            requestEarnAccount();
        } else {
            pageIndex = 1;
            requestEarnExportRecordList();
        }
    }

    private void requestEarnAccount() {
        // Employee and non-employee accounts use separate endpoint names.
        String requestUrl = isEmp ? "brand.employe.transaction.accountDef" : "brand.transaction.accountDef";
        NetTools.shared().post(this, requestUrl,
                null,
                null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // A retCode other than "200", or a failed request, leaves the previous
                        // earnAccountBean unchanged.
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
        // Numbers are sent as strings because the request map holds only strings.
        maps.put("pageIndex", "" + pageIndex);
        maps.put("pageSize", "" + pageSize);

        String requestUrl = isEmp ? "brand.employe.transaction.withdrawLists" : "brand.transaction.withdrawLists";
        NetTools.shared().post(this,
                requestUrl,
                maps,
                null,
                false,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Ends the pull-to-refresh indicator whatever the result.
                        endRefresh();
                        if (response.getString("retCode").equals("200")) {
                            String retDataString = response.getString("retData");
                            List<EarnExportBean> arrayList = JSON.parseArray(response.getString("retData"), EarnExportBean.class);
                            // Page 1 replaces the list, and later pages append to it.
                            if (pageIndex == 1) {
                                adater.setNewData(arrayList);
                            } else {
                                adater.addData(arrayList);
                            }
                            // Example: with pageSize 20, a reply of 20 rows advances pageIndex to
                            // 2 and allows another load, while a reply of 7 rows ends loading.
                            if (arrayList.size() < pageSize) {
                                adater.loadMoreEnd();
                            } else {
                                pageIndex++;
                                if (pageIndex > 1) {
                                    adater.loadMoreComplete();
                                }
                            }
                        } else if (pageIndex > 1) {
                            // A failed later page marks load-more as failed in the adapter, while
                            // a failed first page only stops the refresh.
                            adater.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        endRefresh();
                        if (pageIndex > 1) {
                            adater.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Fetches the withdrawable balance. The fixed page fields go with the request, but only
     * retData.canMoney is read.
     */
    public void requestGetTrueMoney() {
        Map<String, String> maps = new HashMap<>();
        maps.put("pageIndex", "1");
        maps.put("pageSize", "20");

        String requestUrl = isEmp ? "brand.employe.transaction.index" : "brand.transaction.index";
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
                            String _canMoney = jsonObject.getString("canMoney");
                            // Stored so that jumpExportMoney passes the same value the header
                            // shows.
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
