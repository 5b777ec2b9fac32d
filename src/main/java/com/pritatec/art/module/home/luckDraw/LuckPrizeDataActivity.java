/*
 * Shows the winners list for one lottery activity, passed in as the "data" extra, with a header of
 * summary statistics and a redeem action on each record. onCreate loads page one of the records
 * and, as a separate request, the statistics that fill the header's three text views. Records are
 * paged the same way as the activity list: pageIndex advances after each successful page and
 * onRefresh resets it to 1. The right-hand text opens a keyword search screen; its RESULT_OK
 * stores the keyword and reloads. A successful redemption also reloads the records.
 */
package com.pritatec.art.module.home.luckDraw;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.LuckRecordBean;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.home.luckDraw.adapter.LuckPrizeDataAdapter;
import com.pritatec.art.module.home.secondKill.SecondKillDetailActivity;
import com.pritatec.art.module.superShop.product.OrderSearchActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.WXShareUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuckPrizeDataActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private LuckPrizeDataAdapter mAdapter;
    /**
     * Next page to request, 1-based; it advances only after a parsed page and is reset by
     * onRefresh.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size and used as the last-page threshold.
     */
    private int pageSize = 20;
    SwipeMenuLayout rightEditLayout;
    /**
     * Inflated header holding tv_0, tv_1 and tv_2; kept as a field so the statistics response can
     * fill it later.
     */
    View headerView;
    /**
     * Activity passed by the launching screen; its lotteryId keys every request here, so it must
     * be read before the first request.
     */
    private ActivityBean receiveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        initTitleAndRightText("中奖纪录","筛选");

        mRecyclerView = findViewById(R.id.choose_place_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new LuckPrizeDataAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);

        // Read before the requests at the end of onCreate, which all use its lotteryId.
        receiveData = (ActivityBean) getIntent().getSerializableExtra("data");

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetProductList();

            }
        }, mRecyclerView);

        headerView = getLayoutInflater().inflate(R.layout.layout_prize_data_header, null);
        mAdapter.addHeaderView(headerView);
        // Keeps the statistics header visible even when the record list is empty.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.tv_convert) {
                    final LuckRecordBean bi = mAdapter.getData().get(position);

                    // The dialog shows the winner's name and prize; redemption runs only after the
                    // user confirms.
                    new CircleDialog.Builder()
                            .setTitle("立即兑奖")
                            .setWidth(0.7f)
                            .setText(bi.trueName+" 兑换 "+bi.prizeName)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    convertPrizeData(bi);
                                }
                            })
                            .setNegative("取消", null)
                            .show(getSupportFragmentManager());
                }
            }
        });
        initRefreshLayout();
        requestGetProductList();
        requestGetStaticData();
    }

    private void convertPrizeData(LuckRecordBean model) {
        requestConvertProduct(model);
    }

    /**
     * Sends the activity's lotteryId with the record's prizeId. On retCode "200" it reloads the
     * records from page one so their state is fetched again; the header statistics are not
     * reloaded, and failures show nothing.
     */
    private void requestConvertProduct(final LuckRecordBean model) {
        Map<String, String> params = new HashMap<>();
        params.put("lotteryId", receiveData.lotteryId );
        params.put("prizeId", model.prizeId);
        NetTools.shared().post(this, "place.activeLotteryItemProvide", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    onRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Fills tv_0, tv_1 and tv_2 from retData's viewNum, drawTotalNum and consumePoint. If retData
     * or a view is missing, the exception is swallowed and the text views set before it keep their
     * values.
     */
    private void requestGetStaticData() {
        Map<String, String> params = new HashMap<>();
        params.put("lotteryId", receiveData.lotteryId );
        NetTools.shared().post(this, "place.activeLotteryAnalysis", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    try {
                        ((TextView)headerView.findViewById(R.id.tv_0)).setText(response.getJSONObject("retData").getString("viewNum"));
                        ((TextView)headerView.findViewById(R.id.tv_1)).setText(response.getJSONObject("retData").getString("drawTotalNum"));
                        ((TextView)headerView.findViewById(R.id.tv_2)).setText(response.getJSONObject("retData").getString("consumePoint"));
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
     * Search keyword sent with each page request; it is empty until the search screen returns one
     * and is kept across refreshes.
     */
    private String selectKeyword = "";
    private void requestGetProductList() {
        Map mapParam = new HashMap();
        mapParam.put("pageIndex", pageIndex + "");
        mapParam.put("pageSize", pageSize + "");
        // The keyword and lotteryId narrow the records to the current filter and activity.
        mapParam.put("keyword", selectKeyword);
        mapParam.put("lotteryId", receiveData.lotteryId);

        NetTools.shared().post(this, "place.activeLotteryItemLists", mapParam, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        String data = response.getString("retData");
                        List<LuckRecordBean> dataList = JSON.parseArray(data, LuckRecordBean.class);
                        // Page one replaces the data and later pages append; a page shorter than
                        // pageSize, for example 7 of 20, ends load-more.
                        if (pageIndex == 1) {
                            mAdapter.setNewData(dataList);
                        } else {
                            mAdapter.addData(dataList);
                        }
                        if (dataList.size() < pageSize) {
                            mAdapter.loadMoreEnd();

                        } else if (pageIndex > 1) {
                            mAdapter.loadMoreComplete();
                        }

                        mAdapter.expandAll();
                        // Advanced only after a parsed page, so a failed request retries the same
                        // page.
                        pageIndex ++;


                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                // Load-more failure is reported only past page one; a first-page failure just
                // stops the refresh.
                if (pageIndex > 1) {
                    mAdapter.loadMoreFail();
                }
            }
        });


    }

    @Override
    protected void onRefresh() {
        // Resetting pageIndex makes the next successful response replace the records; the current
        // keyword is kept.
        pageIndex = 1;
        requestGetProductList();
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);

        // The current keyword is passed to the search screen, which is started with request code
        // 1001 and the bottom slide-in animation.
        Intent intent = new Intent(this, OrderSearchActivity.class);
        intent.putExtra("keyword", selectKeyword);
        startActivityForResult(intent, 1001);
        overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.ani_myani_1);
    }

    private void jumpProductWeb(ActivityBean goodBean) {
        showShareWindow(goodBean);
    }

    private void jumpProductDetail(ActivityBean detailModel) {
        Intent intent = new Intent(this, SecondKillDetailActivity.class);
        intent.putExtra("detail", detailModel);
        pushNextWithResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads; the keyword is replaced only when the result carries one, so a
        // missing extra keeps the previous filter.
        if (resultCode == RESULT_OK) {
            String select = data.getStringExtra("keyword");
            if (select != null) {
                selectKeyword = select;
            }
            onRefresh();
        }
    }

    /**
     * Shares through WXShareUtil with the product name as title, the current year plus a fixed
     * slogan as text, imageUrl as thumbnail and shareUrl as link; the friend button passes true
     * and the other share button passes false.
     */
    void shareWx(Boolean isFriend, ActivityBean data) {

        String title = data.productName;
        String content = DateUtil.getNowYear() + " 最强锦鲤就是你";
        String dec = data.shareUrl;
        String my_thumb = data.imageUrl;
        WXShareUtil.share(isFriend, title, content, my_thumb, dec);
    }

    private EasyPopup shareWindow;

    private void showShareWindow(ActivityBean data) {
        // The popup is built only on the first call and reused afterwards; each call shows it at
        // the bottom of the window.
        if (shareWindow == null) {

            shareWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setContentView(this, R.layout.layout_share)
                    .apply();

            shareWindow.findViewById(R.id.btn_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        shareWx(true, data);
                        // Dismissed only when shareWx completes; an exception is swallowed and the
                        // popup stays open.
                        shareWindow.dismiss();
                    } catch (Exception e) {

                    }
                }
            });

            shareWindow.findViewById(R.id.btn_pyq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        shareWx(false, data);
                        shareWindow.dismiss();
                    } catch (Exception e) {

                    }

                }
            });

        }
        shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }
}
