/*
 * Shows a protocol's preview page in a WebView and lets the user ask for the signed protocol to be
 * voided. onCreate reads the ProtocolBean and the URL from the launching Intent. The right title
 * text opens a confirm dialog whose positive button posts placeUser.nullifySign with the bean's
 * userSignId. On a 200 retCode the activity finishes with RESULT_OK, which
 * ViperProtrolListActivity uses to reload its list. Back navigation first walks the WebView's own
 * history.
 */
package com.pritatec.art.module.home.vip.protrol;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ProtocolBean;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 预览网页
 */
public class ProtrolWebViewActivity extends BaseActivity {

    WebView mWebView;

    private String title;
    private String receiveUrlStr;

    ProtocolBean protocolBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protrol_web_view);
        initTitleAndRightText("协议详情", "作废");
        // The bean is used later only for its userSignId when voiding.
        this.protocolBean = (ProtocolBean) getIntent().getSerializableExtra("data");

        mWebView = (WebView) findViewById(R.id.webView);
        this.title = "协议详情";
        this.receiveUrlStr = getIntent().getStringExtra("url");

        WebSettings webSettings = mWebView.getSettings();
        // Mixed content mode exists only from Lollipop on, so older devices keep their default;
        // compatibility mode lets an https page load some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setJavaScriptEnabled(true);
        //允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        // An empty or missing url leaves the view blank instead of loading anything.
        if (!StringUtil.isEmpty(this.receiveUrlStr))
            mWebView.loadUrl(this.receiveUrlStr);

        // Loading each clicked link in this same view and returning true keeps navigation inside
        // the app and adds pages to the back history that goPop walks.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        new CircleDialog.Builder()
                .setTitle("作废协议")
                .setWidth(0.7f)
                .setText("作废已签署协议需会员本人同意，发起作废申请后请联系会员在【约课端-个人中心-电子协议】同意作废！")
                .setPositive("确认作废", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestCancelProtrol();
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    private void requestCancelProtrol() {
        Map<String, String> params = new HashMap<>();
        params.put("userSignId", protocolBean.userSignId);
        NetTools.shared().post(this, "placeUser.nullifySign", params, null,
                false, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Any other retCode leaves the screen open with no result set, and so does
                        // a failure.
                        if (response.getString("retCode").equals("200")) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    //点击返回上一页面而不是退出浏览器
    @Override
    public void goPop() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.goPop();
        }
    }

}
