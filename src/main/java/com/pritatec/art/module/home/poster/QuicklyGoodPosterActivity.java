/*
 * Builds a shareable product poster image from a GoodBean passed in the intent, then lets the user
 * save or share it. onCreate binds the product, price and account text into the layout, then
 * requests a code image from the server. Only when that request succeeds does makePosterActivity
 * show a progress dialog, place the code and, 1500 ms later, draw the scroll view into picBitMap.
 * Each of the three buttons passes a storage-permission check first, and a request that was
 * granted later is resumed by request code in onRequestPermissionsResult. Saving sets picPath,
 * which the share methods read right after.
 */
package com.pritatec.art.module.home.poster;

import android.Manifest;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.joooonho.SelectableRoundedImageView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.GoodBean;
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

public class QuicklyGoodPosterActivity extends BaseActivity {

    private int imageRate;
    private ScrollView scrollActivity;
    private ImageView ivActivity;
    private SelectableRoundedImageView ivUser;
    private TextView tvUserName;
    private TextView tvDesp;
    private TextView tvProductName;
    private ImageView ivProduct;
    private TextView tvMarketPrice;
    private TextView tvPrice;
    private TextView tvPriceTag;
    private TextView tvTime;
    private TextView tvMsg;
    private ImageView ivAcitivityQr;
    private ConstraintLayout layoutImage;
    private ImageView ivIcon;
    private LinearLayout layoutBottom;
    private ImageView btnDown;
    private ImageView btnFriend;
    private ImageView btnPyq;
    private BaseCircleDialog dialogFragment;

