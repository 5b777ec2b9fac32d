/*
 * Shows the current brand's logo, name, membership expiry and mini-program expiry, all read from
 * values stored in MyApplication. It also links to earnings, SMS, renewal help and adding a place.
 * Tapping the logo opens the picture picker. The chosen local image is shown at once and uploaded
 * through QNImage; on success, the returned URL and the name field's current text are sent to
 * "brand.editBrand". This is the only path in the screen that submits edits. A 200 reply marks the
 * home place info for refresh and closes the screen with RESULT_OK.
 */
package com.pritatec.art.module.home.brand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.HandleType;
import com.pritatec.art.customview.CircularImage;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.module.home.place.PlaceMsgActivity;
import com.pritatec.art.module.home.sms.SmsActivity;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.MBitmapUtil;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//机构编辑
public class BrandDetailActivity extends BaseActivity implements View.OnClickListener {
    private CircularImage ivLogo;
    private TextView tvTime;
    private TextView tvMpDate;
    private EditText tvManageName;
    private MRelativeLayout layoutEarn;
    private MRelativeLayout layoutSms;
    private LinearLayout layoutVip;
    private PictureSelectorHelper pictureSelectorHelper;
    /**
     * This holds the picked image's local file path, not the remote URL; the remote URL arrives
     * only in the upload callback.
     */
    private String imageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
        setContentView(R.layout.activity_brand_detail);
        initView();
    }


    void initView() {
        initTitleLayout("机构信息");
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        ivLogo = (CircularImage) findViewById(R.id.iv_logo);
        ivLogo.setOnClickListener(this);
        layoutSms = (MRelativeLayout) findViewById(R.id.layout_sms);
        tvTime = (TextView) findViewById(R.id.tv_time);
        layoutEarn = (MRelativeLayout) findViewById(R.id.layout_earn);
        tvManageName = (EditText) findViewById(R.id.tv_manage_name);

        // The stored brand values are read once here, so changes made elsewhere appear only when
        // this screen is opened again.
        ImageLoaderManager.loadImage(this, MyApplication.getBrandValue("logoImage"), ivLogo);
        tvManageName.setText(MyApplication.getBrandValue("brandName"));
        // The membership row shows the overDate value with a suffix when isVipShop is true, and a
        // fixed label otherwise; the mini-program row below follows the same pattern with
        // mpOverDate.
        if (MyApplication.isVipShop()) {
            tvTime.setText(MyApplication.getBrandValue("overDate") + "到期");
        } else {
            tvTime.setText("未开通");
        }
        tvMpDate = (TextView) findViewById(R.id.tv_mp_date);

        if (MyApplication.isOpenMP()) {
            tvMpDate.setText(MyApplication.getBrandValue("mpOverDate") + "到期");
        } else {
            tvMpDate.setText("未开通");
        }
        layoutVip = (LinearLayout) findViewById(R.id.layout_vip);
        layoutVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.app.showVipMsg("联系艺小粒助手-续费");
            }
        });
        layoutEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpEarnVC();
            }
        });
        layoutSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpSmsVC();
            }
        });

        // Opens PlaceMsgActivity in ADD mode with request code 100.
        findViewById(R.id.btnAdd).setOnClickListener((v)->{
            Intent intent = new Intent(this,PlaceMsgActivity.class);
            intent.putExtra("type", HandleType.ADD);
            startActivityForResult(intent,100);
        });

    }

    void jumpEarnVC() {
        Intent intent = new Intent(BrandDetailActivity.this, BrandEarnActivity.class);
        pushNext(intent);
    }

    void jumpSmsVC() {
        Intent intent = new Intent(BrandDetailActivity.this, SmsActivity.class);
        pushNext(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
                // The picker result comes back through onActivityResult under
                // PictureSelectorHelper.REQUEST_CODE_PICK_PIC.
                pictureSelectorHelper.chooseClipPic(this, 1, 1, 1);
                break;
        }
    }

    /**
     * Sends the name as edited and the stored brand id, adding logoImage only when a URL is present.
     * On 200 it flags the home screen for an update and closes with RESULT_OK.
     */
    private void requestCreateBrandSubmit(String ossImgUrl) {
        // The name is read when the upload finishes, so any name typed before picking a logo is
        // submitted together with the new logo.
        String brandName = tvManageName.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("brandName", brandName);
        // The brand id comes from the stored brand, so the edit always targets the brand saved in
        // MyApplication.
        params.put("brandId", MyApplication.getBrandValue("brandId"));
        if (!StringUtil.isEmpty(ossImgUrl)) {
            params.put("logoImage", ossImgUrl);
        }
        NetTools.shared().post(this, "brand.editBrand", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // This flag tells the home screen to reload its place and brand header the
                    // next time it checks.
                    MyApplication.needUpdateHomePlaceMsg = true;
                    setResult(RESULT_OK);

                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            // Only the first selected item is used. The compressed path is preferred, and the real
            // path is the fallback when compression left none.
            List<LocalMedia> mSelectList = PictureSelector.obtainSelectorList(data);
            if (mSelectList != null && mSelectList.size() > 0) {
                LocalMedia media = mSelectList.get(0);
                String path = media.getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getRealPath();
                }
                imageUrl = path;
                // The new image is shown from the local path before the upload, so the logo
                // changes even if the upload or the edit later fails.
                ImageLoaderManager.loadImage(this, path, ivLogo);
                if (!StringUtil.isEmpty(imageUrl)) {
                    upPic();
                }
            }
        }
    }

    private void upPic() {
        Map<String, String> imgs = new HashMap<>();
        // The same generated name is both the upload key and the key used to look up the returned
        // URL in the success callback.
        String imageName = MBitmapUtil.generateFileName();
        imgs.put(imageName, imageUrl);
        QNImage.shared().uploadImages(BrandDetailActivity.this, imgs, false, new QNImageHandler() {
            @Override
            public void success(Map<String, String> ossImgUrls) {
                // Submitting from the upload callback means the edit request runs only after a
                // successful upload.
                requestCreateBrandSubmit(ossImgUrls.get(imageName));
            }
        });

    }

}
