/*
 * Shows a paged list of presale products and routes each row's buttons to the order, statistics,
 * share, sign-in, delete and edit screens. The intent flag "isUserSelf", read in onCreate, picks
 * the title and the list endpoint, hides the add button, and blocks swipe-open, delete and edit.
 * requestGetProductList reads and advances the shared pageIndex, and onRefresh resets it to 1. A
 * successful delete and any RESULT_OK return from a screen opened for a result both reload through
 * onRefresh. Only one expanded swipe row is remembered at a time, so that the next tap on another
 * child can close it.
 */
package com.pritatec.art.module.home.presale;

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
import com.pritatec.art.customview.PresaleSignView;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.home.poster.PosterListActivity;
import com.pritatec.art.module.home.presale.adapter.PresaleListAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.WXShareUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresaleListActivity extends BaseActivity {

    /**
     * The most recently expanded swipe row, kept so a later non-menu child tap can close it; null
     * until a row is first expanded.
     */
    SwipeMenuLayout rightEditLayout;
    private RecyclerView mRecyclerView;
    private PresaleListAdapter mAdapter;
    /**
     * Next 1-based page to request; advanced after each successful response that carries retData,
     * and reset to 1 by onRefresh.
     */
    private int pageIndex = 1;
    /**
     * Sent to the server and also used as the end-of-list threshold: any page shorter than 20
     * items ends load-more.
     */
    private int pageSize = 20;

    /**
     * True when the screen is opened for the user's own presale tasks via the "isUserSelf" extra;
     * false when the extra is absent.
     */
    boolean isUserSelf = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        isUserSelf = getIntent().getBooleanExtra("isUserSelf",false);
        String title = isUserSelf ? "预售任务" :"预售";
        initTitleLayout(title);

        // The add button is hidden in self mode, and even when shown a click still needs the
        // presale_edit permission.
        findViewById(R.id.add_new).setVisibility(isUserSelf ? View.GONE : View.VISIBLE);
        findViewById(R.id.add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MyApplication.placeHasPower("presale_edit")) {
                    showMsg("无预售编辑权限");
                    return;
                }
                jumpProductDetail(null);
            }
        });


        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PresaleListAdapter(this);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Load-more reissues the same request; the previous success already advanced pageIndex, so
        // this fetches the next page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetProductList();
            }
        }, mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // A tap on menulayout opens that row's swipe menu instead of running an action;
                // the cast assumes menulayout's direct parent is a SwipeMenuLayout.
                if(view.getId() == R.id.menulayout) {
                    if(isUserSelf){
                        return;
                    }
                    SwipeMenuLayout rightEditLayout = (SwipeMenuLayout) view.getParent();
                    // Expands only a collapsed row and stores it; expanding a second row replaces
                    // the stored reference without closing the first one.
                    if (!rightEditLayout.isExpand){
                        PresaleListActivity.this.rightEditLayout = rightEditLayout ;
                        PresaleListActivity.this.rightEditLayout.smoothExpand();
                    }

                }else {
                    // Any other child tap first closes the remembered row, then dispatches on the
                    // tapped view's id.
                    if (rightEditLayout!=null){
                        rightEditLayout.smoothClose();
                    }
                    ActivityBean model = mAdapter.getData().get(position);
                    if (view.getId() == R.id.tv_action_0) {
                        jumpProductOrder(mAdapter.getData().get(position));
                    } else if (view.getId() == R.id.tv_action_1) {//统计
                        Intent intent = new Intent(PresaleListActivity.this, PresaleStasticsActivity.class);
                        intent.putExtra("data",model);
                        intent.putExtra("isUserSelf",isUserSelf);
                        pushNext(intent);
                    }else if(view.getId() == R.id.tv_action_2){//分享
                        // From the shop-side list, sharing is allowed only for super users; self
                        // mode always allows it.
                        if(!isUserSelf&&!MyApplication.isSuper()){
                            showMsg("请至个人中心-预售功能分享");
                            return;
                        }
                        showRightSelectWindow(model);
                    }else if(view.getId() == R.id.tv_action_3){//签到
                        // Sign-in is handed to the shared PresaleSignView instance, with this
                        // activity as its context.
                        PresaleSignView.shared().setData(PresaleListActivity.this,model);
                    }else if(view.getId() == R.id.btn_del){//删除
                        if(isUserSelf){
                            showMsg("请至预售功能编辑");
                            return;
                        }
                        if (!MyApplication.placeHasPower("presale_edit")) {
                            showMsg("无预售编辑权限");
                            return;
                        }
                        // The position is captured as final, and the item is read again when the
                        // user confirms.
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth((float) 0.7)
                                .setText("是否删除-"+mAdapter.getData().get(position).productName)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestDelProduct(mAdapter.getData().get(position));
                                    }
                                })
                                .setNegative("取消", null)
                                .show(getSupportFragmentManager());
                    }else {
                        // Any child id not matched above opens the edit screen, behind the same
                        // self-mode and permission gates as delete.
                        if(isUserSelf){
                            showMsg("请至预售功能编辑");
                            return;
                        }
                        if (!MyApplication.placeHasPower("presale_edit")) {
                            showMsg("无预售编辑权限");
                            return;
                        }
                        jumpProductDetail(mAdapter.getData().get(position));
                    }
                }


            }
        });


        initRefreshLayout();
        requestGetProductList();
    }

    /**
     * Two-option sheet. "Share" opens the mini program when isOpenMP is true; otherwise it opens
     * the preview page in the web view with the share URL, text and image as extras. "Poster"
     * opens the poster list.
     */
    private void showRightSelectWindow(final ActivityBean data){
            new UIActionSheet.Builder(this)
                    .addOption("分享活动", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                        @Override
                        public void onOptionClickListener() {
                            if (MyApplication.isOpenMP()) {
                                WXShareUtil.jumpToMiniProgram(data.mpShareUrl);
                            } else {
                                jumpWebUrl(data.previewUrl, data.productName, data.shareUrl, data.productName + ",快来参加吧", data.imageUrl);
                            }
                        }
                    })
                    .addOption("生成海报",Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                                @Override
                                public void onOptionClickListener() {
                                    jumpProductPoster(data);
                                }
                            })
                    .create()
                    .show();
    }

    /**
     * Removes the product by its id. On retCode "200" the list reloads from page 1; other codes
     * and failures change nothing.
     */
    private void requestDelProduct(final ActivityBean model){
        Map<String, String> params = new HashMap<>();
        params.put("productId", model.id);
        NetTools.shared().post(this, "place.activePresaleProductRemove", params, null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int code, JSONObject jsonObject) {
                        if (jsonObject.getString("retCode").equals("200")) {
                            onRefresh();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }
        );
    }

    /**
     * Page parameters are sent as strings. Self mode switches to the personal presale endpoint,
     * but paging works the same way.
     */
    private void requestGetProductList() {
        Map map = new HashMap();
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);

        String MethodName = "place.activePresaleProductList";
        if(isUserSelf){
            MethodName = "brandPersonal.getPresaleList";
        }

        NetTools.shared().post(this, MethodName, map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject jsonObject) {
                endRefresh();
                if (jsonObject.getString("retCode").equals("200")) {
                    if (jsonObject.containsKey("retData")) {
                        List<ActivityBean> list = JSON.parseArray(jsonObject.getString("retData"), ActivityBean.class);
                        // Page 1 replaces the adapter data and later pages append to it.
                        if (pageIndex == 1) {
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        // With pageSize 20, a page of 7 items calls loadMoreEnd, while a full page
                        // of 20 keeps load-more open. loadMoreComplete is called only after page 2
                        // or later.
                        if (list.size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else if(pageIndex > 1){
                            mAdapter.loadMoreComplete();
                        }
                        pageIndex++;

                        // The alert reappears after every successful non-empty page while the
                        // app-wide need_brand_bind_pay flag is set, so loading page 2 shows it
                        // again.
                        if (MyApplication.app.need_brand_bind_pay&&list.size()>0) {
                            showAlert("未绑定收款账户",
                                    "活动已下架，需绑定【微信商户支付后台】进行收款，请关注示例品牌官方公众号，在【底部菜单-提现认证】完成绑定！",
                                    "我已知晓");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                endRefresh();
                // A page-1 failure only ends the refresh. Later pages mark load-more as failed,
                // and because pageIndex is unchanged, a retry fetches the same page.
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
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        jumpProductDetail(null);
    }

    /**
     * Does nothing without a non-empty URL; each optional extra is added only when it is
     * non-empty.
     */
    void jumpWebUrl(String web, String title, String shareUrl, String content, String thumbUrl) {
        if (web != null && !web.isEmpty()) {
            Intent webIntent = new Intent(PresaleListActivity.this, WebViewActivity.class);
            webIntent.putExtra("url", web);
            if (!StringUtil.isEmpty(title)) {
                webIntent.putExtra("title", title);
            }
            if (!StringUtil.isEmpty(shareUrl)) {
                webIntent.putExtra("shareUrl", shareUrl);
            }
            if (!StringUtil.isEmpty(content)) {
                webIntent.putExtra("content", content);
            }
            if (!StringUtil.isEmpty(thumbUrl)) {
                webIntent.putExtra("thumbUrl",thumbUrl);
            }
            pushNext(webIntent);
        }
    }

    //预售订单
    private void jumpProductOrder(ActivityBean goodBean) {
        Intent intent = new Intent(this, PresaleOrderListActivity.class);
        intent.putExtra("data", goodBean);

        pushNext(intent);
    }

    //生成海报
    private void jumpProductPoster(ActivityBean goodBean) {
        Intent intent = new Intent(this, PosterListActivity.class);
        intent.putExtra("activity", goodBean);
        // Uses request code 10, the same code as the edit screen; onActivityResult does not check
        // the request code.
        pushNextWithResult(intent,10);
    }

    //预览
    private void jumpProductPreView(ActivityBean goodBean) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", goodBean.productName);
        intent.putExtra("url", goodBean.previewUrl);

        pushNext(intent);
    }

    //分享
    private void jumpProductShare(ActivityBean goodBean) {
        showShareWindow(goodBean);
    }

    //编辑
    private void jumpProductDetail(ActivityBean goodBean) {
        Intent intent = new Intent(this, PresaleDetailActivity.class);
        intent.putExtra("detail", goodBean);

        pushNextWithResult(intent,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK reloads the list from page 1, whichever screen returned it.
        if(resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * isFriend is true from the btn_friend button and false from btn_pyq; the fixed description
     * text goes with every share.
     */
    void shareWx(Boolean isFriend, ActivityBean goodBean) {
        String title = goodBean.productName;
        String description = "抢先一步,秒杀优惠不可错过";
        String web = goodBean.shareUrl;
        WXShareUtil.share(isFriend, title, description, goodBean.imageUrl, web);
    }

    private EasyPopup shareWindow;

    /**
     * The popup and its listeners are built only on the first call. The listeners capture that
     * first call's goodBean, and later calls only reshow the same window at the bottom.
     */
    private void showShareWindow(final ActivityBean goodBean) {
        if (shareWindow == null) {
            shareWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setContentView(this, R.layout.layout_share)
                    //创建PopupWindow
                    .apply();

            View friend = shareWindow.findViewById(R.id.btn_friend);
            friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Exceptions from sharing are swallowed; if shareWx throws, the window is not
                    // dismissed.
                    try {
                        shareWx(true, goodBean);
                        shareWindow.dismiss();
                    } catch (Exception e) {

                    }
                }
            });

            View pyq = shareWindow.findViewById(R.id.btn_pyq);
            pyq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        shareWx(false, goodBean);
                        shareWindow.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
        }
        shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
