/*
 * Lists the orders of one bargain activity, passed in as the "data" extra, under a header with
 * summary figures and two tabs that switch the order status filter. If the activity or its id is
 * missing, onCreate stops after an alert, before any listener or request is set up; otherwise it
 * fetches the first order page and the summary once. requestGetProductList, the tabs and onRefresh
 * share pageIndex and status. The keyword returned by the search screen is stored in selectKeyword
 * and sent with every page. A RESULT_OK from any child screen reloads from page one.
 */
package com.pritatec.art.module.home.cutPrice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.OrderBean;
import com.pritatec.art.module.home.groupon.ShareDataListActivity;
import com.pritatec.art.module.home.groupon.SharePrizeListActivity;
import com.pritatec.art.module.superShop.product.OrderSearchActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CutPriceOrderActivity extends BaseActivity {


    private RecyclerView mRecyclerView;
    private CutPriceOrderAdapter mAdapter;
    /**
     * 当前请求页的索引值
     */
    private int pageIndex = 1;

    private int pageSize = 20;

    View headerView;

    /**
     * Starts at "3", the value the left tab sets; the right tab sets "1". It is kept for load-more
     * requests.
     */
    String status = "3";
    /**
     * Its id is sent as productId by both requests, so it must be non-empty before any request
     * runs; onCreate checks this first.
     */
    private ActivityBean receiveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initTitleAndRightText("砍价订单", "筛选");

        mRecyclerView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new CutPriceOrderAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);

        receiveData = (ActivityBean) getIntent().getSerializableExtra("data");
        // The early return leaves the screen with no load-more listener, no header and no
        // requests.
        if (receiveData == null || StringUtil.isEmpty(receiveData.id)) {
            showAlert("未获得订单id,请联系客服");
            return;
        }

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetProductList();
            }
        }, mRecyclerView);

        // The header is inflated without a parent and handed to the adapter. setHeaderAndEmpty
        // keeps it visible when the list is empty, so the tabs and figures stay reachable when
        // there are no orders.
        headerView = getLayoutInflater().inflate(R.layout.layout_cut_price_header, null);

        RelativeLayout layoutSharePrize = headerView.findViewById(R.id.layout_share_prize);
        layoutSharePrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpSharePrize();
            }
        });

        RelativeLayout layoutShareData = headerView.findViewById(R.id.layout_share_data);
        layoutShareData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpShareData();
            }
        });

        mAdapter.addHeaderView(headerView);
        mAdapter.setHeaderAndEmpty(true);
        TextView tv_left = headerView.findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageIndex is reset before status changes, so the response replaces the rows
                // instead of appending. The chosen tab takes the theme color and the other turns
                // gray.
                pageIndex = 1;
                ((TextView) (headerView.findViewById(R.id.tv_left))).setTextColor(ColorUtils.getColor(R.color.colorTheme));
                ((TextView) (headerView.findViewById(R.id.tv_right))).setTextColor(Color.parseColor("#999999"));
                status = "3";
                requestGetProductList();
            }
        });
        TextView tv_right = headerView.findViewById(R.id.tv_right);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                ((TextView) (headerView.findViewById(R.id.tv_left))).setTextColor(Color.parseColor("#999999"));
                ((TextView) (headerView.findViewById(R.id.tv_right))).setTextColor(ColorUtils.getColor(R.color.colorTheme));
                status = "1";
                requestGetProductList();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderBean tmp = (OrderBean) adapter.getData().get(position);
                // Only orders with status "3" open the detail screen; taps on other rows do
                // nothing.
                if (tmp.status.equals("3")) {
                    jumpProductDetail((OrderBean) adapter.getData().get(position));
                }
            }
        });

        initRefreshLayout();
        requestGetProductList();
        // The summary is fetched once here; neither onRefresh nor the tab switches fetch it again.
        requestGetStaticData();
    }

    private void requestGetStaticData() {
        Map<String, String> map = new HashMap<>();
        map.put("productId", receiveData.id);
        NetTools.shared().post(this,
                "place.activeBargainProductAnalysis",
                map, null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statuscode, JSONObject data) {

                        if (data.getString("retCode").equals("200")) {
                            // Every figure is read from retData. If any step throws, the remaining
                            // header fields keep their previous text and the exception is ignored.
                            try {
                                ((TextView) headerView.findViewById(R.id.tv_0)).setText(data.getJSONObject("retData").getString("viewNum"));
                                ((TextView) headerView.findViewById(R.id.tv_1)).setText(data.getJSONObject("retData").getString("totalBargainNum"));
                                ((TextView) headerView.findViewById(R.id.tv_2)).setText(data.getJSONObject("retData").getString("orderNum"));
                                ((TextView) headerView.findViewById(R.id.tv_3)).setText(data.getJSONObject("retData").getString("totalPaidMoney"));
                                ((TextView) headerView.findViewById(R.id.tv_left)).setText("已购(" +data.getJSONObject("retData").getString("alreadyBargainNum")+")");
                                ((TextView) headerView.findViewById(R.id.tv_right)).setText("未购(" +data.getJSONObject("retData").getString("notBargainNum")+")");

                                ((TextView) headerView.findViewById(R.id.tv_13)).setText(data.getJSONObject("retData").getString("shareTotal"));
                                ((TextView) headerView.findViewById(R.id.tv_23)).setText(data.getJSONObject("retData").getString("awardTotal"));
                            } catch (Exception e) {

                            }
                        }
                    }

                    // A failed summary request leaves the header as inflated.
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    /**
     * Paging works as in the activity list. With pageSize 20, a full page 1 replaces the rows and
     * moves pageIndex to 2; a later page of 5 rows is appended and ends load-more. The current
     * status tab, the activity id and the stored keyword are sent each time.
     */
    private void requestGetProductList() {

        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("status", status);
        map.put("productId", receiveData.id);
        // Empty until the search screen returns a keyword.
        map.put("keyword", selectKeyword);
        NetTools.shared().post(this,
                "place.activeBargainOrderList",
                map, null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statuscode, JSONObject data) {
                        // Stopped before retCode is checked, so the refresh indicator also stops
                        // for rejected responses.
                        CutPriceOrderActivity.this.endRefresh();
                        if (data.getString("retCode").equals("200") && data.containsKey("retData")) {
                            List<OrderBean> dataArray = com.alibaba.fastjson.JSON
                                    .parseArray(
                                            data.getString("retData"),
                                            OrderBean.class);

                            if (pageIndex == 1) {
                                mAdapter.setNewData(dataArray);
                            } else {
                                mAdapter.addData(dataArray);
                            }
                            if (dataArray.size() < pageSize) {
                                mAdapter.loadMoreEnd();
                            } else if (pageIndex > 1) {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.expandAll();
                            // Advanced only after a "200" response that contains retData, so a
                            // failed or rejected page is requested again.
                            pageIndex++;
                        }
                    }

                    public void onFailure(int statusCode, String error_msg) {
                        CutPriceOrderActivity.this.endRefresh();
                        // loadMoreFail applies only to pages after the first, which are the only
                        // ones requested through load-more.
                        if (pageIndex > 1) {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected void onRefresh() {
        pageIndex = 1;
        requestGetProductList();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        Intent intent = new Intent(this, OrderSearchActivity.class);
        intent.putExtra("keyword", selectKeyword);
        startActivityForResult(intent, 1001);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.ani_myani_1);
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

    private void jumpProductDetail(OrderBean goodBean) {
        Intent intent = new Intent(this, CutPriceOrderDetailActivity.class);
        intent.putExtra("detail", goodBean);
        pushNextWithResult(intent, 10);
    }

    /**
     * Declared here but initialised with the object, so it is already empty when onCreate sends
     * the first request.
     */
    private String selectKeyword = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. A keyword extra replaces selectKeyword only when
        // present, so a detail screen returning RESULT_OK without one just reloads with the old
        // keyword.
        if (resultCode == RESULT_OK) {
            String keyword = data.getStringExtra("keyword");
            if (keyword != null) {
                selectKeyword = keyword;
            }
            onRefresh();
        }
    }
}