    /**
     * Set only by the delayed capture in makePosterActivity; it stays null if the code request
     * fails or has not finished, so downPic then shows an alert instead of saving.
     */
    private Bitmap picBitMap = null;
    private String qrImageUrl = null;
    GoodBean selectActivity;
    /**
     * Path returned by the last MBitmapUtil.saveBitmap call; the handler and shareWx read it right
     * after downPic sets it.
     */
    String picPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickly_good_poster);
        // bindActivityPosterData and getPlaceSignMPCode read fields of selectActivity without a
        // null check, so the "detail" extra must hold a GoodBean.
        selectActivity = (GoodBean) getIntent().getSerializableExtra("detail");
        initView();
        bindActivityPosterData();
        getPlaceSignMPCode();
    }

    /**
     * Converts dp to pixels with rounding: at density 3.0, 10 dp gives 10*3+0.5 = 30.5, which the
     * cast turns into 30.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    void bindActivityPosterData() {
        ImageLoaderManager.loadImage(this, MyApplication.getBrandValue("avatarUrl"), ivUser, R.drawable.default_mili);
        ImageLoaderManager.loadImage(QuicklyGoodPosterActivity.this, selectActivity.imageUrl, ivProduct, R.drawable.default_mili_5_2);
        tvUserName.setText(MyApplication.getBrandValue("trueName"));
        if (StringUtil.isEmpty(selectActivity.sellEndDate)) {
            tvTime.setText("");
        } else {
            // Only the first ten characters are shown, so a non-empty sellEndDate must be at least
            // ten characters long.
            tvTime.setText("活动截止:"+selectActivity.sellEndDate.substring(0, 10));
        }
        tvMarketPrice.setText("原价:¥" + selectActivity.marketPrice);
        // setFlags replaces every flag on the paint, so only strike-through and anti-alias remain
        // set afterwards.
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvMsg.setText("限量" + selectActivity.stockNum + "份|" + selectActivity.sellNum + "人已参与");
        tvDesp.setText("我换购了这款超值商品，邀请你一起！");
        tvProductName.setText(selectActivity.productName);

        // Points come first and are skipped when empty or "0": sellPoints "200" with price "9.9"
        // gives "200积分 ¥9.9", points "0" gives "¥9.9", and both empty leave the text blank.
        String priceStr = "";
        if (!StringUtil.isEmpty(selectActivity.sellPoints) && !selectActivity.sellPoints.equals("0")) {
            priceStr += selectActivity.sellPoints + "积分 ";
        }
        if (!StringUtil.isEmpty(selectActivity.price)) {
            priceStr += "¥" + selectActivity.price;
        }
        tvPrice.setText(priceStr);
    }

    /**
     * Shows the toast and calls MBitmapUtil.notifyPic on the main thread after a save. Its message
     * is only sent by downPic(true); it also runs the delayed poster capture, dropped at destroy.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showMsg("图片已下载到相册");
            MBitmapUtil.notifyPic(QuicklyGoodPosterActivity.this, picPath);
        }
    };

    private void initView() {
        initTitleLayout("海报分享");
        imageRate = 0;

        scrollActivity = findViewById(R.id.scroll_activity);
        ivActivity = findViewById(R.id.iv_activity);
        ivUser = findViewById(R.id.iv_user);
        tvUserName = findViewById(R.id.tv_user_name);
        tvDesp = findViewById(R.id.tv_desp);
        tvProductName = findViewById(R.id.tv_product_name);
        ivProduct = findViewById(R.id.iv_product);
        tvMarketPrice = findViewById(R.id.tv_market_price);
        tvPrice = findViewById(R.id.tv_price);
        tvPriceTag = findViewById(R.id.tv_price_tag);
        tvTime = findViewById(R.id.tv_time);
        tvMsg = findViewById(R.id.tv_msg);
        ivAcitivityQr = findViewById(R.id.iv_acitivity_qr);
        layoutImage = findViewById(R.id.layout_image);
        ivIcon = findViewById(R.id.iv_icon);
        layoutBottom = findViewById(R.id.layout_bottom);
        btnDown = findViewById(R.id.btn_down);
        btnFriend = findViewById(R.id.btn_friend);
        btnPyq = findViewById(R.id.btn_pyq);

        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 123 ties this button to its branch in onRequestPermissionsResult, which
                // calls downPic(true) once the permission is granted; the share buttons use 124
                // and 125 the same way.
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

    /**
     * Saves the current poster bitmap and records its path. isToas true also posts message 0 so
     * the handler reports the save, while the share callers pass false because they only need
     * picPath.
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
        // If no bitmap exists, downPic returns early and picPath keeps its earlier value, possibly
        // null; a null path makes new File throw inside shareWx, where the catch only logs it.
        downPic(false);
        shareWx(picPath, false);
    }

    private void shareWxFriend() {
        downPic(false);
        shareWx(picPath, true);
    }

    private void shareWx(String picPath, boolean isF) {
        try {
            if (isF) {
                // The file is exposed as a content URI under the authority package name plus
                // ".fileProvider". FileProvider throws IllegalArgumentException when that
                // authority or path is not configured, and a missing target activity throws
                // ActivityNotFoundException; both end in the catch below.
                Uri imageUri = FileProvider.getUriForFile(QuicklyGoodPosterActivity.this, getPackageName() + ".fileProvider", new File(picPath));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/*");
                shareIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                // Request code 101 gets no handling in onActivityResult, so the share outcome is
                // not checked.
                startActivityForResult(shareIntent, 101);
            } else {
                Uri imageUri = FileProvider.getUriForFile(QuicklyGoodPosterActivity.this, getPackageName() + ".fileProvider", new File(picPath));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/*");
                shareIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                startActivityForResult(shareIntent, 101);
            }
        } catch (Exception e) {
            LogUtils.d("zzz" + e.getLocalizedMessage());
        }

    }

    /**
     * Called only from the success callback of the code request, after qrImageUrl has been set.
     */
    void makePosterActivity() {
        if (selectActivity == null) {
            return;
        }
        // The dialog cannot be cancelled by touch or back, so the delayed runnable below is the
        // only thing that dismisses it.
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
            // The codeImg string from the server is turned into the bitmap shown as the poster's
            // code.
            ivAcitivityQr.setImageBitmap(MBitmapUtil.stringToBitmap(qrImageUrl));
        }

        // The capture runs on the main thread 1500 ms later. Whatever the views show at that
        // moment, including images still loading, is what the poster holds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap shareBt = getScrollScreenShot(scrollActivity); // 长图截屏
                picBitMap = shareBt;
                ivIcon.setImageBitmap(shareBt); // 放入占位控件里
                dialogFragment.dismissAllowingStateLoss();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);

    }

    /**
     * Draws the scroll view onto a fixed canvas that is screen width wide and width*800/375 high:
     * on a 1080-pixel-wide screen that is 1080*800/375 = 2304 pixels. Content below that height is
     * cut off, RGB_565 has no alpha, and a null view or a zero width returns null.
     */
    public Bitmap getScrollScreenShot(ScrollView scrollView) {
        if (scrollView != null) {
            int width = getWindowManager().getDefaultDisplay().getWidth();
            int height = getWindowManager().getDefaultDisplay().getWidth() * 800 / 375;
            if (height > 0) {
                //创建对应大小的bitmap
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                final Canvas canvas = new Canvas(bitmap);
                scrollView.draw(canvas);
                return bitmap;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void getPlaceSignMPCode() {
        Map<String, String> params = new HashMap<>();
        params.put("category", "1");
        params.put("id", selectActivity.id);
        // Posts category "1" and the good's id to "place.getWxaCode". onFailure does nothing, so a
        // failed call leaves no poster.
        NetTools.shared().post(this, "place.getWxaCode",
                params, null, true, new FastResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject jObject) {
                        String resultIsOk = jObject.getString("retCode");
                        // Only retCode "200" together with a non-empty codeImg goes on to poster
                        // creation; any other answer leaves picBitMap null.
                        if (resultIsOk.equals("200")) {
                            JSONObject jResult = jObject.getJSONObject("retData");
                            String img = jResult.getString("codeImg");
                            if (!StringUtils.isNullOrEmpty(img)) {
                                qrImageUrl = img;
                                makePosterActivity();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorType, String error_msg) {
                    }
                });
    }

    /**
     * Below API 23 it returns true at once. Otherwise a missing permission returns false, and the
     * system request with requestCode is only made when the explain dialog is dismissed.
     */
    private boolean checkWritePermissionOK(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            new PermissionsExplainDialog()
                    .addExplain("存储权限", "生成的海报保存到手机本地需要使用存储权限")
                    .setDismissListener(view -> ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode))
                    .showDialog(this);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Each code resumes the action of the button that asked. Only the first result is checked,
        // and an empty grantResults, as when the request is interrupted, counts as denied.
        switch (requestCode) {
            case 123://和上边的requestCode进行匹配
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downPic(true);
                } else {
                    showMsg("请在系统设置里面打开app读写权限");
                }
                break;
            case 124://和上边的requestCode进行匹配
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareWxFriend();
                } else {
                    showMsg("请在系统设置里面打开app读写权限");
                }
                break;
            case 125://和上边的requestCode进行匹配
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareWxPyq();
                } else {
                    showMsg("请在系统设置里面打开app读写权限");
                }
                break;
        }
    }
}
