/*
 * Pages through earnings records and shows the withdrawable amount (canMoney) in a list header. It
 * queries "brand.transaction.index", or "brand.employe.transaction.index" when the "isEmp" extra
 * is true. Each record group in recordList becomes a header row, built from the group's first
 * child, followed by one row per child. Page 1 replaces the list and later pages append to it;
 * pageIndex, shared by refresh, load-more and result handling, advances only after a full page.
 * onResume separately re-fetches page 1 to update canMoney, which is passed on to the export
 * screen.
 */
package com.pritatec.art.module.home.brand;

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
import com.pritatec.art.module.home.brand.adapter.BrandEarnMutiAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandEarnActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private BrandEarnMutiAdapter adater;
    private SpringView springView;
    View headerView;

    /**
     * This is the 1-based number of the next page to request; it is reset by onRefresh and
     * advanced by a full page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    boolean isEmp = false;
    /**
     * This is the server's withdrawable amount kept as text; it starts at "0.00" and is passed
     * as-is to the export screen.
     */
    String canMoney = "0.00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
        setContentView(R.layout.activity_recycle_white);
        initView();
        requestFeedBackList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first display fires two requests that both
        // write canMoney.
        requestGetTrueMoney();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Resetting to 1 before the request makes the success path replace the list instead of
        // appending to it.
        pageIndex = 1;
        requestFeedBackList();
    }

    private void initView() {
        initTitleLayout("收益明细");
        // isEmp is read before any request is sent, so every request from this screen uses the
        // right endpoint.
        isEmp = getIntent().getBooleanExtra("isEmp", false);
        initRefreshLayout();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        headerView = getLayoutInflater().inflate(R.layout.layout_earn_header, null);
        TextView tvExport = (TextView) headerView.findViewById(R.id.tv_export);
        tvExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpEarnExportVC();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adater = new BrandEarnMutiAdapter(null);
        adater.setHeaderView(headerView);
        // The header stays visible even when there are no records, so the amount and the export
        // link remain usable.
        adater.setHeaderAndEmpty(true);
        adater.bindToRecyclerView(recyclerView);
        // Load-more requests the current pageIndex, which the previous successful full page has
        // already advanced.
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
        // Any RESULT_OK reloads using the current pageIndex, which is not reset here.
        if (resultCode == RESULT_OK) {
            requestFeedBackList();
        }
    }


    private void jumpEarnExportVC() {
        Intent intent = new Intent(BrandEarnActivity.this, BrandEarnExportActivity.class);
        intent.putExtra("canMoney", this.canMoney);
        intent.putExtra("isEmp", isEmp);
        pushNext(intent);
    }

    public void requestGetTrueMoney() {
        Map<String, String> params = new HashMap<>();
        // Always asks for page 1 with 20 rows; only canMoney is used from the reply, and the list
        // is left untouched.
        params.put("pageIndex", "1");
        params.put("pageSize", "20");
        String uri = "brand.transaction.index";
        if (isEmp) {
            uri = "brand.employe.transaction.index";
        }
        NetTools.shared().post(this, uri, params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    String canMoney = response.getJSONObject("retData").getString("canMoney");
                    BrandEarnActivity.this.canMoney = canMoney;
                    ((TextView) headerView.findViewById(R.id.tv_account)).setText(canMoney);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    public void requestFeedBackList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        String uri = "brand.transaction.index";
        if (isEmp) {
            uri = "brand.employe.transaction.index";
        }

        NetTools.shared().post(this, uri, params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    String canMoney = response.getJSONObject("retData").getString("canMoney");
                    BrandEarnActivity.this.canMoney = canMoney;
                    ((TextView) headerView.findViewById(R.id.tv_account)).setText(canMoney);
                    List<EarnArrBean> messageBeans = JSON.parseArray(response.getJSONObject("retData").getString("recordList"), EarnArrBean.class);
                    List list = new ArrayList<>();
                    // count tallies child rows, not groups, so a page counts as full by its
                    // records. Example with pageSize 20: groups of 12 and 8 give 20 and pageIndex
                    // advances; groups of 12 and 5 give 17 and loading ends.
                    int count = 0;
                    for (EarnArrBean earnArrBean : messageBeans) {
                        if (earnArrBean.childs != null) {
                            count = count + earnArrBean.childs.size();
                            for (int i = 0; i < earnArrBean.childs.size(); i++) {
                                EarnArrBean.EarnBean earnBean = earnArrBean.childs.get(i);
                                // The header row wraps the same EarnBean as the group's first
                                // child. Groups with null or empty childs add no rows at all.
                                if (i == 0) {
                                    //添加分组item
                                    GroupItem groupItem = new GroupItem();
                                    groupItem.setData(earnBean);
                                    list.add(groupItem);
                                }
                                ChildItem childItem = new ChildItem();
                                childItem.setData(earnBean);
                                list.add(childItem);
                            }
                        }

                    }
                    if (pageIndex == 1) {
                        adater.setNewData(list);
                    } else {
                        adater.addData(list);
                    }
                    // Expanding everything after each set or add keeps the newly added groups
                    // open.
                    adater.expandAll();
                    if (count < pageSize) {
                        adater.loadMoreEnd();
                    } else {
                        // The next load-more request then fetches the following page.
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
