/*
 * Shows a paged list of orders for one product, taken from the GoodBean passed as the "data"
 * extra, under a header of sales and share statistics with links to share lists.
 * requestGetProductList fetches a page by pageIndex, pageSize, product id and keyword, flattens
 * each order into header, line and footer items, and then advances pageIndex. The load-more
 * listener calls it with the already advanced index. onRefresh, a successful cancel and any
 * RESULT_OK return reset pageIndex to 1, so the next page replaces the list rather than appending.
 * The header statistics come from a separate request that fills the kept headerView.
 */
package com.pritatec.art.module.superShop.product;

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
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.OrderBeanV2;
import com.pritatec.art.module.home.groupon.GrouponOrderDetailActivity;
import com.pritatec.art.module.home.groupon.ShareDataListActivity;
import com.pritatec.art.module.home.groupon.SharePrizeListActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductOrderActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private OrderListAdapter mAdapter;

    /**
     * Next page to request, 1-based; advanced only after a successful page and reset to 1 to
     * reload from the start.
     */
    private int pageIndex = 1;
    /**
     * Compared against the number of orders returned (not adapter items) to decide whether more
     * pages exist.
     */
    private int pageSize = 20;
    private GoodBean receiveData;
    /**
     * Sent with every list request; empty until the search screen returns a non-null keyword.
     */
    private String selectKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        // Both the title and every request depend on this bean, using its productName and id.
        receiveData = (GoodBean) getIntent().getSerializableExtra("data");
        initTitleAndRightText(receiveData.productName,"筛选");

        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new OrderListAdapter(this, null);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // Reuses the same request, relying on pageIndex having been advanced by the previous
        // successful page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetProductList();
            }
        }, mRecyclerView);


        // Kept in a field so requestGetStaticData can write into its text views after the response
        // arrives.
        headerView = getLayoutInflater().inflate(R.layout.layout_groupon_header,null);
        ((RelativeLayout) headerView.findViewById(R.id.layout_share_prize)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpSharePrize();
            }
        });

        ((RelativeLayout) headerView.findViewById(R.id.layout_share_data)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpShareData();
            }
        });

        mAdapter.addHeaderView(headerView);
        // Keeps the statistics header visible when the order list is empty and the empty view is
        // shown.
        mAdapter.setHeaderAndEmpty(true);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes the clicked item holds a whole order; in requestGetProductList
                // only order header and footer items (types 0, 2, 3) hold an OrderBeanV2, while
                // line items hold a detail entry.
                OrderBeanV2 orderBean = (OrderBeanV2) ((MExpandItem) adapter.getData().get(position)).getData();
                if (view.getId() == R.id.tv_cancel) {
                    // cancelOrder runs only from the positive button; the negative button just
                    // closes the dialog.
                    new CircleDialog.Builder()
                            .setTitle("提示")
                            .setWidth(0.7f)
                            .setText("是否取消订单-"+orderBean.orderSn)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelOrder(orderBean);
                                }
                            })
                            .setNegative("取消", null)
                            .show(getSupportFragmentManager());

                }else if (view.getId() == R.id.tv_convert) {
                    jumpOrderPay(orderBean);
                }
            }
        });

        initRefreshLayout();
        // The list and the header statistics are requested independently, and neither waits for
        // the other.
        requestGetProductList();
        requestGetStaticData();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // Passes the current keyword so the search screen can show it; the result comes back
        // through onActivityResult.
        Intent intent=new Intent(this,OrderSearchActivity.class);
        intent.putExtra("keyword",selectKeyword);
        startActivityForResult(intent, 1001);
        overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.ani_myani_1);
    }

    View headerView;


    private void jumpOrderPay(OrderBeanV2 orderBean) {
        Intent intent=new Intent(ProductOrderActivity.this,OrderPayActivity.class);
        intent.putExtra("order",orderBean);
        // Request code 1000; a RESULT_OK return reloads the list from page 1 through
        // onActivityResult.
        pushNextWithResult(intent, 1000);
    }


    private void cancelOrder(OrderBeanV2 orderBean) {
        Map<String, String> params = new HashMap<>();
        // Status "0" is sent for this order id; on retCode "200" the list reloads from page 1 so
        // the order shows its new state.
        params.put("status", "0");
        params.put("orderId", orderBean.id);
        NetTools.shared().post(this, "placeShop.updateOrderStatus", params, null, true, new FastResponseHandler() {


            @Override
            public void onSuccess(int i, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    pageIndex = 1;
                    requestGetProductList();
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // requestCode is not checked, so RESULT_OK from search, pay or detail all reload from page
        // 1, and a result without a "keyword" extra keeps the current filter.
        if (resultCode == RESULT_OK) {
            String keyword=data.getStringExtra("keyword");
            if (keyword != null){
                selectKeyword=keyword;
            }
            onRefresh();
        }
    }

    private void requestGetStaticData() {
        Map<String, String> params = new HashMap<>();
        params.put("productId", receiveData.id);
        NetTools.shared().post(this, "place.activeSeckillProductAnalysis", params, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int i, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // An exception while reading retData leaves the header texts as they were.
                    try {
                        ((TextView) headerView.findViewById(R.id.tv_0)).setText(response.getJSONObject("retData").getString("viewNum"));
                        ((TextView) headerView.findViewById(R.id.tv_1)).setText(response.getJSONObject("retData").getString("totalBuyNum"));
                        ((TextView) headerView.findViewById(R.id.tv_2)).setText(response.getJSONObject("retData").getString("orderNum"));
                        ((TextView) headerView.findViewById(R.id.tv_3)).setText(response.getJSONObject("retData").getString("totalPaidMoney"));
                        ((TextView) headerView.findViewById(R.id.tv_13)).setText(response.getJSONObject("retData").getString("shareTotal"));
                        ((TextView) headerView.findViewById(R.id.tv_23)).setText(response.getJSONObject("retData").getString("awardTotal"));
                    }
                    catch (Exception e){

                    }
                }

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * Each order becomes one header item, one item per detail line, and one footer; for example,
     * an order with two detail lines yields four items: 0, 1, 1, then 3 or 2.
     */
    private void requestGetProductList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("productId", receiveData.id);
        params.put("keyword", selectKeyword);

        NetTools.shared().post(this, "placeShop.getOrderList", params, null, true, new FastResponseHandler() {


            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // A response without retData changes neither pageIndex nor the load-more state.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {

                    List<OrderBeanV2> dataList = JSON.parseArray(response.getString("retData"), OrderBeanV2.class);

                    // item types: 0 order header, 1 order line, 3 footer for status "1", 2 other footer
                    List<MExpandItem> arr = new ArrayList<MExpandItem>();
                    for (int i = 0; i < dataList.size(); i++) {
                        OrderBeanV2 bean = dataList.get(i);
                        MExpandItem ml = new MExpandItem();
                        ml.type = 0;
                        ml.setData(bean);
                        arr.add(ml);
                        for (int k = 0; k < bean.detailList.size(); k++) {
                            // Each detail line shares the order's attrList reference, so a line
                            // item can show the order's attributes.
                            bean.detailList.get(k).attrList = bean.attrList;
                            MExpandItem ml1 = new MExpandItem();
                            ml1.type = 1;
                            ml1.setData(bean.detailList.get(k));
                            arr.add(ml1);
                        }
                        MExpandItem ml2 = new MExpandItem();
                        // Only status "1" gets footer type 3; every other status, including
                        // unknown ones, gets type 2.
                        if (bean.status.equals("1")){
                            ml2.type = 3;
                        }
                        else{
                            ml2.type = 2;
                        }
                        ml2.setData(bean);
                        arr.add(ml2);
                    }

                    // Page 1 replaces the adapter data, which is how a reset pageIndex clears the
                    // old list; later pages append.
                    if (pageIndex == 1) {
                        mAdapter.setNewData(arr);
                    } else {
                        mAdapter.addData(arr);
                    }
                    // With pageSize 20, 13 returned orders end load-more, while exactly 20 allow
                    // another request even if the next page turns out empty.
                    if (dataList.size() < pageSize) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }

                    pageIndex++;

                }
            }

            @Override
            public void onFailure(int i, String s) {
                endRefresh();
                // A failed first page only ends the refresh; on later pages loadMoreFail lets the
                // adapter offer a retry of the same, unadvanced pageIndex.
                if (pageIndex > 1) {
                    mAdapter.loadMoreFail();
                }
            }
        });

    }

    @Override
    protected void onRefresh() {
        // Resetting to 1 makes the response replace rather than append, keeping the current
        // keyword.
        pageIndex = 1;
        requestGetProductList();
    }

    private void jumpProductDetail(ActivityBean.ActivityOrderBean goodBean) {
        Intent intent = new Intent(this, GrouponOrderDetailActivity.class);
        intent.putExtra("data", goodBean);
        // Request code 10; a RESULT_OK return also triggers a reload through onActivityResult.
        pushNextWithResult(intent,10);
    }

    private void jumpShareData() {
        // Only the product id is carried over, wrapped in a new ActivityBean as the "data" extra;
        // started without a result, so returning does not reload.
        ActivityBean activityBean = new ActivityBean();
        activityBean.id = receiveData.id;
        Intent intent = new Intent(this, ShareDataListActivity.class);
        intent.putExtra("data", activityBean);
        startActivity(intent);
    }

    private void jumpSharePrize() {
        ActivityBean activityBean = new ActivityBean();
        activityBean.id = receiveData.id;
        Intent intent = new Intent(this, SharePrizeListActivity.class);
        intent.putExtra("data", activityBean);
        startActivity(intent);
    }
}
