/*
 * Shows a gift poster passed in as the HomePosterBean extra "data", with an empty bean used when
 * no extra is given. The share button claims the gift by posting "brand.freeActPost" with no
 * parameters. On a 200 reply it fetches the brand detail for the current user, saves it through
 * MyApplication.saveBrand and shows a success alert. If that detail request fails, the user is
 * logged out. The right title text opens BrandEarnActivity. A share popup, built on first use,
 * sends an invitation through WXShareUtil.
 */
package com.pritatec.art.module.msg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.HomePosterBean;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.home.brand.BrandEarnActivity;
import com.pritatec.art.utils.AppLogUtil;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.WXShareUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员礼物领取
 */
public class VipGiftActivity extends BaseActivity
{

    private ImageView ivTop ;
    private TextView btnShare;
    private TextView tvMsg;
    //分享
    private EasyPopup shareWindow;

    /**
     * Starts as an empty bean so initView can read its fields when no "data" extra is supplied.
     */
    HomePosterBean homePosterBean = new HomePosterBean();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
        setContentView(R.layout.activity_vip_gift);
        initTitleLayout("叮,收到一份礼物");
        // A missing extra yields null, and the default bean above is kept.
        HomePosterBean data = (HomePosterBean) getIntent().getSerializableExtra("data");
        if(data!=null){
            this.homePosterBean = data;
        }
        initView();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        jumpEarnVC();
    }

    void jumpEarnVC(){
        Intent intent = new Intent(this, BrandEarnActivity.class);
        // Opens BrandEarnActivity with the extra "isEmp" set to true.
        intent.putExtra("isEmp",true);
        pushNext(intent);
    }


    private void initView() {
        //控件获取
        ivTop = findViewById(R.id.iv_top);
        btnShare = findViewById(R.id.btn_share);
        tvMsg = findViewById(R.id.tv_msg);
        //绑定数据
        if(StringUtil.isNotEmpty(homePosterBean.posterImageUrl)) {
            ImageLoaderManager.loadImage(this,  homePosterBean.posterImageUrl, ivTop );
        }
        if(StringUtil.isNotEmpty(homePosterBean.subTitle)) {
            tvMsg.setText(homePosterBean.subTitle);
        }
        //点击事件
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGetVip();
            }
        });
    }
    //------------------------------------viewModel-----------------------------------------

    void requestGetVip(){
        NetTools.shared().post(VipGiftActivity.this, "brand.freeActPost",null,null,true,new FastResponseHandler() {
            @Override
            public void onSuccess(int status_code, JSONObject retData) {
                // A non-200 retCode or a failure of this first call does nothing, so the claim
                // ends silently.
                if(retData.getString("retCode").equals("200")){
                    getBrandDetail();
                }
            }
            @Override
            public void onFailure(int status_code, String error_msg) {

            }
        });
    }

    private void getBrandDetail(){
        Map<String,String> request = new HashMap<>();
        // The brand detail is looked up by the user id from MyApplication.getUserId_2.
        request.put("puserId",MyApplication.getUserId_2());
        NetTools.shared().post(VipGiftActivity.this, "brand.getBrandDetailV2",request,null,true,new FastResponseHandler() {
            @Override
            public void onSuccess(int status_code, JSONObject retData) {
                // Both a 200 retCode and a "retData" key are required before parsing; otherwise
                // nothing is saved and no alert is shown.
                if(retData.getString("retCode").equals("200") && retData.containsKey("retData")){
                    BrandBean brandBean = JSON.parseObject(retData.getString("retData"),BrandBean.class);
                    MyApplication.saveBrand(brandBean);
                    VipGiftActivity.this.showAlert("\uD83C\uDF89领取成功");
                }
            }
            @Override
            public void onFailure(int status_code, String error_msg) {
                // Any failure of this second request logs the user out.
                Logout();
            }
        });
    }

    void shareWx(boolean isFriend){
        // The link shared is the "shareUrl" value read through MyApplication.getBrandValue; the
        // title, description and logo are fixed.
        String shareUrl = MyApplication.getBrandValue("shareUrl");
        WXShareUtil.share(isFriend,"我正在使用「艺小粒」轻松管理校区","很好用，忍不住把它推荐给你",R.drawable.logo_white,shareUrl);
    }

    private void showShareWindow(){
        // Built once and reused, so the button listeners are only attached on the first call.
        if(shareWindow==null){
            shareWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setContentView(this, R.layout.layout_share)
                    .apply();

            shareWindow.findViewById(R.id.btn_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exceptions are swallowed; if logging or sharing throws, dismiss is skipped
                    // and the popup stays open.
                    try{
                        AppLogUtil.insertLog("邀请有礼_分享","brand_invite_friend_share",false);
                        shareWx(true);
                        shareWindow.dismiss();
                    }
                    catch (Exception e){

                    }
                }
            });
            shareWindow.findViewById(R.id.btn_pyq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        AppLogUtil.insertLog("邀请有礼_分享","brand_invite_friend_share",false);
                        // Same log entry as the first button; isFriend is false here instead of
                        // true.
                        shareWx(false);
                        shareWindow.dismiss();
                    }
                    catch (Exception e){

                    }
                }
            });
        }

        // Shown against the window's decor view, anchored to the bottom edge with no offset.
        shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }



}
