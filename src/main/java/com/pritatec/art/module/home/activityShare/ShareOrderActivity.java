/*
 * Shows the orders of one ActivityBean, received as the data extra, in a paged list under a header
 * of totals. onCreate reads receiveData before starting both requests, because the order list and
 * the totals are both keyed by its id. requestGetProductList pages through
 * place.activeApplyOrderList, using pageIndex as the shared cursor that moves on after each good
 * reply and is reset by onRefresh. requestGetStaticData fills the header once from
 * place.activeApplyProductAnalysis. A confirmed delete and a RESULT_OK from the order detail
 * screen reload the list from page 1, but the header totals are not fetched again.
 */
package com.pritatec.art.module.home.activityShare;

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
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.module.home.groupon.GrouponOrderDetailActivity;
import com.pritatec.art.module.home.groupon.ShareDataListActivity;
import com.pritatec.art.module.home.groupon.SharePrizeListActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareOrderActivity extends BaseActivity {
    /**
     * Next order page to fetch: starts at 1, moves on only after a good reply, and is reset by
     * onRefresh.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private RecyclerView mRecyclerView;
    private ShareOrderAdapter mAdapter;
    /**
     * The swipe row last opened from its menu area, closed again when another row button is
     * tapped.
     */
    SwipeMenuLayout rightEditLayout;

    View headerView;
    /**
     * Bean passed in by the caller; its id keys every request here, and it is passed on to the
     * share data and prize screens.
     */
    private ActivityBean receiveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        initTitleLayout("活动数据");

        mRecyclerView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShareOrderAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);

        // Must be set before the requests at the end of onCreate, because they read
        // receiveData.id.
        receiveData = (ActivityBean) getIntent().getSerializableExtra("data");

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetProductList();
            }
        }, mRecyclerView);

        // The header is inflated without a parent; a tap on its share data area opens
        // ShareDataListActivity.
        headerView = getLayoutInflater().inflate(R.layout.layout_share_order_header, null);
        ((RelativeLayout) headerView.findViewById(R.id.layout_share_data)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpShareData();
            }
        });

        mAdapter.addHeaderView(headerView);
        // Keeps the header shown alongside the empty view when there are no orders.
        mAdapter.setHeaderAndEmpty(true);

        // A tap on a row opens the order detail screen for that order.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityBean.ActivityOrderBean bean = (ActivityBean.ActivityOrderBean) adapter.getData().get(position);
                jumpProductDetail(bean);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.menulayout) {
                    SwipeMenuLayout swipeLayout = (SwipeMenuLayout) view.getParent();
                    if (!swipeLayout.isExpand) {
                        rightEditLayout = swipeLayout;
                        swipeLayout.smoothExpand();
                    }
                } else {
                    if (rightEditLayout != null) {
                        rightEditLayout.smoothClose();
                    }
                    // Of the children registered by ShareOrderAdapter, only btn_del is acted on
                    // here; its dialog reads the order again at the same position when confirmed.
                    ActivityBean.ActivityOrderBean bean = mAdapter.getData().get(position);
                    if (view.getId() == R.id.btn_del) {
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)///边距为屏幕宽的0.7倍
                                .setText("是否删除-" + bean.trueName)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestDelProduct(mAdapter.getData().get(position));
                                    }
                                })
                                .setNegative("取消", null)
                                .show(getSupportFragmentManager());
                    }
                }
            }
        });
        initRefreshLayout();
        requestGetProductList();

        requestGetStaticData();
    }

    /**
     * Removes one order by its itemId. A retCode of 200 reloads the list from page 1; other
     * replies and failures change nothing.
     */
    private void requestDelProduct(ActivityBean.ActivityOrderBean model) {
        Map<String, String> map = new HashMap<>();
        map.put("itemId", model.itemId);
        NetTools.shared().post(this, "place.activeApplyOrderRemove", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    onRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * The header totals viewNum, pointTotal and shareTotal from retData go into tv_0, tv_1 and
     * tv_2. Any exception while reading retData is caught, which leaves whatever text was already
     * set.
     */
    private void requestGetStaticData() {
        Map<String, String> map = new HashMap<>();
        map.put("productId", receiveData.id);
        NetTools.shared().post(this, "place.activeApplyProductAnalysis", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    try {
                        ((TextView) headerView.findViewById(R.id.tv_0)).setText(response.getJSONObject("retData").getString("viewNum"));
                        ((TextView) headerView.findViewById(R.id.tv_1)).setText(response.getJSONObject("retData").getString("pointTotal"));
                        ((TextView) headerView.findViewById(R.id.tv_2)).setText(response.getJSONObject("retData").getString("shareTotal"));
                    } catch (Exception ee) {
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Uses the same paging rules as the activity list: page 1 replaces the data, later pages
     * append, a reply with fewer than pageSize rows ends load-more, and pageIndex moves on only
     * after a retCode 200 reply with retData. Example: 20 rows on page 1 keep load-more open and
     * set pageIndex to 2; then 0 rows on page 2 append nothing, call loadMoreEnd and set it to 3.
     */
    private void requestGetProductList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        map.put("productId", receiveData.id);
        NetTools.shared().post(this, "place.activeApplyOrderList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<ActivityBean.ActivityOrderBean> list = JSON.parseArray(response.getString("retData"), ActivityBean.ActivityOrderBean.class);
                    if (pageIndex == 1) {
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.addData(list);
                    }
                    if (list.size() < pageSize) {
                        mAdapter.loadMoreEnd();
                    } else {
                        if (pageIndex > 1)
                            mAdapter.loadMoreComplete();
                    }

                    mAdapter.expandAll();

                    pageIndex++;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                // Page 1 failures come from the first load or a refresh, so only later pages mark
                // load-more as failed; pageIndex stays the same, so the next call retries that
                // page.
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
        // Opens the order detail screen with a null data extra.
        jumpProductDetail(null);
    }


    private void jumpProductDetail(ActivityBean.ActivityOrderBean goodBean) {
        Intent intent = new Intent(this, GrouponOrderDetailActivity.class);
        intent.putExtra("data", goodBean);
        pushNextWithResult(intent, 10);
    }

    /**
     * Started with startActivity, so returning from this screen does not reach onActivityResult
     * and does not refresh the list.
     */
    private void jumpShareData() {
        Intent intent = new Intent(this, ShareDataListActivity.class);
        intent.putExtra("data", receiveData);
        startActivity(intent);
    }
    /**
     * Opens the prize list for the same bean, also without a result.
     */
    private void jumpSharePrize() {
        Intent intent = new Intent(this, SharePrizeListActivity.class);
        intent.putExtra("data", receiveData);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; RESULT_OK from the order detail screen, opened with
        // code 10, reloads the orders from page 1.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }


}
