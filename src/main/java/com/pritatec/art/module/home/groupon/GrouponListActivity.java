/*
 * Shows the merchant's group-buy activities as a paged list, with a search keyword and a status
 * filter that both reload from the first page. requestGetProductList reads the shared pageIndex,
 * status and search-bar text, fills GrouponListAdapter, and advances pageIndex after each
 * successful page. Row buttons open that activity's order list, a poster or a web preview, or its
 * poster list. Any child screen that returns RESULT_OK triggers a reload from page 1.
 */
package com.pritatec.art.module.home.groupon;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ArrayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.customview.ViewSearchBar;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.home.poster.PosterListActivity;
import com.pritatec.art.module.home.poster.QuicklyPosterActivity;
import com.pritatec.art.module.superShop.product.ActivityStatus;
import com.pritatec.art.module.yxl.dialog.BottomListDialig;
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.WXShareUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//商品列表
public class GrouponListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private GrouponListAdapter mAdapter;
    /**
     * One-based number of the next page to request. onRefresh resets it to 1, and it is
     * incremented after every success that carries retData, so it points one past the last loaded
     * page.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size, and also the threshold that marks the last page: any page shorter
     * than this ends load-more.
     */
    private int pageSize = 20;
    /**
     * Status filter code sent with every list request; empty until a choice is made in the filter
     * dialog, then kept across searches and refreshes.
     */
    private String status = "";
    ViewSearchBar viewSearchBar;

    SwipeMenuLayout rightEditLayout;

    private EasyPopup shareWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        initTitleLayout("多人拼团");
        // The add button opens the detail screen with a null bean under the "detail" extra, for
        // result like the row taps, so a RESULT_OK return reloads the list.
        findViewById(R.id.add_new).setVisibility(View.VISIBLE);
        findViewById(R.id.add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpProductDetail(null);
            }
        });
        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        viewSearchBar = findViewById(R.id.viewSearchBar);
        viewSearchBar.setHint("活动名称");
        // Search and filter both go through onRefresh; the keyword is not passed here but read
        // from the search bar inside requestGetProductList, so a filter change also keeps whatever
        // text is typed.
        viewSearchBar.setOnSearchListener(new ViewSearchBar.OnSearchListener() {
            @Override
            public void onSearch() {
                onRefresh();
            }

            @Override
            public void onFilter() {
                // The dialog lists every ActivityStatus value; the chosen item's type code
                // replaces the current status before the list restarts at page 1.
                new BottomListDialig(GrouponListActivity.this).setTitle("上架状态")
                        .setItemDatas(ArrayUtils.asArrayList(ActivityStatus.values()))
                        .setOnItemClickListener(new OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(int position, Object item) {

                                ActivityStatus alertMethodBean = (ActivityStatus) item;

                                status = alertMethodBean.getTypeCode();
                                onRefresh();;
                            }
                        }).showDialog();
            }
        });

        mAdapter = new GrouponListAdapter(this);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Load-more requests the page at the current pageIndex, which the previous successful
        // response has already advanced, so no increment is needed here.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetProductList();
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ActivityBean bean = mAdapter.getData().get(position);

                jumpProductDetail(mAdapter.getData().get(position));
            }
        });
        // Routes by the id of the tapped child view; only ids registered with addOnClickListener
        // in GrouponListAdapter.convert reach this listener.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                final ActivityBean bean = mAdapter.getData().get(position);

                if (view.getId() == R.id.tv_action_0) {
                    jumpProductOrder(mAdapter.getData().get(position));
                } else if(view.getId() == R.id.tv_action_1){

                    // The second button opens the poster screen for result when isOpenMP is true;
                    // otherwise it opens the bean's previewUrl in a web page, passing share data
                    // and a fixed share description.
                    if (MyApplication.isOpenMP()) {
                        jumpProductPoster(bean);

                    } else {
                        jumpWebUrl(bean.previewUrl, bean.productName, bean.shareUrl, "拼团下单，人越多越便宜", bean.imageUrl);
                    }
                } else if (view.getId() == R.id.tv_action_2) {

                    // Started with pushNext rather than for result, so returning from the poster
                    // list never reloads this screen.
                    Intent intent = new Intent(GrouponListActivity.this, PosterListActivity.class);
                    intent.putExtra("activity",bean);
                    pushNext(intent);
                }
            }
        });

        // The refresh layout is set up before the first load, so endRefresh in the response
        // handler has a layout to stop.
        initRefreshLayout();
        requestGetProductList();
    }

    /**
     * Does nothing when url is null or empty. Each optional extra is added only when non-empty, so
     * the web screen sees a blank title or share field as absent rather than as an empty string.
     */
    void jumpWebUrl(String url, String title, String shareUrl, String content, String thumbUrl){

        if (url != null && !url.isEmpty()) {

            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            if (!StringUtil.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            if (!StringUtil.isEmpty(shareUrl)) {
                intent.putExtra("shareUrl", shareUrl);
            }
            if (!StringUtil.isEmpty(content)) {
                intent.putExtra("content", content);
            }
            if (!StringUtil.isEmpty(thumbUrl)) {
                intent.putExtra("thumbUrl", thumbUrl);
            }
            pushNext(intent);
        }
    }

    /**
     * Posts the current page, page size, trimmed search text and status code. The same handler
     * serves both the first load and load-more: pageIndex == 1 decides whether rows are replaced
     * or appended.
     */
    private void requestGetProductList() {

        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        map.put("keyword", viewSearchBar.getText().toString().trim());
        map.put("status",  status);

        NetTools.shared().post(this, "place.activeTuanProductList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Called first on every success path, so the pull-to-refresh indicator stops even
                // when retCode is not "200".
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<ActivityBean> list = JSON.parseArray(response.getString("retData"), ActivityBean.class);
                        // Page 1 replaces the adapter's rows, which drops stale results after a
                        // new search or filter; later pages append.
                        if (pageIndex == 1) {
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        // Example with pageSize 20: page 1 returns 20 rows, so nothing is
                        // signalled and pageIndex becomes 2; page 2 returns 7 rows, so loadMoreEnd
                        // stops further requests and pageIndex becomes 3.
                        if (list.size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else if (pageIndex > 1) {
                            mAdapter.loadMoreComplete();
                        }

                        pageIndex++;

                        // Checked after every non-empty page, so with the flag set the alert
                        // appears on the first load and again on each later page or refresh.
                        if (MyApplication.app.need_brand_bind_pay && list.size() > 0) {

                            showAlert("未绑定收款账户","活动已下架，需绑定【微信商户支付后台】进行收款，请关注示例平台官方公众号，在【底部菜单-提现认证】完成绑定！","我已知晓");
                        }
                    } else if (pageIndex > 1) {
                        mAdapter.loadMoreFail();
                    }
                } else if (pageIndex > 1) {
                    mAdapter.loadMoreFail();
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
        // Restarting at page 1 makes the next response replace the rows instead of appending to
        // them.
        pageIndex = 1;
        requestGetProductList();
    }

    /**
     * Opened for result with code 10, the same code as the detail and poster screens;
     * onActivityResult does not tell them apart.
     */
    private void jumpProductOrder(ActivityBean goodBean) {
        Intent intent = new Intent(this, GrouponOrderActivity.class);
        intent.putExtra("data", goodBean);
        pushNextWithResult(intent, 10);
    }

    private void jumpProductPreView(ActivityBean goodBean) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", goodBean.productName);
        intent.putExtra("url", goodBean.previewUrl);
        pushNext(intent);

    }

    private void jumpProductShare(ActivityBean goodBean) {
        showShareWindow(goodBean);
    }

    private void jumpProductDetail(ActivityBean goodBean) {

        Intent intent = new Intent(this, GrouponDetailActivity.class);
        intent.putExtra("detail", goodBean);
        pushNextWithResult(intent, 10);
    }

    private void jumpProductPoster(ActivityBean goodBean) {

        Intent intent = new Intent(this, QuicklyPosterActivity.class);
        intent.putExtra("activity", goodBean);
        pushNextWithResult(intent, 10);
    }


    /**
     * Any child that finishes with RESULT_OK, whatever its request code, causes a reload from page
     * 1 with the current keyword and status.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    void shareWx(Boolean isFriend, ActivityBean activityBean) {

        String title = activityBean.productName;
        String desc = "拼团下单，人越多越便宜";
        String imgUrl = activityBean.imageUrl;
        String jumpUrl = activityBean.shareUrl;

        WXShareUtil.share(isFriend, title, desc, imgUrl, jumpUrl);
    }

    private void showShareWindow(final ActivityBean activityBean) {

        if (shareWindow == null) {
            shareWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)//背景色
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true) //背景变暗
                    .setContentView(GrouponListActivity.this, R.layout.layout_share)
                    .apply();

            shareWindow.findViewById(R.id.btn_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        shareWx(true, activityBean);
                        shareWindow.dismiss();
                    } catch (Exception e) {

                    }
                }
            });

            shareWindow.findViewById(R.id.btn_pyq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        shareWx(false, activityBean);
                        shareWindow.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
        }

        shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


}
