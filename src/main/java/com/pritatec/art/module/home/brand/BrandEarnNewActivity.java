/*
 * Shows the merchant bill screen: a header with the available and pending balances over a paged,
 * grouped list of income records. Each reply is a list of EarnArrBean groups. Their childs are
 * flattened into a GroupItem built from the first child, followed by one ChildItem per child, and
 * the multi-type adapter expands them all. The balance is fetched again on each resume into
 * canMoney. The right title text "提现" carries canMoney and isEmp to BrandEarnExportNewActivity.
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
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.EarnArrBean;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.module.home.brand.adapter.BrandEarnNewMutiAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收入账单
 */
public class BrandEarnNewActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SpringView springView;
    private BrandEarnNewMutiAdapter adater;

    /**
     * Next page to request, counted from 1. It is reset on refresh and advanced after a full page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Read from the launching Intent in initView and only forwarded to the withdrawal screen.
     */
    boolean isEmp = false;
    /**
     * Latest availableAmount text, forwarded as "canMoney" when opening the withdrawal screen.
     */
    String canMoney = "0.00";

    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
        setContentView(R.layout.activity_recycle_white);
        initView();
        // The first page loads once at creation, and the balance comes from onResume.
        requestFeedBackList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestGetTrueMoney();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        pageIndex = 1;
        requestFeedBackList();
    }

    private void initView() {
        initTitleAndRightText("账单","提现");
        // Read here, before any request is made.
        isEmp = getIntent().getBooleanExtra("isEmp",false);
        initRefreshLayout();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        headerView = getLayoutInflater().inflate(R.layout.layout_earn_header_new, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adater = new BrandEarnNewMutiAdapter(null);
        adater.setHeaderView(headerView);
        // Keeps the balance header showing when there are no records.
        adater.setHeaderAndEmpty(true);
        adater.bindToRecyclerView(recyclerView);
        // Scrolling to the end fetches pageIndex, which the success callback has already advanced.
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestFeedBackList();
            }
        }, recyclerView);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK return reloads the list at the current pageIndex, which is not reset here.
        if (resultCode == Activity.RESULT_OK ) {
            requestFeedBackList();
        }
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        jumpEarnExportVC();
    }

    //跳转到提现
    private void jumpEarnExportVC() {
        // Opens the newer withdrawal screen, which reads its own balance on resume.
        Intent intent = new Intent(this, BrandEarnExportNewActivity.class);
        intent.putExtra("canMoney",canMoney);
        intent.putExtra("isEmp",isEmp);
        pushNext(intent);
    }

    public void requestGetTrueMoney() {
        HashMap<String, String> maps = new HashMap<>();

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
                            // Both amounts come from the same retData. tv_account1 shows the
                            // available amount and tv_account2 the pending one.
                            String _canMoney = response.getJSONObject("retData").getString("availableAmount");
                            String myEarn = response.getJSONObject("retData").getString("pendingAmount");

                            // Only the available amount is kept, because it is the one forwarded
                            // to the withdrawal screen.
                            canMoney = _canMoney;

                            ((TextView) headerView.findViewById(R.id.tv_account1)).setText(_canMoney);
                            ((TextView) headerView.findViewById(R.id.tv_account2)).setText(myEarn);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        endRefresh();
                    }
                });
    }

    public void requestFeedBackList() {
        Map<String, String> maps = new HashMap<>();
        maps.put("pageIndex", "" + pageIndex);
        maps.put("pageSize", "" + pageSize);

        String requestUrl = "brand.transaction.merchantRecords";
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
                            List<EarnArrBean> arrBeans = JSON.parseArray(response.getString("retData"), EarnArrBean.class);
                            // A null retData is treated as an empty page, so page 1 clears the
                            // list and paging ends.
                            if (arrBeans == null) {
                                arrBeans = new ArrayList<>();
                            }
                            // Counts child records, not groups or flattened rows, so paging
                            // compares the record count with pageSize.
                            int size = 0;
                            List newData = new ArrayList<>();
                            for (EarnArrBean arrBean : arrBeans) {
                                // A group with null childs adds no rows and adds nothing to size.
                                if (arrBean.childs == null) {
                                    continue;
                                }
                                size += arrBean.childs.size();
                                for (int i = 0; i < arrBean.childs.size(); i++) {
                                    EarnArrBean.EarnBean earnBean = arrBean.childs.get(i);
                                    // Each group gets one GroupItem, made from its first child and
                                    // placed before it. Example: groups with 2 and 3 children give
                                    // rows G,C,C,G,C,C,C and size 5.
                                    if (i == 0) {
                                        //设置分组
                                        GroupItem groupItem = new GroupItem();
                                        groupItem.setData(earnBean);
                                        newData.add(groupItem);
                                    }
                                    ChildItem childItem = new ChildItem();
                                    childItem.setData(earnBean);
                                    newData.add(childItem);
                                }
                            }

                            // Page 1 replaces the rows, and later pages append to them.
                            if (pageIndex == 1) {
                                adater.setNewData(newData);
                            } else {
                                adater.addData(newData);
                            }
                            // Called after each load so newly added groups show their children.
                            adater.expandAll();

                            // Example: 20 child records with pageSize 20 advance pageIndex and
                            // keep load-more open, while 5 records end it.
                            if (size < pageSize) {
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
                        endRefresh();
                    }
                });
    }


}
