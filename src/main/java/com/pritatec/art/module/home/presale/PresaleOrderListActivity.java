/*
 * Shows a paged list of presale orders for one product, with a header of summary figures and four
 * status tabs, and lets the user open an order or finish it by hand. getAllOrderList is the single
 * fetch path. Pull-to-refresh, the tabs, a search result and a completed manual finish all reset
 * pageIndex to 1 before calling it, while the adapter's load-more calls it without a reset so the
 * next page is appended. requestGetStaticData fills the header figures separately and is run again
 * after a manual finish so the tab totals follow the list.
 */
package com.pritatec.art.module.home.presale;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.OrderBean;
import com.pritatec.art.module.home.groupon.ShareDataListActivity;
import com.pritatec.art.module.home.groupon.SharePrizeListActivity;
import com.pritatec.art.module.home.presale.adapter.PresaleOrderAdapter;
import com.pritatec.art.module.superShop.product.OrderSearchActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//预售订单列表界面
public class PresaleOrderListActivity extends BaseActivity {

    /**
     * Kept as a field because requestGetStaticData writes into its TextViews when its response
     * arrives, and onCreate inflates it before that request is sent.
     */
    View headerView;
    boolean isUserSelf=false;

    private SpringView springView;
    private RecyclerView recyclerView;
    private String statusType = "1";
    /**
     * Sent unchanged with every list request; only a tab click changes it, so a search or a
     * refresh keeps the current tab's filter.
     */
    private String orderStatus = "";
    private PresaleOrderAdapter adater;
    /**
     * Next page to ask for, starting at 1. getAllOrderList raises it only after a 200 response
     * that carries retData, so a failed load asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Product handed in by the caller as the "data" extra; its id is the productId for both the
     * order list and the header figures.
     */
    private ActivityBean receiveData = new ActivityBean();
    /**
     * Kept between searches: it is passed back to OrderSearchActivity to prefill the search, and
     * only a non-null returned keyword replaces it.
     */
    private String selectKeyword = "";//搜索的关键字

