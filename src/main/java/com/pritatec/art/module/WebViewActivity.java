/*
 * Shows the page from the "url" extra in a WebView with JavaScript enabled and titles the screen
 * with "title" or a fixed fallback. Link loads are intercepted: tel: links open the dialer, links
 * containing the ad markers open ad screens after VIP and "ad" power checks, and all others load
 * in the same WebView. A non-empty "shareUrl" reveals a share button whose popup sends title,
 * content and thumbnail, each with a fallback. Back steps through web history before leaving,
 * while the close button leaves at once.
 */
package com.pritatec.art.module;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.home.ad.AdCardActivity;
import com.pritatec.art.module.home.ad.AdListActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.WXShareUtil;

public class WebViewActivity extends BaseActivity {
    WebView mWebView;
    private ImageView topBackBtn, topRightBtn, topClose;
    private String receiveUrlStr, receiveShareUrl, receiveContent, receiveThumbUrl;
    /**
     * A drawable resource id where 0 means none; when set, it takes precedence over thumbUrl for
     * the share thumbnail.
     */
    private int receiveThumbImage;
    private EasyPopup shareWindow;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mWebView = (WebView) findViewById(R.id.webView);
        title = getIntent().getStringExtra("title");
        receiveUrlStr = getIntent().getStringExtra("url");
        receiveShareUrl = getIntent().getStringExtra("shareUrl");
        receiveContent = getIntent().getStringExtra("content");
        receiveThumbUrl = getIntent().getStringExtra("thumbUrl");
        receiveThumbImage = getIntent().getIntExtra("thumbImage", 0);
        initTitleLayout(StringUtil.isEmpty(title) ? "艺小粒" : title);
        //加载webview 的client
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截返回的url
                if (url.startsWith("tel:")) {
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(i);
                    // The current page is reloaded after handing the number to the dialer.
                    view.reload();
                    return true;
                }
                if (url.contains("headline_ad")) {
                    //广告投放
                    jumpAdListVC();
                    return true;
                }
                if (url.contains("headline_carte")) {
                    //广告名片
                    jumpAdCardVC();
                    return true;
                }
                // Loading inside this WebView keeps every followed link in its history, which
                // goPop walks back through.
                view.loadUrl(url);
                return true;
            }
        });
        //通过WebSettings 的setJavaScriptEnabled(true);来支持javascript。
        WebSettings webSettings = mWebView.getSettings();
        // From API 21, http resources inside an https page are blocked by default; this lets http
        // images and media load and keeps http scripts blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);//打开JavaScript支持
        // Lets images from the network load.
        webSettings.setBlockNetworkImage(false);
        // Without a url the WebView stays blank, but the title bar and buttons still work.
        if (!StringUtil.isEmpty(receiveUrlStr)) {
            mWebView.loadUrl(receiveUrlStr);
        }
        topRightBtn = (ImageView) findViewById(R.id.top_right_btn);
        topBackBtn = (ImageView) findViewById(R.id.top_back_btn);
        topClose = (ImageView) findViewById(R.id.top_close);
        topClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the base goPop directly, skipping this class's history-aware override, so
                // one tap leaves the page.
                WebViewActivity.super.goPop();
            }
        });
        // The share button is made visible and wired only when a share URL was passed.
        if (!StringUtil.isEmpty(receiveShareUrl)) {
            topRightBtn.setVisibility(View.VISIBLE);
            topRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showShareWindow();
                }
            });
        }

    }

    /**
     * The VIP check comes before the "ad" power check, so a non-VIP user sees the VIP message even
     * without the power; the screen is opened with request code 77.
     */
    void jumpAdCardVC() {
        if (!MyApplication.isVipShop()) {
            MyApplication.app.showVipMsg("广告名片");
            return;
        }
        if (!MyApplication.placeHasPower("ad")) {
            showMsg("权限不足");
            return;
        }
        Intent intent = new Intent(this, AdCardActivity.class);
        pushNextWithResult(intent, 77);//广告名片
    }

    /**
     * Same checks as jumpAdCardVC, opening the ad list with request code 88.
     */
    void jumpAdListVC() {
        if (!MyApplication.isVipShop()) {
            MyApplication.app.showVipMsg("广告投放");
            return;
        }
        if (!MyApplication.placeHasPower("ad")) {
            showMsg("权限不足");
            return;
        }
        Intent intent = new Intent(this, AdListActivity.class);
        pushNextWithResult(intent, 88);//广告投放
    }

    /**
     * The popup is built on the first call and reused afterwards. If shareWx throws, the exception
     * is dropped and dismiss is skipped, so the popup stays open.
     */
    private void showShareWindow() {
        if (shareWindow == null) {
            shareWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setContentView(this, R.layout.layout_share)
                    .apply();
            View friendView = shareWindow.findViewById(R.id.btn_friend);
            friendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        shareWx(true);
                        shareWindow.dismiss();
                    } catch (Exception e) {
                    }

                }
            });
            View pyqView = shareWindow.findViewById(R.id.btn_pyq);
            pyqView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        shareWx(false);
                        shareWindow.dismiss();
                    } catch (Exception e) {
                    }

                }
            });
        }
        // Anchored to the bottom of the whole window.
        shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * isFriend is true from the btn_friend button and false from btn_pyq. The thumbnail is the
     * resource id if it is non-zero, otherwise thumbUrl, otherwise the brand's "logoImage"; for
     * example, thumbImage 0 with an empty thumbUrl shares the brand logo.
     */
    void shareWx(Boolean isFriend) {
        String shareTitle = title;
        if (StringUtil.isEmpty(shareTitle)) {
            shareTitle = "来自艺小粒的一条消息";
        }
        String shareContent = receiveContent;
        if (StringUtil.isEmpty(shareContent)) {
            shareContent = "立即查看";
        }
        String url = receiveShareUrl;
        String imgUrl = StringUtil.isEmpty(receiveThumbUrl) ? MyApplication.getBrandValue("logoImage") : receiveThumbUrl;
        if (receiveThumbImage != 0) {
            WXShareUtil.share(isFriend, shareTitle, shareContent, receiveThumbImage, url);
        } else {
            WXShareUtil.share(isFriend, shareTitle, shareContent, imgUrl, url);
        }

    }

    @Override
    public void goPop() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();//返回上个页面
        } else {
            super.goPop();
        }
    }
}
