/*
 * Shows a place's sign-in code as an image and lets the user refresh it or save a long-term copy
 * to the device. getSignCode chooses one of two server requests by MyApplication.isOpenMP(). Both
 * requests turn the reply into a bitmap and remember it in downImage. They then either display it
 * or, for a long-term request with write permission, save it and post to the handler, which shows
 * a toast and passes the saved path to MBitmapUtil.notifyPic. The refresh button and a one-shot
 * timer both repeat the plain request, and after a permission grant the result callback saves
 * whatever bitmap downImage holds at that moment.
 */
package com.pritatec.art.module.home.bookCourse;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.dialog.PermissionsExplainDialog;
import com.pritatec.art.utils.MBitmapUtil;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.qiniu.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SignInActivity extends BaseActivity implements View.OnClickListener{

    private Button btnLong;
    private ImageView ivQrCode;
    /**
     * Runs task once; it is started in onCreate and cancelled in onStop.
     */
    Timer timer = new Timer();
    private LinearLayout buttonRefresh;
    /**
     * java.util.Timer runs this on its own background thread, not on the main thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            getSignCode(false);
        }
    };
    /**
     * The Handler is bound to the thread that creates the activity, so the toast and notifyPic run
     * there. The message content is ignored, and path must be assigned before sendEmptyMessage, as
     * both save paths do.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            showMsg("图片已下载到相册");
            MBitmapUtil.notifyPic(SignInActivity.this,path);
        }
    };
    /**
     * The last bitmap received from either request, kept so that a permission grant arriving later
     * can still save it.
     */
    private Bitmap downImage;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        initView();
        getSignCode(false);

        // 600000 ms is 10 minutes; schedule with only a delay runs the task a single time, not
        // repeatedly.
        timer.schedule(task,600000);
        buttonRefresh.setOnClickListener(this);//刷新二维码
    }

    void initView(){
        initTitleLayout("签到码");
        btnLong = findViewById(R.id.btn_long);
        ivQrCode = findViewById(R.id.iv_qr_code);
        buttonRefresh = findViewById(R.id.layout_refresh);

        // The top-right button is hidden here but still gets its icon, its padding and a click
        // handler that opens the action sheet.
        ImageView button = findViewById(R.id.top_right_btn_2);
        button.setVisibility(View.GONE);
        button.setImageResource(R.drawable.menu_dot);
        button.setPadding(8, 8, 8, 8);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightWindow();
            }
        });

        btnLong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true adds longTerm=1 to the request and makes the result be saved rather
                // than only displayed.
                getSignCode(true);
            }
        });
    }

    /**
     * getPlaceSignMPCode runs when MyApplication.isOpenMP() returns true and getPlaceSignUrl runs
     * otherwise; isLong is passed through unchanged.
     */
    void getSignCode(boolean isLong){
        if(MyApplication.isOpenMP()){
            getPlaceSignMPCode(isLong);
        }else{
            getPlaceSignUrl(isLong);
        }
    }


    private void showRightWindow() {
        new UIActionSheet.Builder(this)
                .addOption("签到设置", Color.parseColor("#333333"),new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        //TODO: 处理签到设置点击事件
                    }
                })
                .create().show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_refresh) {
            getSignCode(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending ten-minute refresh so it does not fire after the activity stops.
        timer.cancel();
    }

    /**
     * Posts type "signin" and, for long-term codes, longTerm "1"; the reply's retData.codeImg
     * string is turned into a bitmap by MBitmapUtil.stringToBitmap.
     */
    private void getPlaceSignMPCode(boolean isLong){
        Map<String,String> param = new HashMap<>();
        param.put("type","signin");
        if(isLong){
            param.put("longTerm","1");
        }
        NetTools.shared().post(this, "place.getWxaCode", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if(response.getString("retCode").equals("200")){
                    JSONObject obj = response.getJSONObject("retData");
                    String url = obj.getString("codeImg");
                    if(!StringUtils.isNullOrEmpty(url)){
                        Bitmap bitmap = MBitmapUtil.stringToBitmap(url);
                        downImage = bitmap;
                        // The short-circuit limits the permission check and its dialog to
                        // long-term requests. If permission is missing, this falls to the display
                        // branch: the bitmap is shown with the refreshed message, and saving waits
                        // for the permission result.
                        if(isLong&&checkWritePermissionOK()){
                            path = MBitmapUtil.saveBitmap(bitmap,SignInActivity.this);
                            handler.sendEmptyMessage(0);
                        }else{
                            ivQrCode.setImageBitmap(bitmap);
                            showMsg("二维码已刷新");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int stcatusCode, String error_msg) {

            }
        });
    }

    /**
     * Sends the current place id instead of a type, reads retData.signUrl and turns that text into
     * a bitmap with MBitmapUtil.createImage; the rest follows getPlaceSignMPCode.
     */
    private void getPlaceSignUrl(boolean isLong){
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        if(isLong){
            params.put("longTerm","1");
        }

        NetTools.shared().post(this, "place.getSweepCodeSign", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    JSONObject obj  = response.getJSONObject("retData");
                    String url = obj.getString("signUrl");
                    if(!StringUtils.isNullOrEmpty(url)){
                        Bitmap bitmap = MBitmapUtil.createImage(url);
                        downImage = bitmap;
                        if(isLong&&checkWritePermissionOK()){
                            path = MBitmapUtil.saveBitmap(bitmap,SignInActivity.this);
                            handler.sendEmptyMessage(0);
                        }else{
                            ivQrCode.setImageBitmap(bitmap);
                            showMsg("二维码已刷新");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }


    /**
     * Below API 23 this returns true without a runtime check. From API 23 up, if
     * WRITE_EXTERNAL_STORAGE is not granted, it shows an explanation dialog whose dismissal
     * requests the permission with code 123, and it returns false so the caller does not save yet.
     */
    private boolean checkWritePermissionOK(){
        // 判断权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            new PermissionsExplainDialog().addExplain("存储权限",
                    "保存签到码到手机本地需要使用存储权限").setDismissListener(view ->
                    ActivityCompat.requestPermissions(SignInActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123)
            ).showDialog(SignInActivity.this);

            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                // Saves downImage once the first requested permission is granted; a denial or an
                // empty result array shows a message asking the user to enable the permission in
                // system settings.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    path = MBitmapUtil.saveBitmap(downImage,SignInActivity.this);
                    handler.sendEmptyMessage(0);
                } else {
                    showMsg("请在系统设置里面打开app读写权限");
                }
                break;
        }
    }
}
