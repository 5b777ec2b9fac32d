/*
 * Invite-a-friend screen: a header with a share button sits above a paged list of BrandBean
 * records from brand.getExpshareList. onCreate loads the first page and also fetches a configured
 * share link into shareUrl; shareWx uses that link, or falls back to the brand's stored shareUrl.
 * pageIndex is shared by pull-to-refresh, which resets it to 1, and by the adapter's load-more,
 * which requests its current value; each full page of 20 advances it by one.
 */
package com.pritatec.art.module.home.brand;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.home.brand.adapter.BrandShareAdater;
import com.pritatec.art.utils.AppLogUtil;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.WXShareUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandShareActivity extends BaseActivity {

    RecyclerView recyclerView;
    SpringView springView;

    BrandShareAdater adater;
    /**
     * The next page to request, starting at 1; it moves up only after a page returns the full 20
     * items.
     */
    int pageIndex = 1;

    /**
     * Stays empty until getShareUrlConfig receives a non-empty value.
     */
    String shareUrl = "";
    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setWhiteTheme();
        setContentView(R.layout.activity_brand_share);
        initTitleLayout("推荐好友-得奖励");

        initView();
        requestGetBirthday();
        getShareUrlConfig();
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
    }

    private void initView() {

        springView = findViewById(R.id.remind_no_class_spring);
        recyclerView = findViewById(R.id.remind_no_class_recycler);

        // Inflated without a parent and set as the adapter header; it also holds tv_empty, which
        // is hidden once a page returns data.
        headerView = getLayoutInflater().inflate(R.layout.layout_brand_share_header, null);

        ImageView ivShare = headerView.findViewById(R.id.btn_share);

        // RESOURCE makes Glide keep the decoded image on disk for later loads of the invite
        // button.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(this).load(R.drawable.invite_btn).apply(options).into(ivShare);

        headerView.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareWindow();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        springView.setHeader(new DefaultHeader(this));

        springView.setListener(new SpringView.OnFreshListener() {
            public void onRefresh() {

                pageIndex = 1;
                requestGetBirthday();
            }

            // Paging runs through the adapter's load-more listener below, so this hook does
            // nothing.
            public void onLoadmore() {

            }
        });

        adater = new BrandShareAdater(this);
        adater.setHeaderView(headerView);
        adater.bindToRecyclerView(recyclerView);
        // With true, the header stays visible alongside the empty view when the list has no items.
        adater.setHeaderAndEmpty(true);

        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetBirthday();
            }
        }, recyclerView);
    }


    /**
     * isFriend is true from btn_friend and false from btn_pyq.
     */
    void shareWx(boolean isFriend) {

        String url = shareUrl;

        // fall back to the brand's stored share url when none was configured
        if (!StringUtil.isNotEmpty(url)) {
            url = MyApplication.getBrandValue("shareUrl");
        }

        WXShareUtil.share(isFriend, "这个系统太好用了，忍不住把它推荐给你",
                "我正在使用「艺小粒」轻松管理校区", R.drawable.logo_white, url);

    }


    /**
     * Built on first use and reused afterwards; the listeners are attached only when it is
     * created.
     */
    private EasyPopup shareWindow;
    private void showShareWindow() {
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
                    // Any exception from logging or sharing is swallowed, and since dismiss is
                    // then skipped, the popup stays open.
                    try {
                        AppLogUtil.insertLog("邀请有礼_分享", "brand_invite_friend_share", false);

                        shareWx(true);
                        shareWindow.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
            shareWindow.findViewById(R.id.btn_pyq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppLogUtil.insertLog("邀请有礼_分享", "brand_invite_friend_share", false);

                        shareWx(false);
                        shareWindow.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
        }
        shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Requests brand.getExpshareUrl with configType course_display. Only a non-empty
     * retData.shareUrl replaces shareUrl, and an exception from a missing retData is caught and
     * logged.
     */
    private void getShareUrlConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("configType", "course_display");
        NetTools.shared().post(this, "brand.getExpshareUrl", params, null,
                true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response.getString("retCode").equals("200")) {

                            try {
                                JSONObject jsonObject = response.getJSONObject("retData");
                                String url = jsonObject.getString("shareUrl");

                                if (StringUtil.isNotEmpty(url)) {
                                    shareUrl = url;
                                }
                            } catch (Exception e) {
                                LogUtils.d("app course_display 异常");
                            }

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }


    /**
     * Posts pageSize 20 and the current pageIndex to brand.getExpshareList. It serves the first
     * load, pull-to-refresh after the reset to 1, and adapter load-more.
     */
    public void requestGetBirthday() {

        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", "20");
        map.put("pageIndex", String.valueOf(pageIndex));
        NetTools.shared().post(this, "brand.getExpshareList", map, null,
                false, new FastResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Ends the SpringView animation on every reply, whatever its retCode.
                        springView.onFinishFreshAndLoad();
                        if (response.getString("retCode").equals("200")) {

                            String json = response.getString("retData");
                            List<BrandBean> newDatas = JSONObject.parseArray(json, BrandBean.class);

                            if (newDatas.size() != 0) {
                                headerView.findViewById(R.id.tv_empty).setVisibility(View.GONE);
                            }

                            // Page 1 replaces the list (first load or refresh); later pages are
                            // appended.
                            if (pageIndex == 1) {
                                adater.setNewData(newDatas);
                            } else {
                                adater.addData(newDatas);
                            }

                            // A short page ends paging. Example: 20 items on page 2 move pageIndex
                            // to 3, while 7 items call loadMoreEnd and leave it at 2.
                            if (newDatas.size() < 20) {
                                adater.loadMoreEnd();
                            } else {
                                adater.loadMoreComplete();

                                pageIndex++;
                            }

                        } else {
                            adater.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        springView.onFinishFreshAndLoad();
                        adater.loadMoreFail();
                    }
                });
    }

}
