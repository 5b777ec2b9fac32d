/*
 * Shows the paged list of lottery-wheel activities and routes taps on each entry to edit, delete,
 * share or view winners, or, in picker mode, returns the tapped activity to the caller.
 * requestGetProductList fetches one page per call. It wraps each ActivityBean in a GroupItem with
 * a single ChildItem holding the same bean, and advances pageIndex after each successful page.
 * onRefresh resets pageIndex to 1, so the next response replaces the list instead of appending to
 * it. A successful delete and a RESULT_OK from the detail screen both call onRefresh, so the list
 * reloads from page one after either change.
 */
package com.pritatec.art.module.home.luckDraw;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.home.luckDraw.adapter.LuckDrawListAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.WXShareUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuckDrawListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private LuckDrawListAdapter mAdapter;
    /**
     * Next page to request, 1-based; it is incremented only after a page is parsed successfully
     * and is reset to 1 by onRefresh.
     */
    private int pageIndex = 1;
    /**
     * Sent to the server as the page size and also used to detect the last page: a page with fewer
     * than 20 items ends load-more.
     */
    private int pageSize = 20;
    /**
     * The swipe row most recently expanded by tapping its body; a later tap on any action button
     * closes it.
     */
    SwipeMenuLayout rightEditLayout;
    /**
     * Read from the launching intent; when true, tapping a row body returns its activity as the
     * result instead of expanding the swipe menu.
     */
    boolean isCallBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        isCallBack = getIntent().getBooleanExtra("isCallBack", false);
        initTitleLayout("幸运大转盘");
        findViewById(R.id.add_new).setVisibility(View.VISIBLE);
        findViewById(R.id.add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scans only the rows loaded so far, and only GroupItem rows carry the
                // ActivityBean checked here; a status of "1" on any of them blocks adding another
                // activity.
                Boolean named = false;
                for (MultiItemEntity mi : mAdapter.getData()) {
                    if (mi instanceof GroupItem) {
                        GroupItem gi = (GroupItem)mi;
                        ActivityBean b = (ActivityBean)gi.getData();
                        if (b.status.equals("1")) {
                            named = true;
                            break;
                        }
                    }
                }
                // 如果有状态为1的活动
                if (named) {
                    showMsg("抽奖活动最多一个可上架,请下架后再添加新活动");
                }
                else {
                    // Passes no bean, so the detail screen receives a null "detail" extra.
                    jumpProductDetail(null);
                }
            }
        });

        mRecyclerView = findViewById(R.id.choose_place_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new LuckDrawListAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The adapter fires this when the list scrolls to its end; it reuses the same request and
        // relies on the previous success having already advanced pageIndex.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetProductList();

            }
        }, mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // A ConstraintLayout child is treated as the row body; any other view is one of
                // the action buttons, told apart by id below.
                if (view instanceof ConstraintLayout) {
                    if (isCallBack) {
                        // The cast assumes the tapped row is a GroupItem, which is the row whose
                        // body leads here.
                        ActivityBean bi = (ActivityBean) ((GroupItem) mAdapter.getData().get(position)).getData();
                        Intent intent = new Intent();
                        intent.putExtra("data", bi);
                        // The caller checks RESULT_OK to accept the returned "data".
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else {
                        // The row body's parent is cast to SwipeMenuLayout and remembered only
                        // when it was collapsed, so tapping an already open row does nothing.
                        SwipeMenuLayout layout = (SwipeMenuLayout) view.getParent();
                        if (!layout.isExpand) {
                            rightEditLayout = layout;
                            //展开
                            layout.smoothExpand();
                        }


                    }
                } else {
                    // Closes the last expanded row before acting on any button, so its menu does
                    // not stay open.
                    if (rightEditLayout != null) {
                        rightEditLayout.smoothClose();
                    }
                    if (view.getId() == R.id.btn_edit) {
                        ActivityBean bi = (ActivityBean) ((GroupItem) mAdapter.getData().get(position)).getData();
                        jumpProductDetail(bi);
                    } else if (view.getId() == R.id.btn_del) {
                        final ActivityBean bi = (ActivityBean) ((GroupItem) mAdapter.getData().get(position)).getData();
                        // Deletion runs only from the dialog's positive button; the bean is final
                        // so the listener can capture it.
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText("是否删除-" + bi.title)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestDelProduct(bi);
                                    }
                                })
                                .setNegative("取消", null)
                                .show(getSupportFragmentManager());

                    } else if (view.getId() == R.id.tv_share) {
                        // The share and view buttons sit in the ChildItem row, so the cast here
                        // differs from the edit and delete branches.
                        ActivityBean bi = (ActivityBean) ((ChildItem) mAdapter.getData().get(position)).getData();
                        // With the mini-program flag on, shares by opening mpPreviewUrl through
                        // WXShareUtil; otherwise opens the in-app web preview.
                        if (MyApplication.isOpenMP()) {
                            WXShareUtil.jumpToMiniProgram(bi.mpPreviewUrl);
                        } else {
                            jumpProductWeb(bi);
                        }
                    }
                    else if (view.getId() == R.id.tv_look) {
                        ActivityBean bi = (ActivityBean) ((ChildItem) mAdapter.getData().get(position)).getData();
                        jumpPrizeData(bi);
                    }
                }
            }
        });
        // Sets up pull-to-refresh, then loads page one, since pageIndex starts at 1.
        initRefreshLayout();
        requestGetProductList();
    }

    private void jumpPrizeData(ActivityBean model) {
        Intent intent = new Intent(this, LuckPrizeDataActivity.class);
        intent.putExtra("data", model);
        pushNext(intent);
    }

    /**
     * Posts the activity id as lotteryId. On retCode "200" it reloads from page one; any other
     * code or a network failure leaves the list unchanged and shows no message.
     */
    private void requestDelProduct(final ActivityBean model) {
        Map<String, String> params = new HashMap<>();
        params.put("lotteryId", model.id );
        NetTools.shared().post(this, "place.activeLotteryRemove", params, null, true, new FastResponseHandler() {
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

    private void requestGetProductList() {
        Map mapParam = new HashMap();
        mapParam.put("pageIndex", pageIndex + "");
        mapParam.put("pageSize", pageSize + "");
        NetTools.shared().post(this, "place.activeLotteryLists", mapParam, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Stops the refresh spinner on every successful response, whatever the retCode.
                endRefresh();
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        String data = response.getString("retData");
                        List<ActivityBean> dataList = JSON.parseArray(data, ActivityBean.class);
                        List<MultiItemEntity> listData = new ArrayList<>();
                        // Each bean yields two rows that share the same object: a GroupItem and
                        // one ChildItem under it. For example, 3 beans give 3 groups and 6 rows
                        // once expanded.
                        for (ActivityBean bean : dataList) {
                            GroupItem gitem = new GroupItem();
                            gitem.setData(bean);
                            listData.add(gitem);
                            ChildItem citem = new ChildItem();
                            citem.setData(bean);
                            gitem.addSubItem(citem);
                        }

                        // Page one, from a first load or a refresh, replaces the data; later pages
                        // append to it.
                        if (pageIndex == 1) {
                            mAdapter.setNewData(listData);
                        } else {
                            mAdapter.addData(listData);
                        }
                        // With pageSize 20, a page of 15 marks the end of the data. A full page of
                        // 20 on page 2 or later re-arms load-more, while a full first page leaves
                        // the load-more state as it is.
                        if (dataList.size() < pageSize) {
                            mAdapter.loadMoreEnd();

                        } else if (pageIndex > 1) {
                            mAdapter.loadMoreComplete();
                        }
                        // Expands every group so each ChildItem row is visible.
                        mAdapter.expandAll();
                        // Advanced only after a successful parse, so a failed request retries the
                        // same page.
                        pageIndex ++;

                        // Shown after every non-empty page while the application-wide
                        // need_brand_bind_pay flag is set, telling the user that activities are
                        // taken down until a payment account is bound.
                        if (MyApplication.app.need_brand_bind_pay  && dataList.size() > 0) {
                            showAlert("未绑定收款账户","活动已下架，需绑定【微信商户支付后台】进行收款，请关注画趣星球官方公众号，在【底部菜单-提现认证】完成绑定！", "我已知晓");
                        }


                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                // A failure on page one only stops the refresh; a load-more failure is reported
                // only for later pages.
                if (pageIndex > 1) {
                    mAdapter.loadMoreFail();
                }
            }
        });


    }

    @Override
    protected void onRefresh() {
        // Resetting pageIndex makes the next successful response replace the list rather than
        // append to it.
        pageIndex = 1;
        requestGetProductList();
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        jumpProductDetail(null);
    }

    private void jumpProductWeb(ActivityBean goodBean) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", goodBean.previewUrl);
        intent.putExtra("title", goodBean.title);
        intent.putExtra("shareUrl", goodBean.shareUrl);
        // The share text is the current year followed by a fixed slogan.
        intent.putExtra("content", DateUtil.getNowYear() + " 最强锦鲤就是你");
        intent.putExtra("thumbImage", R.drawable.activity_small_luckdraw);
        pushNext(intent);
    }

    private void jumpProductDetail(ActivityBean detailModel) {
        Intent intent = new Intent(this, LuckDrawDetailActivity.class);
        intent.putExtra("detail", detailModel);
        // Opened for a result so that changes made on the detail screen trigger a reload through
        // onActivityResult.
        pushNextWithResult(intent, 10);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads from page one, whatever the request code.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    private EasyPopup shareWindow;

    //测试微信分享
    void shareWx(Boolean isFriend, ActivityBean data) {
    }

    private void showShareWindow(ActivityBean data) {
        // The popup is built only on the first call and kept in shareWindow; every call then shows
        // it anchored at the bottom of the window.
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
                        // Dismissed only if shareWx returns without throwing; an exception is
                        // swallowed and the popup stays open.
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
