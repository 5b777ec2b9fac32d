/*
 * Builds a poster image of one practice-journal entry and lets the user save it or share it to
 * WeChat. onCreate reads the entry from the "data" extra, binds the views, fills them, and asks
 * the server for a code image. Only a successful reply with a non-empty codeImg calls
 * makePosterActivity, which shows a progress dialog and, after 1.5 seconds, draws the ScrollView
 * into picBitMap. The three buttons first pass a storage-permission check. When the permission is
 * still pending, onRequestPermissionsResult repeats the same action, keyed by request codes 123,
 * 124 and 125.
 */
package com.pritatec.art.module.home.poster;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.joooonho.SelectableRoundedImageView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.JournalRecordBean;
import com.pritatec.art.customview.com.lzy.ninegrid.NGImageInfo;
import com.pritatec.art.customview.com.lzy.ninegrid.NineGridView;
import com.pritatec.art.customview.com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.pritatec.art.dialog.PermissionsExplainDialog;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.MBitmapUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigProgress;
import com.mylhyl.circledialog.params.ProgressParams;
import com.qiniu.android.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserJournalPosterActivity extends BaseActivity {

    private ScrollView scrollActivity;
    private ImageView ivActivity;
    private SelectableRoundedImageView ivUser;
    private TextView tvUserName;
    private TextView tvDesp;
    private TextView tvContent;
    private TextView tvTime;
    private ImageView ivDefault;
    private NineGridView imageLayout;
    private ImageView ivAcitivityQr;
    private SelectableRoundedImageView ivBrand;
    private TextView tvBrandName;
    private TextView tvPhone;
    private ConstraintLayout layoutImage;

    private ImageView ivIcon;
    private LinearLayout layoutBottom;
    private TextView tvCourseName;

    private ImageView btnDown;
    private ImageView btnFriend;
    private ImageView btnPyq;

    /**
     * Stays null until the delayed capture in makePosterActivity runs; downPic checks it before
     * saving anything.
     */
    private Bitmap picBitMap =null;
    /**
     * Read in onCreate before initView, and both initView and bindActivityPosterData dereference
     * it without a null check, so the "data" extra must be present.
     */
    JournalRecordBean selectActivity;
    /**
     * Set from the server's codeImg only when it is non-empty, then handed to
     * MBitmapUtil.stringToBitmap for the QR view.
     */
    private String qrImageUrl = null;
    private BaseCircleDialog dialogFragment;

    /**
     * Written by downPic and read afterwards by the handler's toast message and by both share
     * methods.
     */
    String picPath ;
    /**
     * Created on the main thread, so the save message and the delayed capture Runnable both run on
     * the UI thread; onDestroy clears both.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showMsg("图片已下载到相册");
            MBitmapUtil.notifyPic(UserJournalPosterActivity.this,picPath);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_journal_poster);

        // The entry comes from a Serializable extra, so this is a deserialized instance rather
        // than the caller's own object.
        selectActivity = (JournalRecordBean) getIntent().getSerializableExtra("data");
        initView();
        bindActivityPosterData();
        getPlaceSignMPCode();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 3.0, 15dp gives
     * 15*3+0.5=45.5, which becomes 45, and at density 1.5 it gives 22.5+0.5=23.
     */
    public static int dp2px(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    void bindActivityPosterData(){
        // The brand logo, brand name and phone number come from app-wide state in MyApplication,
        // not from the journal entry.
        ImageLoaderManager.loadImage(this, MyApplication.getBrandValue("logoImage"), ivBrand,R.drawable.default_mili);
        ImageLoaderManager.loadImage(this, selectActivity.avatarUrl, ivUser,R.drawable.default_mili);
        tvUserName.setText(selectActivity.trueName);
        tvBrandName.setText(MyApplication.getBrand().brandName);
        tvPhone.setText(MyApplication.getPlaceValue("mobilePhone"));
        tvContent.setText(selectActivity.remark);
        tvDesp.setText("这是我的练习日记，一起来见证我的蜕变！");
        // Concatenating with "" turns any value into text; a null createDate is shown as "null".
        tvTime.setText(selectActivity.createDate + "");
        tvCourseName.setText("#" + selectActivity.courseName +"#");

        if (selectActivity.imageList != null && selectActivity.imageList.size() > 0){
            imageLayout.setVisibility(View.VISIBLE);
            // 6张及以上显示6张，4到5张显示4张（2*2），少于4张只显示1张

            ArrayList<NGImageInfo> sigImageInfo = new ArrayList<>();
            // Each branch caps the list by the total count; 8 URLs stop at 6 items, 5 URLs stop at
            // 4 so the fifth is skipped, and 3 URLs stop after the first.
            for (String url : selectActivity.imageList) {
                if (selectActivity.imageList.size() >= 6 && sigImageInfo.size() == 6 ){
                    break;
                }else if (selectActivity.imageList.size() >= 4 && selectActivity.imageList.size() < 6 && sigImageInfo.size() == 4 ){
                    break;
                }else if (selectActivity.imageList.size() < 4  && sigImageInfo.size() == 1 ){
                    break;
                }else {
                    NGImageInfo item = new NGImageInfo();
                    item.setThumbnailUrl(url);
                    item.setBigImageUrl(url);
                    sigImageInfo.add(item);
                }
            }
            // Four images get 15dp on both sides and a single image only on the left; six images
            // keep the layout's own padding.
            if (sigImageInfo.size() == 4 ){
                imageLayout.setPadding(dp2px(this,15), 0, dp2px(this,15), 0);
            }else if (sigImageInfo.size() == 1 ){
                imageLayout.setPadding(dp2px(this,15), 0, 0, 0);

            }
            // The adapter receives the trimmed list, so the grid and its click preview only know
            // the kept images.
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(this, sigImageInfo);
            imageLayout.setAdapter(adapter);

        }
    }
    private void initView() {
        initTitleLayout("海报分享");

        scrollActivity = (ScrollView) findViewById(R.id.scroll_activity);
        ivActivity = (ImageView) findViewById(R.id.iv_activity);
        ivUser = (SelectableRoundedImageView) findViewById(R.id.iv_user);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvDesp = (TextView) findViewById(R.id.tv_desp);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivDefault = (ImageView) findViewById(R.id.iv_default);
        imageLayout = (NineGridView) findViewById(R.id.imageLayout);
        ivAcitivityQr = (ImageView) findViewById(R.id.iv_acitivity_qr);
        ivBrand = (SelectableRoundedImageView) findViewById(R.id.iv_brand);
        tvBrandName = (TextView) findViewById(R.id.tv_brand_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        layoutImage = (ConstraintLayout) findViewById(R.id.layout_image);

        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        btnDown = (ImageView) findViewById(R.id.btn_down);
        btnFriend = (ImageView) findViewById(R.id.btn_friend);
        btnPyq = (ImageView) findViewById(R.id.btn_pyq);
        tvCourseName = (TextView) findViewById(R.id.tv_course_name);

        // Picks between the placeholder and the grid before binding; bindActivityPosterData sets
        // the grid VISIBLE again in the same case.
        if (selectActivity.imageList != null && selectActivity.imageList.size() > 0 ){
            ivDefault.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
        }else {
            ivDefault.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
        }
        // Request codes 123, 124 and 125 must match the cases in onRequestPermissionsResult, or a
        // granted permission would not resume the click.
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkWritePermissionOK(123)){
                    downPic(true);
                }
            }
        });

        btnFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkWritePermissionOK(124)){
                    shareWxFriend();
                }
            }
        });

        btnPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkWritePermissionOK(125)){
                    shareWxPyq();
                }
            }
        });
    }

    /**
     * isToas is true only for the save button; the share paths pass false, so they save the file
     * silently before sharing it.
     */
    void downPic(boolean isToas){
        if (picBitMap == null){
            showAlert("照片生成错误");
            return;
        }
        // The handler message is sent only after picPath is set, so the toast and the media-scan
        // notification use the new file.
        picPath = MBitmapUtil.saveBitmap(picBitMap,this);
        if (isToas){
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Shares to the WeChat timeline; each tap writes a fresh file through downPic first.
     */
    private void shareWxPyq(){
        downPic(false);
        shareWx(picPath,false);
    }

    private void shareWxFriend(){
        downPic(false);
        shareWx(picPath,true);
    }



    /**
     * 分享到微信
     *
     * @param path 海报图片路径
     * @param isFriend true 分享给好友，false 分享到朋友圈
     */
    private void shareWx(String path ,boolean isFriend) {


        // Both branches differ only in the target WeChat activity; any exception, including a
        // missing app or a bad path, is logged and otherwise ignored.
        try {

            if (isFriend) {
                // The authority is the package name plus ".fileProvider", and it must match the
                // provider declared in the manifest, or getUriForFile throws.
                Uri imageUri = FileProvider.getUriForFile(
                        this,
                        getPackageName()+".fileProvider",
                        new File(path));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/*");
                // An explicit component sends the image straight to WeChat's share-to-friend
                // screen instead of showing a chooser.
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(comp);
                // Request code 101 has no handling of its own, since onActivityResult only calls
                // super.
                startActivityForResult(intent, 101);
            } else {
                Uri imageUri = FileProvider.getUriForFile(
                        this,
                        getPackageName()+".fileProvider",
                        new File(path));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/*");
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.setComponent(comp);
                startActivityForResult(intent, 101);
            }

        } catch (Exception ex) {
            LogUtils.d("zzz" + ex.getLocalizedMessage());
        }
    }

    void makePosterActivity(){
        // Without an entry nothing is drawn, so picBitMap stays null and the buttons report the
        // generation error.
        if(selectActivity == null){
            return;
        }

        // The dialog cannot be cancelled by the user; only the delayed Runnable below dismisses
        // it.
        dialogFragment = new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setWidth(0.6f)
                .setProgressText("海报生成中...")
                .configProgress(new ConfigProgress() {
                    @Override
                    public void onConfig(ProgressParams params) {

                    }
                })
                .setProgressStyle(1)
                .setCloseGravity(353)
                .setClosePadding(new int[]{0, 0, 3, 3})
                .setOnCancelListener(null)
                .show(getSupportFragmentManager());

        // The QR bitmap is set before the delay starts, so it is already in the view when the
        // capture is drawn.
        if (qrImageUrl != null) {
            ivAcitivityQr.setImageBitmap(MBitmapUtil.stringToBitmap(qrImageUrl));
        }

        // Whatever has not been drawn into the views when the 1.5-second delay ends is missing
        // from the captured poster.
        handler.postDelayed(new Runnable() {

            @Override

            public void run() {
            Bitmap saveBit =  getScrollScreenShot(scrollActivity);
            picBitMap = saveBit;
            // The capture is also shown in ivIcon as a preview, and dismissAllowingStateLoss
            // avoids an exception if the activity's state has already been saved.
            ivIcon.setImageBitmap(picBitMap);
            dialogFragment.dismissAllowingStateLoss();
            }
        }, 1500); // 1.5秒后截取海报

    }




    @Override
    protected void onDestroy() {
        // Drops the pending capture Runnable and any queued toast message, so neither touches
        // views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);

    }


    /**
     * scrollView页面截长图
     *
     * @param scrollView 要截图的scrollView
     * @return 截好的长图
     */
    public Bitmap getScrollScreenShot(ScrollView scrollView) {
        // Returns null when scrollView is null; otherwise the bitmap always has a width-based
        // size, whatever the content's real height is.
        int h = 0;
        Bitmap bitmap = null;
        if (scrollView != null) {

            // The width is the display width, and the height keeps a fixed 375:720 ratio; a
            // 1080px-wide display gives 1080*720/375=2073.6, which truncates to 2073.
            int w = getWindowManager().getDefaultDisplay().getWidth();
            h = getWindowManager().getDefaultDisplay().getWidth()*720/375;
            if(h > 0 ) {
                //创建位图
                bitmap = Bitmap.createBitmap(w,h,
                        Bitmap.Config.RGB_565);
                //将scrollView的长图绘制到位图上
                final Canvas canvas = new Canvas(bitmap);
                // draw renders the ScrollView's child from its current scroll offset, clipped to
                // the bitmap's bounds.
                scrollView.draw(canvas);
            }
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getPlaceSignMPCode(){

        Map<String, String> map = new HashMap<>();
        // The type value includes a trailing space and is sent exactly as written.
        map.put("type", "home ");
        NetTools.shared().post(this, "place.getWxaCode", map,
                null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {

                        // Only retCode "200" with a non-empty codeImg leads to a poster; other
                        // replies, like the empty onFailure, leave picBitMap null.
                        if (response.getString("retCode").equals("200")) {
                            JSONObject retData =response.getJSONObject("retData");
                            String reCodeImg =  retData.getString("codeImg");
                            if (!StringUtils.isNullOrEmpty(reCodeImg)){
                                qrImageUrl = reCodeImg;
                                makePosterActivity();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }


    /**
     * Below API 23 the permission is granted at install, so this returns true at once.
     */
    private boolean checkWritePermissionOK(int RequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // The system request is made only when the explanation dialog is dismissed.
                // Returning false makes the caller wait for onRequestPermissionsResult instead of
                // acting now.
                new PermissionsExplainDialog()
                        .addExplain("存储权限", "该功能海报会保存到手机本地，需要使用存储权限")
                        .setDismissListener(view -> ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                RequestCode))
                        .showDialog(this);

                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each case reruns the click that asked for the permission, and any code outside 123 to
        // 125 is ignored.
        switch (requestCode) {
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    downPic(true);
                } else {

                    // 用户拒绝后提示去系统设置中打开权限

                    showMsg("请在系统设置里面打开app读写权限");
                }
                return;
            }
            case 124: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    shareWxFriend();

                } else {

                    // 用户拒绝后提示去系统设置中打开权限

                    showMsg("请在系统设置里面打开app读写权限");
                }
                return;
            }
            case 125: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    shareWxPyq();

                } else {

                    // 用户拒绝后提示去系统设置中打开权限

                    showMsg("请在系统设置里面打开app读写权限");
                }
                return;
            }
        }
    }
}
