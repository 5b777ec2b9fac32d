/*
 * Shows a paged list of orders for one product received as the "data" extra, under a header of
 * summary figures, and lets the user filter the list by keyword. onCreate builds the list and
 * header and starts two independent requests. getAllOrderList fetches pages of 20 using the shared
 * pageIndex counter. Pull-to-refresh, onRefresh and a returned search result reset that counter to
 * 1, while the adapter's load-more hook reuses its current value. requestGetStaticData fills the
 * header counters, and the keyword chosen on the search screen is kept in selectKeyword and sent
 * with every later page request.
 */
package com.pritatec.art.module.home.secondKill;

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
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.OrderBeanV2;
import com.pritatec.art.module.home.groupon.ShareDataListActivity;
import com.pritatec.art.module.home.groupon.SharePrizeListActivity;
import com.pritatec.art.module.superShop.product.OrderSearchActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondKillOrderListActivity extends BaseActivity {

    private SpringView springView;
    private SecondKillOrderAdapter adater;
    private RecyclerView recyclerView;
    View headerView;
    private String statusType = "1";
    /**
     * Next page to request. It is set back to 1 before a fresh load and raised by one after each
     * successful page that carried retData, so load-more continues from where the last page
     * stopped.
     */
    private int pageIndex = 1;
    /**
     * Replaced in onCreate by the intent extra. Its id is sent as productId by both requests, its
     * productName becomes the title, and the whole bean is forwarded to the two share screens.
     */
    private ActivityBean receiveData = new ActivityBean();
    /**
     * Starts empty, so the first request sends an empty keyword; it changes only when the search
     * screen returns a non-null keyword.
     */
    private String selectKeyword="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_noti_list);
        receiveData = (ActivityBean) getIntent().getSerializableExtra("data");
        springView = (SpringView) findViewById(R.id.refresh_spring);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        getLayoutInflater().inflate(R.layout.layout_empty, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        springView.setHeader(new DefaultHeader(this));
        // Pull-down refresh resets to page 1 so that onSuccess replaces the adapter data instead
        // of appending to it.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getAllOrderList();
            }

            @Override
            public void onLoadmore() {

            }
        });

        adater = new SecondKillOrderAdapter();
        adater.bindToRecyclerView(recyclerView);
        // Paging is driven by the adapter rather than by SpringView; it requests whatever page
        // pageIndex already points to.
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getAllOrderList();
            }
        }, recyclerView);

        // Kept in a field because requestGetStaticData later looks up the counter TextViews inside
        // this header by id.
        headerView = getLayoutInflater().inflate(R.layout.layout_second_kill_order_header, null);
        ((RelativeLayout) headerView.findViewById(R.id.layout_share_prize)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpSharePrize();
            }
        });
        ((RelativeLayout) headerView.findViewById(R.id.layout_share_data)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpShareData();
            }
        });

        adater.addHeaderView(headerView);
        // The right-hand text opens the filter screen through onRightTextClick.
        initTitleAndRightText(receiveData.productName,"筛选");
        getAllOrderList();
        requestGetStaticData();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK triggers a reload, and the request code is not checked. A null keyword
        // keeps the previous filter but still reloads from page 1.
        if(resultCode == RESULT_OK){
            String keyword = intent.getStringExtra("keyword");
            if(keyword!=null){
                selectKeyword = keyword;
            }
            onRefresh();
        }
    }



    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        Intent intent = new Intent(SecondKillOrderListActivity.this, OrderSearchActivity.class);
        // Hands the current keyword to the search screen; request code 1001 is not compared when
        // the result comes back.
        intent.putExtra("keyword",selectKeyword);
        startActivityForResult(intent,1001);
        SecondKillOrderListActivity.this.overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.ani_myani_1);
    }

    @Override
    protected void endRefresh() {
        if (springView != null) {
            // Stops both the header refresh and the load state; the list request calls this on
            // success and on failure, so the indicator does not stay visible.
            springView.onFinishFreshAndLoad();
        }
    }

    private void jumpShareData() {
        Intent intent = new Intent(SecondKillOrderListActivity.this, ShareDataListActivity.class);
        intent.putExtra("data", receiveData);
        startActivity(intent);
    }

    private void jumpSharePrize() {
        Intent intent = new Intent(SecondKillOrderListActivity.this, SharePrizeListActivity.class);
        intent.putExtra("data", receiveData);
        startActivity(intent);
    }

    /**
     * 请求静态数据
     */
    private void requestGetStaticData() {
        Map<String, String> map = new HashMap<>();
        map.put("productId", receiveData.id);
        // On retCode "200", six fields of the retData object fill the header counters tv_0 to
        // tv_23. Any exception while reading them is swallowed, which leaves the header unchanged.
        NetTools.shared().post(this, "place.activeSeckillProductAnalysis", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    try {
                        ((TextView) headerView.findViewById(R.id.tv_0)).setText(response.getJSONObject("retData").getString("viewNum"));
                        ((TextView) headerView.findViewById(R.id.tv_1)).setText(response.getJSONObject("retData").getString("totalBuyNum"));
                        ((TextView) headerView.findViewById(R.id.tv_2)).setText(response.getJSONObject("retData").getString("orderNum"));
                        ((TextView) headerView.findViewById(R.id.tv_3)).setText(response.getJSONObject("retData").getString("totalPaidMoney"));
                        ((TextView) headerView.findViewById(R.id.tv_13)).setText(response.getJSONObject("retData").getString("shareTotal"));
                        ((TextView) headerView.findViewById(R.id.tv_23)).setText(response.getJSONObject("retData").getString("awardTotal"));

                    } catch (Exception e) {

                    }
                }


            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }


    @Override
    protected void onRefresh() {
        super.onRefresh();
        pageIndex = 1;
        getAllOrderList();
    }

    /**
     * 获取所有订单
     */
    private void getAllOrderList() {
        // The page size of 20 must match the 20 used in onSuccess to detect the last page.
        Map map = new HashMap<String, String>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", "20");
        map.put("productId", receiveData.id);
        map.put("keyword", selectKeyword);
        NetTools.shared().post(this, "place.activeSeckillOrderList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Runs before the retCode check so the indicator also stops when the server
                // reports an error.
                endRefresh();
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        List<OrderBeanV2> dataTmp
                                = JSON.parseArray(response.getString("retData"), OrderBeanV2.class);
                        // Page 1 replaces the list, for example after a refresh or a new keyword;
                        // later pages are appended.
                        if (pageIndex == 1) {
                            adater.setNewData(dataTmp);
                        } else {
                            adater.addData(dataTmp);
                        }
                        // For example, a page of 20 keeps load-more enabled, while a page of 13
                        // ends paging. When the total is an exact multiple of 20, one more request
                        // returns fewer items, possibly none, and only then ends paging.
                        if (dataTmp.size() < 20) {
                            //不足20个
                            adater.loadMoreEnd();
                        } else {
                            adater.loadMoreComplete();
                        }
                        // Advances only when retData was present; otherwise the next load-more
                        // asks for the same page again.
                        pageIndex++;
                    }
                }


            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A failure leaves pageIndex unchanged, so the next load-more retries the same
                // page.
                endRefresh();
            }
        });
    }


}