    private TextView tv1,tv2,tv3,tv4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_noti_list);
        initTitleAndRightText("预售订单", "筛选");
        receiveData = (ActivityBean) getIntent().getSerializableExtra("data");
        springView = findViewById(R.id.refresh_spring);
        recyclerView = findViewById(R.id.recyclerView);

        getLayoutInflater().inflate(R.layout.layout_empty, null);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The spring view only does pull-down refresh. Paging comes from the adapter's load-more,
        // which is why onLoadmore below is empty.
        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getAllOrderList();
            }

            @Override
            public void onLoadmore() {
                //不需要
            }
        });

        adater = new PresaleOrderAdapter(this, null);
        adater.bindToRecyclerView(recyclerView);
        // Load-more calls the fetch without resetting pageIndex, relying on the previous
        // successful page having already advanced it.
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getAllOrderList();
            }
        }, recyclerView);

        headerView = getLayoutInflater().inflate(R.layout.layout_presale_order_header, null);
        tv1 = headerView.findViewById(R.id.tv_status_1);
        tv2 = headerView.findViewById(R.id.tv_status_2);
        tv3 = headerView.findViewById(R.id.tv_status_3);
        tv4 = headerView.findViewById(R.id.tv_status_4);
        // Each tab listener highlights its own label, greys the other three, sets its filter and
        // restarts at page 1. The page-1 response then replaces the whole list through setNewData
        // instead of appending to it.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv1.setTextColor(Color.parseColor("#24B4B4"));
                tv2.setTextColor(Color.parseColor("#999999"));
                tv3.setTextColor(Color.parseColor("#999999"));
                tv4.setTextColor(Color.parseColor("#999999"));

                orderStatus="";
                pageIndex=1;
                getAllOrderList();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv1.setTextColor(Color.parseColor("#999999"));
                tv2.setTextColor(Color.parseColor("#24B4B4"));
                tv3.setTextColor(Color.parseColor("#999999"));
                tv4.setTextColor(Color.parseColor("#999999"));
                orderStatus="1";
                pageIndex=1;
                getAllOrderList();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv1.setTextColor(Color.parseColor("#999999"));
                tv2.setTextColor(Color.parseColor("#999999"));
                tv3.setTextColor(Color.parseColor("#24B4B4"));
                tv4.setTextColor(Color.parseColor("#999999"));

                orderStatus="2";
                pageIndex=1;
                getAllOrderList();
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv1.setTextColor(Color.parseColor("#999999"));
                tv2.setTextColor(Color.parseColor("#999999"));
                tv3.setTextColor(Color.parseColor("#999999"));
                tv4.setTextColor(Color.parseColor("#24B4B4"));
                orderStatus="3";
                pageIndex=1;
                getAllOrderList();
            }
        });
        // Added as the adapter's header so the figures and tabs scroll with the orders.
        adater.addHeaderView(headerView);
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both rows built for one order hold the same OrderBean, so a click on either row
                // opens the same order's detail.
                MExpandItem expandItem = (MExpandItem) adapter.getData().get(position);
                OrderBean accountBean1 = (OrderBean) expandItem.getData();
                Intent intent = new Intent(PresaleOrderListActivity.this, PresaleOrderDetailActivity.class);
                intent.putExtra("data", accountBean1);
                pushNext(intent);
            }
        });
        // A child-view click asks for confirmation first. Only the positive button sends the
        // order's depositOrderId to be finished.
        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MExpandItem expandItem = (MExpandItem) adapter.getData().get(position);
                OrderBean orderBean = (OrderBean) expandItem.getData();
                new CircleDialog.Builder()
                        .setTitle("是否手动完结-" + orderBean.trueName + "的订单")
                        .setWidth(0.7f)
                        .setText("手动完结后，订单将变为支付状态")
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPayOverProduct(orderBean.depositOrderId);
                            }
                        })
                        .setNegative("取消", null)
                        .show(getSupportFragmentManager());
            }
        });

        getAllOrderList();
        requestGetStaticData();
    }

    /**
     * Finishes one deposit order on the server. On a 200 response it reloads from page 1 and
     * refreshes the header counts, since the order moves between status tabs.
     */
    private void requestPayOverProduct(String depositOrderId) {
        Map<String, String> params = new HashMap<>();
        params.put("depositOrderId", depositOrderId);
        NetTools.shared().post(this, "place.activePresaleOrderLast", params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response.getString("retCode").equals("200")) {
                            onRefresh();
                            requestGetStaticData();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }

    @Override
    protected void onRightTextClick(View titleRight) {
        super.onRightTextClick(titleRight);
        Intent intent = new Intent(this, OrderSearchActivity.class);
        intent.putExtra("keyword", selectKeyword);
        startActivityForResult(intent, 1001);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.ani_myani_1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String keyword = data.getStringExtra("keyword");
            if (keyword != null) {
                selectKeyword = keyword;
            }
            // Reloads even when no keyword came back, so the list restarts at page 1 with the
            // previous keyword.
            onRefresh();
        }
    }

    @Override
    protected void onRefresh() {
        pageIndex = 1;
        getAllOrderList();
    }

    @Override
    protected void endRefresh() {
        if (springView != null) {
            springView.onFinishFreshAndLoad();
        }
    }

    private void jumpShareData() {
        Intent intent = new Intent(this, ShareDataListActivity.class);
        intent.putExtra("data", receiveData);
        startActivity(intent);
    }

    private void jumpSharePrize() {
        Intent intent = new Intent(this, SharePrizeListActivity.class);
        intent.putExtra("data", receiveData);
        startActivity(intent);
    }

    /**
     * Loads the header's view, share, order and paid-money figures and the per-status counts shown
     * in the tab labels.
     */
    private void requestGetStaticData() {
        Map<String, String> map = new HashMap<>();
        map.put("productId", receiveData.id);
        String path="place.activePresaleOrderTabbar";
        // When isUserSelf is true, this request and the list request both go to the brandPersonal
        // endpoints instead of the place ones.
        if(isUserSelf){
            path="brandPersonal.getPresaleOrderTabbar";
        }
        NetTools.shared().post(this, path, map, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response.getString("retCode").equals("200")) {
                            // If retData or orderData is missing, a lookup throws and the catch
                            // swallows it. Labels set before that point keep their new text and
                            // the rest keep their old text.
                            try {
                                ((TextView) headerView.findViewById(R.id.tv_0)).setText(response.getJSONObject("retData").getString("viewNum"));
                                ((TextView) headerView.findViewById(R.id.tv_1)).setText(response.getJSONObject("retData").getString("shareTotal"));
                                ((TextView) headerView.findViewById(R.id.tv_3)).setText(response.getJSONObject("retData").getString("orderNum"));
                                ((TextView) headerView.findViewById(R.id.tv_4)).setText(response.getJSONObject("retData").getString("totalPaidMoney"));

                                ((TextView) headerView.findViewById(R.id.tv_status_1)).setText("全部\n(" +
                                         response.getJSONObject("retData").getJSONObject("orderData").getString("totalNum") + ")" );
                                ((TextView) headerView.findViewById(R.id.tv_status_2)).setText("已付定金\n(" +
                                        response.getJSONObject("retData").getJSONObject("orderData").getString("depositNum") + ")" );
                                ((TextView) headerView.findViewById(R.id.tv_status_3)).setText("已付尾款\n(" +
                                        response.getJSONObject("retData").getJSONObject("orderData").getString("completeNum") + ")" ) ;
                                ((TextView) headerView.findViewById(R.id.tv_status_4)).setText( "已退款\n(" +
                                        response.getJSONObject("retData").getJSONObject("orderData").getString("returnNum") + ")" ) ;
                            } catch (Exception e) {

                            }
                        }
                    }


                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }


    /**
     * Requests one page of orders for the current tab, product and keyword, with a fixed page size
     * of 20.
     */
    private void getAllOrderList() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("pageIndex", "" + pageIndex);
        params.put("orderStatus", orderStatus);//''=全部 1=已付定金 2=已付尾款 3=已退款
        params.put("pageSize", "" + 20);
        params.put("productId",receiveData.id);
        params.put("keyword", selectKeyword);

        String path="place.activePresaleOrderList";
        if(isUserSelf){
            path="brandPersonal.getPresaleOrderList";
        }

        NetTools.shared().post(this, path, params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Called before the retCode check so the spinner stops on any server reply, not
                // only on success.
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<OrderBean> items = JSON.parseArray(response.getString("retData"), OrderBean.class);
                        List<MExpandItem> expandItems = new ArrayList<>();
                        // Each order becomes two adapter rows, type 0 then type 1, sharing one
                        // bean. A page of 20 orders therefore adds 40 rows.
                        for (OrderBean orderBean : items) {
                            MExpandItem parent = new MExpandItem();
                            parent.type=0;
                            parent.setData(orderBean);
                            expandItems.add(parent);
                            MExpandItem child = new MExpandItem();
                            child.type=1;
                            child.setData(orderBean);
                            expandItems.add(child);
                        }
                        // Page 1 replaces the list, which covers refreshes, tab changes and
                        // searches; any later page is appended.
                        if (pageIndex == 1) {
                            adater.setNewData(expandItems);
                        } else {
                            adater.addData(expandItems);
                        }
                        // Counts orders, not rows. 20 orders, giving 40 rows, is a full page and
                        // allows another load-more. 7 orders ends paging, so no further page is
                        // requested until a reset.
                        if (items.size() < 20) {
                            adater.loadMoreEnd();
                        } else {
                            adater.loadMoreComplete();
                        }
                        // Raised only here, after the data is in place. For example, a successful
                        // page 1 leaves pageIndex at 2 for the next load-more.
                        pageIndex++;
                    }
                } else {
                    // A non-200 reply marks load-more as failed so the user can retry. pageIndex
                    // stays the same, so the retry asks for the same page.
                    adater.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                adater.loadMoreFail();
            }
        });
    }
}
