/*
 * Shows an app-update prompt in a non-cancelable AlertDialog and can download the APK through
 * XUpdate with a progress bar. The constructor builds the view once; callers then call setData to
 * fill the text and URLs and reset the state, and then call show. The update button first
 * downloads the APK; after a failed download the same button instead opens a download web page
 * through a VIEW intent. The isDownOk flag decides which of the two the button does; setData sets
 * it to true and onError sets it to false.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.liaoinstan.springview.utils.DensityUtil;
import com.pritatec.art.R;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.utils.ActivityUtils;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.StringUtil;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.widget.NumberProgressBar;

import java.io.File;

public class UpLoadDialog {
    private Context context;
    private ImageView ivClose;
    private TextView btnUpdate;

    private static UpLoadDialog instance;

    private TextView tvTitle;
    private TextView tvContent;
    AlertDialog dialog;
    private NumberProgressBar mNumberProgressBar;
    EasyPopup pickerPopu;
    String apkDownUrl;
    String downloadH5Url;
    /**
     * True while the update button should download the APK; false after a failed download, when
     * the button opens the download page instead.
     */
    private boolean isDownOk = true;
    String downApkDefaultUrl = "https://downloads.example/download/upload/upload.php?action=new_app";

    public UpLoadDialog(Context context) {
        this.context = context;
        initData();
    }

    private void initData() {
        if (pickerPopu == null) {
            dialog = new AlertDialog.Builder(context,R.style.AlertDialog2).create();

            View view = LayoutInflater.from(context).inflate(R.layout.popu_upload, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            dialog.setView(view);
            // Not cancelable, so back presses and outside taps leave it open; the close icon is
            // the only way out in this layout, and setData hides that icon for forced updates.
            dialog.setCancelable(false);
            mNumberProgressBar = view.findViewById(R.id.npb_progress);
            mNumberProgressBar.setProgressTextColor(ContextCompat.getColor(context, R.color.colorTheme));
            mNumberProgressBar.setReachedBarColor(ContextCompat.getColor(context, R.color.red));
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            btnUpdate = view.findViewById(R.id.btn_commit);
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chooses between the in-app download and the download page, as left by the
                    // last setData call or download error.
                    if (isDownOk) {
                        downApp();
                    } else {
                        jumpH5ToDown();
                    }
                }
            });
            ivClose = view.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置不可见
                    ActivityUtils.getInstance().setUpdateViewActivity(null);
                    // Dismisses only after null has been passed to
                    // ActivityUtils.setUpdateViewActivity.
                    UpLoadDialog.this.dialog.dismiss();
                }
            });
        }
    }

    void jumpH5ToDown() {
        Uri uri;
        // Falls back to a fixed app-store page when setData supplied no download-page URL.
        if (StringUtil.isEmpty(downloadH5Url)) {
            uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.pritatec.art");
        } else {
            uri = Uri.parse(downloadH5Url);
        }
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // NEW_TASK lets startActivity work even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    void downApp() {
        String downUrl = apkDownUrl;
        // A missing APK URL falls back to downApkDefaultUrl.
        if (StringUtil.isEmpty(downUrl)) {
            downUrl = downApkDefaultUrl;
        }
        // apkCacheDir points XUpdate at the app's external cache directory for the downloaded
        // file.
        XUpdate.newBuild(context)
                .apkCacheDir(context.getExternalCacheDir().getPath())
                .build().download(downUrl, new OnFileDownloadListener() {
            @Override
            public void onStart() {
                LogUtils.d("onStart xxx");
                // Resets the bar and shows it in place of the update button while the download
                // runs.
                mNumberProgressBar.setProgress(0);
                mNumberProgressBar.setVisibility(View.VISIBLE);
                btnUpdate.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(float progress, long total) {
                LogUtils.d("pro ===" + progress + "total==" + total);
                // progress is treated as a fraction of 1, so 0.456 becomes 45.6 and rounds to 46
                // on a bar whose max is 100.
                float p = progress * 100;
                LogUtils.d("zzzzz" + Math.round(p));
                mNumberProgressBar.setProgress(Math.round(progress * 100));
                mNumberProgressBar.setMax(100);
            }

            @Override
            public boolean onCompleted(File file) {
                return true;
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.d("error xxx === " + throwable.getLocalizedMessage());
                // Brings the button back, now labelled for the download page, and clears isDownOk
                // so the next tap calls jumpH5ToDown.
                mNumberProgressBar.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.VISIBLE);
                isDownOk = false;
                btnUpdate.setText("跳转至下载页");
            }
        });

    }

    /**
     * Passes null as apkUrl, which leaves downApp to choose the APK URL itself.
     */
    public void setData(String title, String content, boolean isForceUpdate, String downUrl) {
        setData(title, content, isForceUpdate, downUrl, null);
    }


    /**
     * downUrl is the web page used by jumpH5ToDown and apkUrl the file used by downApp; this also
     * resets the progress bar, the button label and isDownOk, so a reused dialog starts again in
     * download mode.
     */
    public void setData(String title, String content, boolean isForceUpdate, String downUrl, String apkUrl) {
        tvContent.setText(content);
        tvTitle.setText(title);
        this.downloadH5Url = downUrl;
        // Forced updates hide the close icon; because the dialog is not cancelable, it then cannot
        // be dismissed from this view.
        this.ivClose.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        mNumberProgressBar.setVisibility(View.GONE);
        btnUpdate.setVisibility(View.VISIBLE);
        isDownOk = true;
        this.apkDownUrl = apkUrl;
        btnUpdate.setText("立即升级");
    }

    public void show() {
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // Sized after show(): the width is the screen width minus 100 dp as converted by
        // DensityUtil, and the height wraps the content.
        dialogWindow.setLayout(context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(100), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showInstallButton(final File apkFile) {
    }

    private void onInstallApk() {
    }
}
