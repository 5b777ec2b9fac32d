/*
 * Shows a paged list of ActivityBean entries from place.activeApplyProductList, where each row has
 * a swipe menu, and sends each row's buttons to other screens. requestGetProductList is the single
 * loader, with pageIndex as the cursor shared between its callers. onCreate calls it for page 1,
 * the adapter's load-more callback calls it for later pages, and onRefresh resets pageIndex to 1
 * first. A confirmed delete and a RESULT_OK from a screen opened with request code 10 both go
 * through onRefresh, so the list reloads from the first page. WeChat sharing goes through a popup
 * that is built once and whose two buttons call shareWx.
 */
package com.pritatec.art.module.home.activityShare;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.home.poster.PosterListActivity;
import com.pritatec.art.module.home.poster.QuicklyPosterActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.WXShareUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareListActivity extends BaseActivity {
    /**
     * Next page to request: starts at 1, moves on only after a good reply, and is set back to 1 by
     * onRefresh.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request; a reply with fewer rows than this is taken as the last page.
     */
    private int pageSize = 20;
    private RecyclerView mRecyclerView;
    private ShareListAdapter mAdapter;
    /**
     * The swipe row last opened from its menu area, kept so that a tap on any other row button can
     * close it first.
     */
    SwipeMenuLayout rightEditLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        initTitleLayout("分享引流");
        findViewById(R.id.add_new).setVisibility(View.VISIBLE);
        // The add button opens ShareDetailActivity with a null detail extra, the same path as the
        // title bar's right text.
        findViewById(R.id.add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpProductDetail(null);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShareListAdapter(this);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Pages after the first are loaded from here; page 1 comes from onCreate or onRefresh.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetProductList();
            }
        }, mRecyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // A tap on the row's menu area slides its swipe layout open, unless it is already
                // open, and remembers that row.
                if (view.getId() == R.id.menulayout) {
                    SwipeMenuLayout swipeLayout = (SwipeMenuLayout) view.getParent();
                    if (!swipeLayout.isExpand) {
                        rightEditLayout = swipeLayout;
                        swipeLayout.smoothExpand();
                    }
                } else {
                    // Any other button first closes the swipe menu opened last.
                    if (rightEditLayout != null) {
                        rightEditLayout.smoothClose();
                    }


                    ActivityBean bean = mAdapter.getData().get(position);
                    if (view.getId() == R.id.tv_action_0) {

                        jumpProductOrder(mAdapter.getData().get(position));
                    } else if (view.getId() == R.id.tv_action_1) {

                        // With isOpenMP true, the second action opens the quick poster screen.
                        // Otherwise it opens the preview page in a web view, passing the share
                        // link, the fixed text 分享活动 and the image as share data.
                        if(MyApplication.isOpenMP()){
                            jumpProductPoster(bean);
                        } else {
                            jumpWebUrl(bean.previewUrl, bean.productName, bean.shareUrl, "分享活动", bean.imageUrl);
                        }

                    } else if (view.getId() == R.id.tv_action_2) {
                        Intent intent = new Intent(ShareListActivity.this, PosterListActivity.class);
                        intent.putExtra("activity", bean);
                        pushNext(intent);

                    } else if (view.getId() == R.id.btn_del) {
                        // Delete waits for a confirm dialog; its positive callback reads the row
                        // again at the same position when tapped.
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)///边距为屏幕宽的0.7倍
                                .setText("是否删除-" + mAdapter.getData().get(position).productName)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestDelProduct(mAdapter.getData().get(position));
                                    }
                                })
                                .setNegative("取消", null)
                                .show(getSupportFragmentManager());
                    } else {
                        // btn_edit, the one registered child not matched above, ends up here and
                        // opens the detail screen for this row.
                        jumpProductDetail((mAdapter.getData().get(position)));
                    }
                }
            }
        });
        initRefreshLayout();
        requestGetProductList();
    }

    /**
     * Does nothing for a null or empty url; each other extra is put only when non-empty, so empty
     * values are left out of the intent.
     */
    void jumpWebUrl(String url,String title, String shrareUrl, String content, String thumbUrl){
        if (url != null && !url.isEmpty()) {
            Intent notificationIntent = new Intent(this, WebViewActivity.class);
            notificationIntent.putExtra("url", url);
            if (!StringUtil.isEmpty(title))
                notificationIntent.putExtra("title", title);
            if (!StringUtil.isEmpty(shrareUrl))
                notificationIntent.putExtra("shareUrl", shrareUrl);
            if (!StringUtil.isEmpty(content))
                notificationIntent.putExtra("content", content);
            if (!StringUtil.isEmpty(thumbUrl))
                notificationIntent.putExtra("thumbUrl", thumbUrl);
            pushNext(notificationIntent);
        }
    }

    private void requestDelProduct(ActivityBean model) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", model.id);
        NetTools.shared().post(this, "place.activeApplyProductRemove", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only retCode 200 reloads the list from page 1; any other reply or a failure
                // leaves the list as it is.
                if (response.getString("retCode").equals("200")) {
                    onRefresh();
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
        NetTools.shared().post(this, "place.activeApplyProductList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The refresh indicator is stopped whatever the reply holds.
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<ActivityBean> list = JSON.parseArray(response.getString("retData"), ActivityBean.class);
                    // Page 1 replaces the data and later pages append. Example with pageSize 20:
                    // page 1 returns 20 rows, so the data is replaced, load-more stays open and
                    // pageIndex becomes 2. Page 2 then returns 7 rows, so they are appended,
                    // loadMoreEnd stops further loading and pageIndex becomes 3.
                    if (pageIndex == 1) {
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.addData(list);
                    }
                    if (list.size() < pageSize) {
                        mAdapter.loadMoreEnd();
                    } else {
                        // loadMoreComplete is only called for a load-more request, and that is
                        // never page 1.
                        if (pageIndex > 1)
                            mAdapter.loadMoreComplete();
                    }
                    // This is the only place pageIndex moves on, so after a failed or non-200
                    // reply the next call asks for the same page again.
                    pageIndex++;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                // A failed page 1 came from the first load or a refresh, so only later pages
                // report loadMoreFail to the adapter.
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
        jumpProductDetail(null);
    }

    private void jumpProductPoster(ActivityBean goodBean) {
        Intent intent = new Intent(this, QuicklyPosterActivity.class);
        intent.putExtra("activity", goodBean);
        pushNextWithResult(intent, 10);
    }
    /**
     * Opens ShareOrderActivity, which reads this bean from the data extra and lists its orders.
     */
    private void jumpProductOrder(ActivityBean goodBean) {
        Intent intent = new Intent(this, ShareOrderActivity.class);
        intent.putExtra("data", goodBean);
        pushNextWithResult(intent, 10);
    }
    /**
     * Opens the preview URL in a web view, titled with the product name.
     */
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
        Intent intent = new Intent(this, ShareDetailActivity.class);
        intent.putExtra("detail", goodBean);
        pushNextWithResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from the poster, data or detail screen,
        // each started with code 10, reloads the list from page 1.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * isFriend is true from the btn_friend button and false from btn_pyq; the title is the product
     * name and the description text is fixed.
     */
    void shareWx(Boolean isFriend, ActivityBean data) {
        String productName = data.productName;
        String shrareUrl = data.shareUrl;

        WXShareUtil.share(isFriend, productName, "拼团下单，人越多越便宜", data.imageUrl, shrareUrl);
    }

    private EasyPopup shareWindow;

    private void showShareWindow(ActivityBean data) {

        // The popup is built on the first call and reused on later calls.
        if (shareWindow == null) {
            shareWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setContentView(this, R.layout.layout_share)
                    .apply();


            shareWindow.findViewById(R.id.btn_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the share throws, the exception is ignored; because dismiss comes after
                    // it, the popup then stays open.
                    try {
                        shareWx(true, data);
                        shareWindow.dismiss();
                    } catch (Exception ee) {
                    }
                }
            });

            shareWindow.findViewById(R.id.btn_pyq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        shareWx(false, data);
                        shareWindow.dismiss();
                    } catch (Exception ee) {
                    }
                }
            });
        }

        // Shown at the bottom of the window's decor view, over a black dim at 0.5.
        shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

}
