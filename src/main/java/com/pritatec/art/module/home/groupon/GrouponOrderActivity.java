/*
 * Lists the orders of one group-buy activity, which is received as the "data" extra, under a
 * header of summary figures. The order list and the header figures come from two independent
 * requests started in onCreate, and both use the activity's id. The order list pages the same way
 * as GrouponListActivity. A keyword comes back from the search screen through onActivityResult and
 * restarts the list at page 1.
 */
package com.pritatec.art.module.home.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.module.superShop.product.OrderSearchActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrouponOrderActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private GrouponOrderAdapter mAdapter;
    /**
     * Activity whose orders are shown. It must be present in the intent, since both requests read
     * its id and the share screens receive it unchanged.
     */
    private ActivityBean receiveData;

    private int pageIndex = 1;
    private int pageSize = 20;
    View headerView;
    /**
     * Keyword filter sent with each order request; starts empty and changes only when the search
     * screen returns a non-null keyword.
     */
    private String selectKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initTitleAndRightText("拼团订单", "筛选");
        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GrouponOrderAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        receiveData = (ActivityBean) getIntent().getSerializableExtra("data");

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetProductList();
            }
        }, mRecyclerView);

        // The header holds the two share entries and the figures filled by requestGetStaticData;
        // it is kept in a field so the later response can find its text views.
        headerView = getLayoutInflater().inflate(R.layout.layout_groupon_header, null);
        RelativeLayout relativeLayout = headerView.findViewById(R.id.layout_share_prize);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpSharePrize();
            }
        });

        RelativeLayout relativeLayout1 = headerView.findViewById(R.id.layout_share_data);
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpShareData();
            }
        });

        mAdapter.addHeaderView(headerView);
        // Keeps the header and its figures visible even when the order list is empty.
        mAdapter.setHeaderAndEmpty(true);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter hands position relative to its data list, so the cast item is
                // the tapped order even with the header above it.
                ActivityBean.ActivityOrderBean model = (ActivityBean.ActivityOrderBean)adapter.getData().get(position);
                jumpProductDetail(model);
            }
        });

        initRefreshLayout();

        requestGetProductList();

        // Runs independently of the order request and does not touch the adapter, so the order in
        // which the two responses arrive does not matter.
        requestGetStaticData();
    }

    /**
     * Fills the six header figures from retData. A non-"200" code or a failure leaves the header
     * as laid out; an exception in the try block stops at that field, and figures already set
     * stay.
     */
    private void requestGetStaticData() {

        Map<String, String> map = new HashMap<>();
        map.put("productId", receiveData.id);

        NetTools.shared().post(this, "place.activeTuanProductAnalysis", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {

                    try {
                        ((TextView) headerView.findViewById(R.id.tv_0)).setText(response.getJSONObject("retData").getString("viewNum"));
                        ((TextView) headerView.findViewById(R.id.tv_1)).setText(response.getJSONObject("retData").getString("totalBuyNum"));
                        ((TextView) headerView.findViewById(R.id.tv_2)).setText(response.getJSONObject("retData").getString("orderNum"));
                        ((TextView) headerView.findViewById(R.id.tv_3)).setText(response.getJSONObject("retData").getString("totalPaidMoney"));

                        ((TextView) headerView.findViewById(R.id.tv_13)).setText(response.getJSONObject("retData").getString("shareTotal"));
                        ((TextView) headerView.findViewById(R.id.tv_23)).setText(response.getJSONObject("retData").getString("awardTotal"));
                    }catch (Exception e){

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    private void requestGetProductList() {

        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        // Paging works as in the activity list: page 1 replaces rows, later pages append, and a
        // page shorter than pageSize ends load-more.
        map.put("productId", receiveData.id);
        map.put("keyword", selectKeyword);

        NetTools.shared().post(this, "place.activeTuanOrderList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // A non-"200" code or a missing retData ends the refresh and changes nothing else:
                // pageIndex stays and no load-more state is signalled.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<ActivityBean.ActivityOrderBean> list = JSON.parseArray(response.getString("retData"), ActivityBean.ActivityOrderBean.class);
                        if (pageIndex == 1) {
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        if (list.size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else if (pageIndex > 1) {
                            mAdapter.loadMoreComplete();
                        }

                        // Called after each page has been placed in the adapter.
                        mAdapter.expandAll();

                        // Advanced only after retData was handled, so a failed page is requested
                        // again with the same number.
                        pageIndex++;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                if (pageIndex > 1) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void onRefresh() {
        // Restarting at page 1 makes the next response replace all rows, which clears results from
        // an earlier keyword.
        pageIndex = 1;
        requestGetProductList();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);

        Intent intent = new Intent(this, OrderSearchActivity.class);
        intent.putExtra("keyword", selectKeyword);
        // Passes the current keyword so the search screen can show it; the result arrives in
        // onActivityResult, which does not check request code 1001.
        startActivityForResult(intent, 1001);
        overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.ani_myani_1);
    }

    private void jumpProductDetail(ActivityBean.ActivityOrderBean goodBean) {
        Intent intent = new Intent(this, GrouponOrderDetailActivity.class);
        intent.putExtra("data", goodBean);
        // Opened for result; a RESULT_OK return reloads the orders from page 1, keeping the
        // keyword because a detail screen that returns no "keyword" extra leaves it unchanged.
        pushNextWithResult(intent, 10);
    }

    private void jumpShareData() {
        Intent intent = new Intent(this, ShareDataListActivity.class);
        intent.putExtra("data", receiveData);
        // Share screens start without a result, so returning from them leaves the list and header
        // as they were.
        startActivity(intent);
    }

    private void jumpSharePrize() {
        Intent intent = new Intent(this, SharePrizeListActivity.class);
        intent.putExtra("data", receiveData);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // Only a non-null keyword replaces the current one; an empty string clears the filter,
            // but a missing extra keeps the old value.
            String selectName = data.getStringExtra("keyword");

            if(selectName != null){
                selectKeyword = selectName;
            }

            onRefresh();
        }
    }


}
