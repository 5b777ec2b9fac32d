/*
 * Lets the organisation's admin pick three photos (ID card front, ID card back, business licence),
 * upload them through QNImage, and then post the returned URLs as "brand.editBrand" along with the
 * brand id, name and logo kept in MyApplication. selectPicIndex records which slot was tapped so
 * that onActivityResult can send the returned photo to the right path field and preview. Uploading
 * starts only when all three paths are set, and the edit request is sent only when the upload
 * returns exactly three entries.
 */
package com.pritatec.art.module.home.brand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageNewHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 机构认证
 */
public class CreateBrandVerifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The three slot identifiers stored in selectPicIndex to route a picker result.
     */
    public static final int FRONT = 0;//front
    public static final int BACK = 1; //back
    public static final int BUENIESS = 2;//busi
    private BrandBean receiveBrand;

    private ImageView frontImage;
    private ImageView backImage;
    private ImageView placeImage;
    private Button btnSure;
    private PictureSelectorHelper pictureSelectorHelper;
    /**
     * Defaults to 0 (FRONT). It is set just before each picker launch and read when the result
     * returns, so the latest tap decides which slot is filled.
     */
    private int selectPicIndex;
    private String imageFrontPath;
    private String imageBackPath;
    private String imageBusniessPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_brand_verify);
        receiveBrand = (BrandBean) getIntent().getSerializableExtra("brand");
        initView();
    }

    void initView() {
        initTitleLayout("机构认证");
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        frontImage = (ImageView) findViewById(R.id.iv_cardFront);
        backImage = (ImageView) findViewById(R.id.iv_cardBack);
        placeImage = (ImageView) findViewById(R.id.iv_business);
        frontImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        placeImage.setOnClickListener(this);
        btnSure = (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cardFront:
                selectPicIndex = FRONT;
                // All three slots launch the same picker request, so only selectPicIndex tells
                // their results apart.
                pictureSelectorHelper.choosePic(this, 1);
                break;
            case R.id.iv_cardBack:
                selectPicIndex = BACK;
                pictureSelectorHelper.choosePic(this, 1);
                break;
            case R.id.iv_business:
                selectPicIndex = BUENIESS;
                pictureSelectorHelper.choosePic(this, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three branches differ only in the target path field and preview view. Each takes the
        // first item, preferring the compressed path over the real path.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC && selectPicIndex == FRONT) {
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            if (result != null && result.size() > 0) {
                LocalMedia media = result.get(0);
                String path = media.getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getRealPath();
                }
                imageFrontPath = path;
                ImageLoaderManager.loadImage(this, path, frontImage);
            }
        } else if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC && selectPicIndex == BACK) {
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            if (result != null && result.size() > 0) {
                LocalMedia media = result.get(0);
                String path = media.getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getRealPath();
                }
                imageBackPath = path;
                ImageLoaderManager.loadImage(this, path, backImage);
            }
        } else if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC && selectPicIndex == BUENIESS) {
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            if (result != null && result.size() > 0) {
                LocalMedia media = result.get(0);
                String path = media.getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getRealPath();
                }
                imageBusniessPath = path;
                ImageLoaderManager.loadImage(this, path, placeImage);
            }
        }
    }

    /**
     * 管理员实名认证图片上传
     */
    private void uploadImage() {
        // Checks run in the order front, back, licence. The first missing photo shows a message
        // and stops before anything is uploaded.
        if (StringUtil.isEmpty(imageFrontPath)) {
            showMsg("请选择身份证正面照");
            return;
        }
        if (StringUtil.isEmpty(imageBackPath)) {
            showMsg("请选择身份证背面照");
            return;
        }
        if (StringUtil.isEmpty(imageBusniessPath)) {
            showMsg("请选择营业执照");
            return;
        }
        // These keys double as the server field names, and requestEditBrandSubmit reads the
        // uploaded URLs back under the same keys.
        Map<String, String> map = new HashMap<>();
        map.put("idcardFrontImage", imageFrontPath);
        map.put("idcardBackImage", imageBackPath);
        map.put("businessImage", imageBusniessPath);
        QNImage.shared().uploadImages(this, map, true, new QNImageNewHandler() {
            @Override
            public void success(Map<String, String> dic) {
                // A partial result, for example two URLs out of three, shows an alert instead of
                // submitting incomplete documents.
                if (dic.size() == 3) {
                    requestEditBrandSubmit(dic);
                } else {
                    showAlert("图片上传异常，请联系客服上传即可");
                }
            }

            @Override
            public void error(String err) {
                showAlert(err + ",请联系客服上传");
            }

        });
    }

    // 机构认证的信息图片上传提交
    private void requestEditBrandSubmit(Map<String, String> mDic) {
        Map<String, String> map = new HashMap<>();
        // Brand id, name and logo come from MyApplication's stored brand values, not from the
        // intent extra.
        map.put("brandId", MyApplication.getBrandValue("brandId"));
        map.put("brandName", MyApplication.getBrandValue("brandName"));
        map.put("logoImage", MyApplication.getBrandValue("logoImage"));
        map.put("idcardFrontImage", mDic.get("idcardFrontImage"));
        map.put("idcardBackImage", mDic.get("idcardBackImage"));
        map.put("businessImage", mDic.get("businessImage"));
        NetTools.shared().post(this, "brand.editBrand", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only a 200 reply stores status "3" locally and closes the page. Any other reply,
                // and any failure, leaves the user here with the photos still selected.
                if (response.getString("retCode").equals("200")) {
                    MyApplication.setBrandValue("status", "3");
                    finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String error_msg) {

            }
        });
    }
}
