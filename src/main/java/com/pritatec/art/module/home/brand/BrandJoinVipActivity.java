/*
 * Shows a web page in a ProgressWebView on a screen whose back button is hidden and whose close
 * icon finishes it with a slide-down animation. The title and URL come from the "title" and "url"
 * Intent extras, falling back to the field defaults when an extra is empty.
 */
package com.pritatec.art.module.home.brand;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.utils.ProgressWebView;
import com.pritatec.art.utils.StringUtil;

public class BrandJoinVipActivity extends BaseActivity {

    /**
     * Default title, replaced by a non-empty "title" extra.
     */
    private String title = "PRO版本";
    /**
     * Default page address, replaced by a non-empty "url" extra.
     */
    private String receiveUrlStr = "http://h5.app.example/index.php/public/introduction?hideFooter=1";
    ProgressWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_join_vip);
        setWhiteTheme();
        TextView tvTitle = (TextView) findViewById(R.id.top_title);
        // The back button is hidden, leaving the close icon on the right as the on-screen exit.
        findViewById(R.id.top_back_btn).setVisibility(View.GONE);

        String _title = getIntent().getStringExtra("title");
        if (!StringUtil.isEmpty(_title)) {
            title = _title;
        }
        tvTitle.setText(title);

        String urlStr = getIntent().getStringExtra("url");
        if (!StringUtil.isEmpty(urlStr)) {
            receiveUrlStr = urlStr;
        }

        //right
        ImageView ivRight = (ImageView) findViewById(R.id.top_right_btn);
        ivRight.setVisibility(View.VISIBLE);
        // Padding in pixels shrinks the close icon inside its button area.
        ivRight.setPadding(25, 25, 25, 25);
        ivRight.setImageResource(R.drawable.close_black);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish to replace the default exit animation.
                overridePendingTransition(R.anim.ani_myani_1, R.anim.slide_bottom_out);
            }
        });

        mWebView = (ProgressWebView) findViewById(R.id.webView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, and returning true stops the default
                // handling.
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSet = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, mixed content loads in compatibility mode.
            webSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSet.setJavaScriptEnabled(true); // 设置是否支持Javascript
        webSet.setBlockNetworkImage(false);

        // Loads only a non-empty address.
        if (!StringUtil.isEmpty(receiveUrlStr)) {
            mWebView.loadUrl(receiveUrlStr);
        }
    }


}
