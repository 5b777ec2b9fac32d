/*
 * Shows a paged list of seckill activities that can be searched by keyword and filtered by shelf
 * status, and it reloads after a child screen reports success. requestGetProductList posts to
 * place.activeSeckillProductList using shared state: pageIndex, the status filter and the search
 * bar text. Page 1 replaces the adapter data and later pages append to it. Search, filter,
 * pull-to-refresh and a RESULT_OK from a child screen all go through onRefresh, which starts again
 * from page 1. Row taps open the detail screen. The three action buttons open orders, a quick
 * poster or a web preview, and the poster list.
 */
package com.pritatec.art.module.home.secondKill;

import android.content.Intent;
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

public class SecondKillListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private SecondKillListAdapter mAdapter;
    /**
     * One-based number of the next page to request; it advances only after a successful page and
     * goes back to 1 in onRefresh.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Built on the first showShareWindow call and reused after that.
     */
    private EasyPopup shareWindow;
    /**
     * Sent as the status parameter; it stays empty until a choice is made in the filter dialog,
     * then holds that ActivityStatus type code.
     */
    private String status = "";

    SwipeMenuLayout rightEditLayout;
    ViewSearchBar viewSearchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        initTitleLayout("秒杀活动");
        findViewById(R.id.add_new).setVisibility(View.VISIBLE);
        findViewById(R.id.add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null as the detail extra opens the detail screen with no existing
                // activity.
                jumpProductDetail(null);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewSearchBar = (ViewSearchBar) findViewById(R.id.viewSearchBar);
        viewSearchBar.setHint("活动名称");
        viewSearchBar.setOnSearchListener(new ViewSearchBar.OnSearchListener() {
            @Override
            public void onSearch() {
                // Going through onRefresh resets paging, so a new keyword is applied from page 1
                // and not appended to the old pages.
                onRefresh();
            }

            @Override
            public void onFilter() {
                new BottomListDialig(SecondKillListActivity.this).setTitle("上架状态")
                        .setItemDatas(ArrayUtils.asArrayList(ActivityStatus.values()))
                        .setOnItemClickListener(new OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(int position, Object item) {
                                ActivityStatus bean = (ActivityStatus) item;
                                // Stores the chosen code before refreshing, because
                                // requestGetProductList reads status from the field.
                                status = bean.getTypeCode();
                                onRefresh();
                            }
                        }).showDialog();

            }
        });
        mAdapter = new SecondKillListAdapter(this);
        // The adapter is bound to the RecyclerView first. The load-more callback registered next
        // reuses requestGetProductList, which fetches whatever page pageIndex points at.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetProductList();
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityBean activityBean = mAdapter.getData().get(position);
                jumpProductDetail(mAdapter.getData().get(position));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final ActivityBean bean = mAdapter.getData().get(position);
                // These ids are the three action buttons that SecondKillListAdapter registers for
                // child clicks in each row.
                if (view.getId() == R.id.tv_action_0) {
                    jumpProductOrder(mAdapter.getData().get(position));//跳转至订单页面
                } else if (view.getId() == R.id.tv_action_1) {
                    // The MyApplication.isOpenMP flag decides between the quick poster screen and
                    // a web preview that carries the share URL, a fixed description and the
                    // activity image.
                    if(MyApplication.isOpenMP()){
                        jumpProductPoster(bean);//跳转至快速海报
                    }else{
                        jumpWebUrl(bean.previewUrl,bean.productName, bean.shareUrl, "抢先一步,秒杀优惠不可错过", bean.imageUrl);
                    }
                } else if (view.getId() == R.id.tv_action_2) {
                    Intent intent = new Intent(SecondKillListActivity.this, PosterListActivity.class);
                    intent.putExtra("activity",bean);
                    pushNext(intent);
                }
            }
        });
        initRefreshLayout();
        // First load; pageIndex is still 1 here, so the result replaces the empty adapter data.
        requestGetProductList();
    }

    /* 获取秒杀列表 */
    private void requestGetProductList() {
        Map<String, String> param = new HashMap<>();
        // Paging values are sent as strings, for example pageIndex 2 and pageSize 20 become "2"
        // and "20".
        param.put("pageIndex", "" + pageIndex);
        param.put("pageSize", "" + pageSize);
        param.put("keyword", viewSearchBar.getText().toString().trim());
        param.put("status", status);//商品状态(0下架 1 上架)
        NetTools.shared().post(this, "place.activeSeckillProductList", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject object) {
                // The refresh indicator is stopped on both success and failure so it never stays
                // spinning.
                endRefresh();
                // The list is only updated when retCode is "200" and retData is present; any other
                // reply leaves the list, the load-more state and pageIndex as they were.
                if (object.getString("retCode").equals("200") && object.containsKey("retData")) {
                    List<ActivityBean> data = JSON.parseArray(object.getString("retData"), ActivityBean.class);
                    if (pageIndex == 1) {
                        mAdapter.setNewData(data);
                    } else {
                        mAdapter.addData(data);
                    }
                    // A short page ends paging. For example, page 2 with 20 rows calls
                    // loadMoreComplete and moves to page 3, while 7 rows calls loadMoreEnd. A full
                    // page 1 calls neither, because no load-more is running yet.
                    if (data.size() < pageSize) {
                        mAdapter.loadMoreEnd();
                    } else if (pageIndex > 1) {
                        mAdapter.loadMoreComplete();
                    }
                    // The increment comes after the data is placed, so the next load-more asks for
                    // the following page.
                    pageIndex++;
                    // The alert fires on every page that returns rows while the app-wide
                    // need_brand_bind_pay flag is set.
                    if (MyApplication.app.need_brand_bind_pay && data.size() > 0) {
                        showAlert("未绑定收款账户", "活动已下架，需绑定【微信商户支付后台】进行收款，请关注星禾官方公众号，在【底部菜单-提现认证】完成绑定！", "我已知晓");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                // On page 1 there is no load-more running, so only later pages flag a failure.
                // pageIndex was not advanced, so a retry asks for the same page again.
                if (pageIndex > 1) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void onRefresh() {
        // Resetting to 1 makes the next success replace the data instead of appending to it.
        pageIndex = 1;
        requestGetProductList();

    }

    void jumpWebUrl(String url, String title, String shareUrl, String content, String thumbUrl) {
        // A null or empty url makes this a no-op. Each optional extra is added only when it is
        // non-empty, so the web screen can tell an absent value from an empty one.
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

    private void jumpProductOrder(ActivityBean goodBean) {
        Intent intent = new Intent(this, SecondKillOrderListActivity.class);
        intent.putExtra("data", goodBean);
        // Every child screen uses request code 10, and onActivityResult does not check it, so any
        // of them returning RESULT_OK reloads the list.
        pushNextWithResult(intent, 10);
    }

    /* 快速海报 */
    private void jumpProductPoster(ActivityBean goodBean) {
        Intent intent = new Intent(this, QuicklyPosterActivity.class);
        intent.putExtra("activity", goodBean);
        pushNextWithResult(intent, 10);
    }

    private void jumpProductPreView(ActivityBean goodBean) {
        // A bare preview that sends only the title and url, with no share extras.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", goodBean.productName);
        intent.putExtra("url", goodBean.previewUrl);
        pushNext(intent);
    }

    private void jumpProductShare(ActivityBean goodBean) {
        showShareWindow(goodBean);
    }

    /* 设置 */
    private void jumpProductDetail(ActivityBean goodBean) {
        Intent intent = new Intent(this, SecondKillDetailActivity.class);
        intent.putExtra("detail", goodBean);
        pushNextWithResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads from page 1, whichever screen returned it.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * isFriend is true for the friend button and false for the moments button; the description
     * text is the same in both cases.
     */
    void shareWx(Boolean isFriend, ActivityBean data) {

        String title = data.productName;
        String shareUrl = data.shareUrl;

        String preDescribe = "抢先一步,秒杀优惠不可错过";

        String thumbUrl = data.imageUrl;

        WXShareUtil.share(isFriend, title, preDescribe, thumbUrl, shareUrl);
    }

    private void showShareWindow(final ActivityBean data) {
        // The popup and its button listeners are set up only once; later calls skip this block and
        // only show the popup again.
        if (null == shareWindow) {
            //创建弹窗
            shareWindow = EasyPopup.create()
                    //设置显示的布局
                    .setDimColor(0xff000000)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setContentView(this, R.layout.layout_share)
                    //开始构建
                    .apply();
            View containView = shareWindow.findViewById(R.id.btn_friend);
            containView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        shareWx(true, data);
                        // Dismiss runs after shareWx returns, so if the share throws, the popup
                        // stays open.
                        shareWindow.dismiss();

                    } catch (Exception e) {

                    }
                }
            });
            containView = shareWindow.findViewById(R.id.btn_pyq);
            containView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        shareWx(false, data);
                        shareWindow.dismiss();

                    } catch (Exception e) {

                    }
                }
            });
        }
        //显示弹窗
        shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
