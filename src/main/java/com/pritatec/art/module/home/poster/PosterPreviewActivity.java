/*
 * Builds a poster image from one of two on-screen layouts, snapshots it into a bitmap, then saves
 * it to the gallery or hands it to a chat app's share screens. When the "poster" template's typeId
 * is "2", the activity layout is filled from the "activity" extra and store data held in
 * posterContentBean. Otherwise a fixed template image, brand logo and booking QR code are used.
 * The QR code comes from the server when MyApplication.isOpenMP() is true and is generated locally
 * otherwise. A delayed snapshot stores the result in picBitMap, which the download and share
 * buttons use after the storage permission check.
 */
package com.pritatec.art.module.home.poster;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.PosterSectionBean;
import com.pritatec.art.bean.requestBean.PosterContentBean;
import com.pritatec.art.dialog.PermissionsExplainDialog;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.MBitmapUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigProgress;
import com.mylhyl.circledialog.params.ProgressParams;
import com.qiniu.android.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PosterPreviewActivity extends BaseActivity {
    /**
     * Latest poster snapshot; null until a delayed snapshot has run, and downPic refuses to save
     * while it is null.
     */
    private Bitmap picBitMap = null;
    private ImageView btnDown;
    private ImageView ivActivity;
    private ImageView ivDay;
    private ImageView ivDayLogo;
    private ImageView ivDayQr;
    private ImageView ivIcon;
    private ImageView ivAcitivityQr;
    private ImageView btnFriend;
    private ImageView btnPyq;
    private ScrollView scrollDay;
    private ScrollView scrollActivity;

    private RelativeLayout layoutBg;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvTime;
    private TextView tvType;
    private TextView tvBrandName;
    private TextView tvPhoneAddress;

    private BaseCircleDialog dialogFragment;
    /**
     * Template from the "poster" extra; typeId "2" selects the activity layout, and its image URL
     * and colours style the poster.
     */
    private PosterSectionBean.PosterBean selectPower;
    ActivityBean selectActivity;
    /**
     * Text and QR data for the activity poster: filled by bindActivityPosterData and the QR steps,
     * sent to the editor and replaced by the editor's result.
     */
    PosterContentBean posterContentBean = new PosterContentBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_preview);
        PosterSectionBean.PosterBean bean = (PosterSectionBean.PosterBean) getIntent().getSerializableExtra("poster");
        selectActivity = (ActivityBean) getIntent().getSerializableExtra("activity");
        if (bean != null) selectPower = bean;
        // initView must run before either branch because both branches write into the views it
        // looks up.
        initView();
        if (selectPower.typeId.equals("2")) {//活动分享
            bindActivityPosterData();
            // With the flag set, the QR code is fetched asynchronously and makePosterActivity runs
            // only from the success callback; otherwise the QR code is built here and the poster
            // is made at once.
            if (MyApplication.isOpenMP()){//开通小程序
                ivAcitivityQr.setBackgroundResource(R.drawable.corner4_white);
                getPlaceSignMPCode();
            }else{//未开通小程序
                String url = selectActivity.shareUrl;
                try {//二维码
                    // The local QR code is kept as a string in posterContentBean.qrImage because
                    // makePosterActivity reads it from there, the same field the server response
                    // and editor result fill. If creation throws, qrImage is left as it was.
                    Bitmap qrCodeBitmap = MBitmapUtil.createImage(url, 1);
                    posterContentBean.qrImage = MBitmapUtil.bitmapToString(qrCodeBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                makePosterActivity();
            }
        } else {
            if (MyApplication.isOpenMP()){//开通小程序
                getPlaceBookMPCode();
            }else{//未开通小程序
                // The booking layout keeps no content bean, so its QR code is drawn straight into
                // ivDayQr.
                String url = MyApplication.getPlaceValue("placeSiteUrl");
                try {//二维码
                    Bitmap qrCodeBitmap = MBitmapUtil.createImage(url, 1);
                    ivDayQr.setImageBitmap(qrCodeBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                makePoster();
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 320 dp at density 3.0 gives 320 * 3 + 0.5 = 960.5, cast to 960.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Copies the template styling and activity data into views and posterContentBean;
     * makePosterActivity later writes the bean's texts into the views. Colour strings must be in a
     * form Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
     */
    void bindActivityPosterData() {
        ImageLoaderManager.loadImage(this, selectPower.imageUrl, ivActivity, R.drawable.default_mili);
        if (!StringUtil.isEmpty(selectPower.textBackgroundColor))
            layoutBg.setBackgroundColor(Color.parseColor(selectPower.textBackgroundColor));
        if (!StringUtil.isEmpty(selectPower.textColor)) {
            tvBrandName.setTextColor(Color.parseColor(selectPower.textColor));
            tvPhoneAddress.setTextColor(Color.parseColor(selectPower.textColor));
            tvName.setTextColor(Color.parseColor(selectPower.textColor));
            tvTime.setTextColor(Color.parseColor(selectPower.textColor));
            tvType.setTextColor(Color.parseColor(selectPower.textColor));
            tvPrice.setTextColor(Color.parseColor(selectPower.textColor));
        }
        tvBrandName.setText(MyApplication.getBrandValue("brandName"));
        posterContentBean.phoneNum = MyApplication.getPlaceValue("mobilePhone");
        posterContentBean.address = MyApplication.getPlaceValue("areaName") + " " + MyApplication.getPlaceValue("address");
        posterContentBean.leftTitle = selectActivity.productName;
        String time1 = "";
        String time2 = "";
        // Characters 5 to 9 are kept only for strings longer than 10; for a value laid out as
        // yyyy-MM-dd HH:mm this is the MM-dd part. If both dates are missing or short, rightTime
        // is just "至" ("to").
        if (StringUtil.isNotEmpty(selectActivity.sellStartDate) && selectActivity.sellStartDate.length() > 10) {
            time1 = selectActivity.sellStartDate.substring(5, 10);
        }
        if (StringUtil.isNotEmpty(selectActivity.sellEndDate) && selectActivity.sellEndDate.length() > 10) {
            time2 = selectActivity.sellEndDate.substring(5, 10);
        }
        posterContentBean.rightTime = time1 + "至" + time2;
        posterContentBean.rightSubTitle = "扫码开抢";
        // Category "2" replaces the date range with characters 5 to 15 of the start date alone.
        // "4" changes both subtitles, and "3" and "6" set only the left one. Any other category
        // leaves leftSubTitle as it was.
        switch (selectActivity.productCategory) {
            case "2"://秒杀
                posterContentBean.leftSubTitle = "秒杀价" + selectActivity.price + "元";
                posterContentBean.rightTime = selectActivity.sellStartDate.substring(5, 16);
                break;
            case "3":
                posterContentBean.leftSubTitle = "最低售价" + selectActivity.price + "元";
                break;
            case "4"://拼团
                posterContentBean.leftSubTitle = "拼团更优惠";
                posterContentBean.rightSubTitle = "扫码开团";
                break;
            case "6"://预售
                posterContentBean.leftSubTitle = "预售定金膨胀";
                break;
        }
    }

    private void initView() {
        // Only the activity poster gets the right-side title text, which leads to the editor
        // through onRightTextClick.
        if (selectPower.typeId.equals("2")) {
            initTitleAndRightText("海报预览", "自定义海报");
        } else {
            initTitleLayout("海报预览");
        }
        scrollDay = (ScrollView) findViewById(R.id.scroll_day);
        ivDay = (ImageView) findViewById(R.id.iv_day);
        ivDayLogo = (ImageView) findViewById(R.id.iv_day_logo);
        ivDayQr = (ImageView) findViewById(R.id.iv_day_qr);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        btnDown = findViewById(R.id.btn_down);
        btnFriend = findViewById(R.id.btn_friend);
        btnPyq = findViewById(R.id.btn_pyq);
        scrollActivity = (ScrollView) findViewById(R.id.scroll_activity);
        ivActivity = findViewById(R.id.iv_activity);
        tvPhoneAddress = findViewById(R.id.tv_phone_address);

        layoutBg = findViewById(R.id.layout_bg_poster);
        ivAcitivityQr = findViewById(R.id.iv_acitivity_qr);
        tvName = findViewById(R.id.tv_name);
        tvPrice = findViewById(R.id.tv_price);
        tvTime = findViewById(R.id.tv_time);
        tvType = findViewById(R.id.tv_type);
        tvBrandName = findViewById(R.id.tv_brand_name);
        // Each button uses its own request code so onRequestPermissionsResult can resume the same
        // action after the user grants access.
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkWritePermissionOK(123)) downPic(true);
            }
        });
        btnFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkWritePermissionOK(124)) shareWxFriend();
            }
        });
        btnPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkWritePermissionOK(125)) shareWxPyq();
            }
        });
    }

    /**
     * Path of the last saved file, written by downPic and read by the handler and by shareWx.
     */
    String picPath;

    /**
     * Saves picBitMap through MBitmapUtil.saveBitmap on every call. The share paths pass false, so
     * only the download button shows the toast and posts the media-scan notice through the
     * handler. When no snapshot exists, picPath keeps its previous value.
     */
    void downPic(boolean isToas) {
        if (picBitMap == null) {
            showAlert("照片生成错误");
            return;
        }
        picPath = MBitmapUtil.saveBitmap(picBitMap, this);
        if (isToas) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, here the UI thread.
     * handleMessage ignores msg.what. The delayed poster snapshots also run on it, and are
     * dropped at destroy.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            showMsg("图片已下载到相册");
            MBitmapUtil.notifyPic(PosterPreviewActivity.this, picPath);
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping pending callbacks stops a delayed snapshot from touching views and the dialog
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void shareWxPyq() {
        // Saves first so picPath points at the current snapshot; false targets the timeline screen
        // in shareWx.
        downPic(false);
        shareWx(picPath, false);
    }

    private void shareWxFriend() {
        // true in shareWx targets the single-image share screen.
        downPic(false);
        shareWx(picPath, true);
    }

    /**
     * The file is exposed as a content URI through FileProvider, whose authority packageName +
     * ".fileProvider" must match a declared provider. The intent is addressed to a fixed package
     * and class. Any exception, such as ActivityNotFoundException when that class is absent, is
     * only logged.
     */
    private void shareWx(String path, boolean type) {
        try {
            if (type) {
                Uri imageUri;
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(path));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/*");
                shareIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                startActivityForResult(shareIntent, 101);
            } else {
                Uri imageUri;
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(path));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/*");
                shareIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                startActivityForResult(shareIntent, 101);
            }
        } catch (Exception e) {
            LogUtils.d("zzz"+e.getLocalizedMessage());
        }
    }

    /**
     * Shows a modal, non-cancellable progress dialog, starts the template image and logo loads,
     * then relies on the delayed snapshot below to dismiss the dialog.
     */
    void makePoster() {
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
        ImageLoaderManager.loadImage(this, selectPower.imageUrl, ivDay, R.drawable.default_mili);
        ImageLoaderManager.loadImage(this, MyApplication.getBrandValue("logoImage"), ivDayLogo, R.drawable.default_mili);
        // The snapshot runs 1.5 s later on this thread, so layout and image loads have time to
        // finish. Whatever is still loading then is captured as it looks at that moment.
        handler.postDelayed(new Runnable() {
            public void run() {
                Bitmap picBitmap = getScrollScreenShot(scrollDay);
                picBitMap = picBitmap;
                ivIcon.setImageBitmap(picBitmap);
                dialogFragment.dismissAllowingStateLoss();
            }
        }, 1500);
    }

    /**
     * Can run several times: after a local QR code, after the server QR code, and after each
     * editor result. Each call shows a new dialog and schedules a new snapshot.
     */
    void makePosterActivity() {
        if (selectActivity == null) return;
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
        tvPhoneAddress.setText("咨询电话: " + posterContentBean.phoneNum + " 地址: " + posterContentBean.address);
        tvName.setText(posterContentBean.leftTitle);
        tvTime.setText(posterContentBean.rightTime);
        tvPrice.setText(posterContentBean.leftSubTitle);
        tvType.setText(posterContentBean.rightSubTitle);
        // A null qrImage leaves whatever the QR view already shows.
        if (posterContentBean.qrImage != null) {
            ivAcitivityQr.setImageBitmap(MBitmapUtil.stringToBitmap(posterContentBean.qrImage));
        }
        // Same 1.5 s delay as the booking poster, but this snapshot spans the full display width
        // instead of a fixed 320 dp.
        handler.postDelayed(new Runnable() {
            public void run() {
                Bitmap picBitmap = getScrollScreenShotActivity(scrollActivity);
                picBitMap = picBitmap;
                ivIcon.setImageBitmap(picBitmap);
                dialogFragment.dismissAllowingStateLoss();
            }
        }, 1500);
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // The editor gets the current bean; its answer comes back under request code 1000 in
        // onActivityResult.
        Intent intent = new Intent(PosterPreviewActivity.this, PosterContentEditActivity.class);
        intent.putExtra("bean", posterContentBean);
        pushNextWithResult(intent, 1000);
    }

    /**
     * Fixed 320 dp width with a 375:667 aspect ratio. At density 3.0 this is 960 px wide and 960 *
     * 667 / 375 = 1707 px tall, after integer truncation. RGB_565 has no alpha channel, so
     * transparent areas are drawn without transparency. Content outside the bitmap is clipped.
     */
    public Bitmap getScrollScreenShot(ScrollView scrollView) {
        if (scrollView != null) {
            int width = dp2px(this, 320);
            int height = width * 667 / 375;
            // Height is zero only when width is zero; the null result then leaves picBitMap null,
            // and downPic shows its error.
            if (height > 0) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                scrollView.draw(canvas);
                return bitmap;
            }
        }
        return null;
    }

    public Bitmap getScrollScreenShotActivity(ScrollView scrollView) {
        if (scrollView != null) {
            // Width in raw pixels, for example 1080 gives 1080 * 667 / 375 = 1920 px tall.
            int width = this.getWindowManager().getDefaultDisplay().getWidth();
            int height = width * 667 / 375;
            if (height > 0) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                scrollView.draw(canvas);
                return bitmap;
            }
        }
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the editor request is used. The whole bean is replaced, so the
        // texts and QR code come from the editor, and the poster is rebuilt only when a bean came
        // back.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            posterContentBean = (PosterContentBean) data.getSerializableExtra("bean");
            if (posterContentBean != null) {
                makePosterActivity();
            }
        }
    }

    /**
     * Requests a code for this activity by category and id. Only retCode "200" with a non-empty
     * codeImg stores it and builds the poster. Any other response and onFailure do nothing, so no
     * poster or progress dialog appears.
     */
    private void getPlaceSignMPCode() {//小程序海报-活动
        Map<String, String> params = new HashMap<>();
        params.put("category", selectActivity.productCategory);
        params.put("id", selectActivity.id);
        NetTools.shared().post(this, "place.getWxaCode", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    JSONObject data = response.getJSONObject("retData");
                    String codeImg = data.getString("codeImg");
                    if (!StringUtils.isNullOrEmpty(codeImg)) {
                        posterContentBean.qrImage = codeImg;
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
     * Same endpoint as the activity code but with type "share". The decoded image is drawn
     * straight into the booking layout before makePoster runs.
     */
    private void getPlaceBookMPCode() {//小程序海报-预约
        Map<String, String> params = new HashMap<>();
        params.put("type","share");
        NetTools.shared().post(this, "place.getWxaCode", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    JSONObject data = response.getJSONObject("retData");
                    String codeImg = data.getString("codeImg");
                    if (!StringUtils.isNullOrEmpty(codeImg)) {
                        Bitmap bp = MBitmapUtil.stringToBitmap(codeImg);
                        ivDayQr.setImageBitmap(bp);
                        makePoster();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Returns true below API 23 or when write access is already granted. Otherwise it shows an
     * explanation and requests the permission with the caller's code only after that dialog is
     * dismissed. It returns false, so the action resumes from onRequestPermissionsResult.
     */
    private boolean checkWritePermissionOK(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(PosterPreviewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            new PermissionsExplainDialog().addExplain("存储权限", "该功能海报会保存到手机本地，需要使用存储权限")
                    .setDismissListener(dialog -> ActivityCompat.requestPermissions(PosterPreviewActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, code)).showDialog(PosterPreviewActivity.this);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Maps 123, 124 and 125 back to download, friend share and timeline share. An empty
        // grantResults, as from a cancelled request, counts as a denial.
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downPic(true);
                } else {
                    showMsg("请在系统设置里面打开app读写权限");
                }
                break;
            case 124:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareWxFriend();
                } else {
                    showMsg("请在系统设置里面打开app读写权限");
                }
                break;
            case 125:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareWxPyq();
                } else {
                    showMsg("请在系统设置里面打开app读写权限");
                }
                break;
            default:
                break;
        }
    }
}
