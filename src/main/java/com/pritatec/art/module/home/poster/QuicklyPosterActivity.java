/*
 * Builds a shareable promotional poster for one activity passed in the launching intent, then lets
 * the user save it to the gallery or hand it to an external share screen. onCreate fills the
 * poster views from the activity's fields and then asks the server for a QR code image. Only a
 * reply with retCode 200 and a non-empty image starts poster generation. Generation decodes the QR
 * string into its view, waits 1500 ms behind a blocking progress dialog, and then draws the scroll
 * view into picBitMap. The save button and both share buttons read picBitMap, write it to the file
 * recorded in picPath, and first pass a storage permission check whose request code lets the
 * permission callback replay the same action.
 */
package com.pritatec.art.module.home.poster;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.joooonho.SelectableRoundedImageView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ActivityBean;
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

public class QuicklyPosterActivity extends BaseActivity {
    private ScrollView scrollActivity;
    /**
     * Set once in onCreate from the intent extra "activity"; initView, bindActivityPosterData and
     * the QR request read it without a null check, so the extra must be present.
     */
    ActivityBean selectActivity;
    private SelectableRoundedImageView ivUser;
    private ImageView ivProduct;
    private ImageView ivAcitivityQr;
    private ImageView ivIcon;
    private ImageView btnDown;
    private ImageView btnFriend;
    private ImageView btnPyq;
    private TextView tvUserName;
    private TextView tvDesp;
    private TextView tvMarketPrice;
    private TextView tvProductName;
    private TextView tvTime;
    private TextView tvMsg;
    private TextView tvPrice;
    private TextView tvPriceTag;
    private ImageView ivActivity;
    /**
     * Null until the delayed capture in makePosterActivity runs, and while it is null downPic
     * refuses to save.
     */
    private Bitmap picBitMap = null;
    /**
     * Image string from the QR reply, decoded by MBitmapUtil.stringToBitmap; it is set just before
     * makePosterActivity is called.
     */
    private String qrImageUrl = null;
    private LinearLayout layoutBottom;
    private ConstraintLayout layoutImage;
    /**
     * Progress dialog shown while the poster is captured and dismissed by the delayed capture
     * task.
     */
    private BaseCircleDialog dialogFragment;
    private int imageRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickly_poster);
        selectActivity = (ActivityBean) getIntent().getSerializableExtra("activity");
        // initView must run before binding, because bindActivityPosterData writes into the views
        // it looks up; the QR request comes last and starts poster generation asynchronously.
        initView();
        bindActivityPosterData();
        getPlaceSignMPCode();
    }

    public static int dp2px(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncation: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    void bindActivityPosterData() {
        ImageLoaderManager.loadImage(this, MyApplication.getBrandValue("avatarUrl"), ivUser, R.drawable.default_mili);
        ImageLoaderManager.loadImage(this, selectActivity.imageUrl, ivProduct, R.drawable.default_mili_5_2);
        tvUserName.setText(MyApplication.getBrandValue("trueName"));
        // sellEndDate must have at least ten characters, or substring throws; only those first ten
        // are shown.
        tvTime.setText("活动截止:" + selectActivity.sellEndDate.substring(0, 10));
        tvMarketPrice.setText("原价:¥" + selectActivity.marketPrice);
        // setFlags replaces all of the paint's flags, so this leaves exactly strike-through plus
        // anti-aliasing, drawing the original price crossed out.
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Default message; category 5 below overwrites it.
        tvMsg.setText("限量" + selectActivity.stockNum + "份|" + selectActivity.sellNum + "人已参与");

        tvPrice.setText("¥" + selectActivity.price);
        // Each listed category chooses its own text; any other value keeps the defaults set above.
        switch (selectActivity.productCategory) {
            case "2"://秒杀
                tvDesp.setText("我参加了这个秒杀活动！赶快抢！超划算！");
                tvPriceTag.setText("秒杀价:");
                tvProductName.setText("限时秒杀·" + selectActivity.productName);
                break;
            case "3"://砍价
                tvDesp.setText("我正在参与砍价，和我一起砍，享受最低价！");
                tvPriceTag.setText("目标最低价:");
                tvProductName.setText("助力砍价·" + selectActivity.productName);
                break;
            case "4"://拼团
                tvDesp.setText("我参加了这个团购！一起拼着买更划算！");
                // Picks the group entry with the highest tuanPrice and takes its peopleNum:
                // entries 59.9 for 3 people and 49.9 for 5 people give 3人拼团价 and ¥59.9. With an
                // empty list, price stays -1.0 and groupNum stays empty. Each tuanPrice must parse
                // as a double.
                Double price = -1d;
                String groupNum = "";
                for (ActivityBean.GroupDataModel group : selectActivity.tuanDataList) {
                    if (Double.valueOf(group.tuanPrice) > price) {
                        price = Double.valueOf(group.tuanPrice);
                        groupNum = group.peopleNum;
                    }
                }
                tvPriceTag.setText(groupNum + "人拼团价:");
                tvPrice.setText("¥" + price);
                tvProductName.setText("多人拼团·" + selectActivity.productName);
                break;
            case "5": //报名
                tvDesp.setText("我刚参与了一个超棒的活动！邀请你一起！");
                tvProductName.setText(selectActivity.productName);
                String applyMsg = "";
                // applyStatus must be non-null. Status "1" puts an optional stock limit before the
                // sign-up count, so stock 50 and 12 applicants give 限量50人|12人已报名; any other status
                // clears the message.
                if (selectActivity.applyStatus.equals("1")) { //如果是需要报名的
                    if (!StringUtil.isEmpty(selectActivity.stockNum)) {
                        applyMsg += "限量" + selectActivity.stockNum + "人|";
                    }
                    tvMsg.setText(applyMsg + selectActivity.applyNum + "人已报名");
                } else {
                    tvMsg.setText("");
                }
                break;
            case "1":
                tvDesp.setText("");
                tvPriceTag.setText("");
                break;
        }
    }

    private void initView() {
        initTitleLayout("海报分享");

        imageRate = 0;

        scrollActivity = (ScrollView) findViewById(R.id.scroll_activity);
        ivActivity = (ImageView) findViewById(R.id.iv_activity);
        ivUser = (SelectableRoundedImageView) findViewById(R.id.iv_user);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvDesp = (TextView) findViewById(R.id.tv_desp);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        ivProduct = (ImageView) findViewById(R.id.iv_product);
        tvMarketPrice = (TextView) findViewById(R.id.tv_market_price);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPriceTag = (TextView) findViewById(R.id.tv_price_tag);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        ivAcitivityQr = (ImageView) findViewById(R.id.iv_acitivity_qr);

        layoutImage = (ConstraintLayout) findViewById(R.id.layout_image);

        ivIcon = (ImageView) findViewById(R.id.iv_icon);

        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        btnDown = (ImageView) findViewById(R.id.btn_down);
        btnFriend = (ImageView) findViewById(R.id.btn_friend);
        btnPyq = (ImageView) findViewById(R.id.btn_pyq);

        // Category 5 has no price, so all three price views are hidden here.
        if (selectActivity.productCategory.equals("5")) {
            tvMarketPrice.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            tvPriceTag.setVisibility(View.GONE);
        }
        // Request codes 123, 124 and 125 stand for download, friend share and timeline share;
        // onRequestPermissionsResult uses them to rerun the matching action once permission is
        // granted.
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkWritePermissionOK(123)) {
                    downPic(true);
                }
            }
        });

        btnFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkWritePermissionOK(124)) {
                    shareWxFriend();
                }
            }
        });

        btnPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkWritePermissionOK(125)) {
                    shareWxPyq();
                }
            }
        });


    }

    String picPath;

    /**
     * Writes picBitMap to storage through MBitmapUtil.saveBitmap and keeps the returned path in
     * picPath for the share methods and the handler. The handler, which shows the toast and
     * notifies the gallery, is messaged only when isToas is true; the share paths pass false.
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

    private void shareWxPyq() {
        // The share reads picPath right after downPic sets it; if picBitMap was null, downPic
        // returns early and picPath keeps its previous value.
        downPic(false);
        shareWx(picPath, false);
    }

    private void shareWxFriend() {
        downPic(false);
        shareWx(picPath, true);
    }

    /**
     * Wraps the file in a content URI from FileProvider. The URI's authority is the package name
     * plus ".fileProvider" and must match a provider declared for this app. It then sends an image
     * ACTION_SEND intent to a fixed component of another app: ShareImgUI for a friend and
     * ShareToTimeLineUI for the timeline. Any exception, such as the target app being absent, is
     * only logged.
     */
    private void shareWx(String path, boolean isFriend) {
        try {
            if (isFriend) {
                Uri uri = FileProvider.getUriForFile(QuicklyPosterActivity.this, getPackageName() + ".fileProvider", new File(path));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(comp);
                // Request code 101 gets no handling, since onActivityResult only calls super.
                startActivityForResult(intent, 101);
            } else {//朋友圈
                Uri uri = FileProvider.getUriForFile(QuicklyPosterActivity.this, getPackageName() + ".fileProvider", new File(path));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.setComponent(comp);
                startActivityForResult(intent, 101);
            }
        } catch (Exception e) {
            LogUtils.d("zzz" + e.getLocalizedMessage());
        }
    }

    void makePosterActivity() {
        // Returns at once with no selected activity. Otherwise it shows a non-cancelable progress
        // dialog at 60% of the width, places the QR bitmap, and after 1500 ms captures the scroll
        // view into picBitMap, previews it in ivIcon and closes the dialog.
        if (selectActivity == null) {
            return;
        }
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
        if (qrImageUrl != null) {
                    ivAcitivityQr.setImageBitmap(MBitmapUtil.stringToBitmap(qrImageUrl));
        }
        // wait for the QR image to be laid out before capturing the poster
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getScrollScreenShot can return null, in which case picBitMap stays null and
                // saving shows the error alert.
                Bitmap b = getScrollScreenShot(scrollActivity);
                picBitMap = b;
                ivIcon.setImageBitmap(b);
                // dismissAllowingStateLoss lets the dialog close even if the activity state was
                // already saved by the time the delay ends.
                dialogFragment.dismissAllowingStateLoss();
            }
        }, 1500);

    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the toast is shown there. Any message triggers the toast and the gallery notify
     * for picPath. The delayed poster capture also runs on it, and is dropped at destroy.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            showMsg("图片已下载到相册");
            MBitmapUtil.notifyPic(QuicklyPosterActivity.this, picPath);
        }
    };

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, both the capture task and any
        // queued toast.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
    }

    //截取scrollview的屏幕
    public Bitmap getScrollScreenShot(ScrollView scrollView) {
        if (scrollView != null) {
            // The poster height follows a 375:720 ratio to the display width: a 1080 px wide
            // screen gives 1080 * 720 / 375 = 2073 px after integer division. Any part of the view
            // beyond that area is not captured.
            int w = getWindowManager().getDefaultDisplay().getWidth();
            int h = getWindowManager().getDefaultDisplay().getWidth() * 720 / 375;

            if (h > 0) {
                // RGB_565 takes two bytes per pixel and has no alpha channel, about 4.5 MB for
                // 1080 by 2073.
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                scrollView.draw(canvas);
                return bitmap;
            }
        }
        // Null when no view is given or the display width yields a height of zero.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the activity's category and id to place.getWxaCode. A failure, another retCode or an
     * empty codeImg is ignored, so no poster is built and picBitMap stays null.
     */
    private void getPlaceSignMPCode() {
        Map<String, String> params = new HashMap<>();
        params.put("category", selectActivity.productCategory);
        params.put("id", selectActivity.id);

        NetTools.shared().post(this, "place.getWxaCode", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject achieve) {
                String retcode = achieve.getString("retCode");
                if (retcode.equals("200")) {
                    JSONObject data = achieve.getJSONObject("retData");
                    String image = data.getString("codeImg");
                    if (!StringUtils.isNullOrEmpty(image)) {
                        qrImageUrl = image;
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
     * 存储权限
     *
     * @param requestCode 申请码
     * @return 是否已有权限
     */
    private boolean checkWritePermissionOK(int requestCode) {
        // Before Android 6.0 the install-time grant suffices, so the method returns true. From 6.0
        // on, a missing grant shows an explanation dialog whose dismissal triggers the system
        // request with the caller's code. It then returns false, so the caller waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                new PermissionsExplainDialog().addExplain("存储权限", "该功能海报会保存到手机本地，需要使用存储权限")
                        .setDismissListener((v) -> {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    requestCode);
                        }).showDialog(this);
                return false;
            }
        }
        return true;
    }

    /**
     * 请求权限结果
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 授予结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first result is checked, because each request asks for the single storage
        // permission; an empty array, as when the request is interrupted, counts as denied.
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downPic(true);//单纯的下载动作
                } else {
                    showMsg("请在系统设置里面打开app读写权限");
                }
                break;
            }
            case 124: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareWxFriend();
                } else {
                    showMsg("请在系统设置里面打开app读写权限");
                }
                break;
            }
            case 125: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareWxPyq();
                } else {
                    showMsg("请在系统设置里面打开app读写权限");
                }
                break;
            }

        }
    }
}
