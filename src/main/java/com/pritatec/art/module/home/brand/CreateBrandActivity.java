/*
 * Collects a new organisation's name, industry, phone, province/city/district and street address,
 * plus an optional square-cropped logo, and posts them as "brand.addBrandV2". The industry list is
 * fetched once in onCreate and cached in tjrBeanList. Tapping the industry row shows the picker
 * from that cache, or refetches the list and then shows it. The region picker fills provinceName,
 * cityName and areaName, which the submit request later reads. On confirm, a picked logo is first
 * uploaded through QNImage and the returned URL is passed to requestCreateBrandSubmit; without a
 * logo the submit runs at once, and a 200 reply moves on to BrandWaitOpenActivity.
 */
package com.pritatec.art.module.home.brand;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.customview.CircularImage;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.customview.PickerCommonWindow;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.MBitmapUtil;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageNewHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.pritatec.art.wheelpicker.CityPickerWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 此页面用于点击创建品牌进行品牌信息编辑
 */
public class CreateBrandActivity extends BaseActivity implements View.OnClickListener {
    private EditText edPlaceName;
    private EditText edMobile;
    private EditText edAddress;
    private EditText edBrandName;

    private MRelativeLayout layoutSite;
    private MRelativeLayout layoutIndustry;
    private TextView tvArea;
    private TextView tvIndustry;
    /**
     * Holds the value of the chosen industry item and stays "" until a choice is made. Submit
     * validates tvIndustry's text rather than this field.
     */
    private String industryId = ""; // 行业id

    private Button btnSure;
    private PictureSelectorHelper pictureSelectorHelper;
    private CircularImage ivLogo;
    private BrandBean mbrand = new BrandBean();
    /**
     * Local file path of the picked logo, set in onActivityResult, not a remote address. Empty
     * means no logo, so confirm skips the upload.
     */
    private String imageUrl = "";

    /**
     * Set only by the city picker callback, together with tvArea's text, and sent as-is in the
     * submit map.
     */
    private String provinceName;
    private String cityName;
    private String areaName;

    /**
     * Industry categories parsed from the server's retData. It is null until the first successful
     * load and is replaced on each later load.
     */
    List<CommonBean> tjrBeanList;
    private CityPickerWindow cityPickerWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_brand);
        initView();
        // Preloads the categories so the first tap can open the picker at once; false keeps the
        // window from popping up on its own.
        getCategoryList(false);
    }

    void initView() {
        initTitleLayout("创建机构");
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        edPlaceName = (EditText) findViewById(R.id.ed_place_name);
        edMobile = (EditText) findViewById(R.id.ed_mobile);
        layoutSite = (MRelativeLayout) findViewById(R.id.layout_site);
        layoutIndustry = (MRelativeLayout) findViewById(R.id.layout_industry);
        tvIndustry = (TextView) findViewById(R.id.tv_industry);
        layoutIndustry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the list is still missing (first load failed or is slow), this fetches it
                // with isShow true, so the picker opens once the data arrives.
                if (tjrBeanList != null && tjrBeanList.size()>0) {
                    showChooseStaffWindow();
                } else {
                    getCategoryList(true);
                }
            }
        });
        tvArea = (TextView) findViewById(R.id.tv_area);
        layoutSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCityPicker();// 显示选择地址的视图
            }
        });
        edAddress = (EditText) findViewById(R.id.ed_address);

        btnSure = (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload path only ends in a submit through upPic's success callback; the
                // direct path submits without a logo key.
                if (StringUtil.isEmpty(imageUrl)) {
                    requestCreateBrandSubmit("");
                } else {
                    upPic();
                }
            }
        });

        ivLogo = (CircularImage) findViewById(R.id.iv_logo);
        ivLogo.setOnClickListener(this);

        edBrandName = (EditText) findViewById(R.id.ed_brand_name);
    }

    private void showChooseStaffWindow() {
        if (tjrBeanList == null || tjrBeanList.isEmpty()) {
            return;
        }
        // Builds a fresh list with new CommonBean(name, id) for each category. The callback then
        // shows the picked item's text and stores its value as industryId.
        List<CommonBean> beanList = new ArrayList<>();
        for (CommonBean bean : tjrBeanList) {
            beanList.add(new CommonBean(bean.name, bean.id));
        }
        PickerCommonWindow.shared().showWindow(this, beanList, new PickerCommonWindow.OnObjectSelectedListener() {
            @Override
            public void onObjectSelected(CommonBean object, int index) {
                tvIndustry.setText(object.text);
                industryId = object.value;
            }
        });
    }

    /**
     * 所属行业查询
     */
    private void getCategoryList(boolean isShow) {
        // Posts with no parameters. Both callbacks call endRefresh. Only retCode "200" with a
        // retData key replaces the cache, so any other reply leaves tjrBeanList as it was.
        NetTools.shared().post(this, "brand.brandCategoryList", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    tjrBeanList = JSON.parseArray(response.getString("retData"), CommonBean.class);
                    if (isShow) {
                        showChooseStaffWindow();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String error_msg) {
                endRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_logo:
                openCarmer();
                break;
        }
    }

    private void openCarmer() {
        pictureSelectorHelper.chooseClipPic(this, 1, 1, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 reopens the crop picker once access is granted. An empty or denied result
        // only shows a message asking the user to enable album access by hand.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pictureSelectorHelper.chooseClipPic(this, 1, 1, 1);
            } else {
                showMsg("请手动打开相册权限");
            }
        }
    }

    /**
     * 提交机构信息
     *
     * @param imgUrl logo图片地址，为空时不提交logo
     */
    private void requestCreateBrandSubmit(String imgUrl) {
        // Checks run in the order name, industry, phone, area, address. The first empty field
        // shows a message and returns before the button is disabled or any request is sent. When
        // called from upPic, the logo has already been uploaded before these checks run.
        String brandName = edBrandName.getText().toString();
        if (StringUtil.isEmpty(brandName)) {
            showMsg("请输入机构名称");
            return;
        }
        if (StringUtil.isEmpty(tvIndustry.getText().toString())) {
            showMsg("请选择所属行业");
            return;
        }
        String mobile = edMobile.getText().toString();
        if (StringUtil.isEmpty(mobile)) {
            showMsg("请输入联系方式");
            return;
        }
        if (StringUtil.isEmpty(tvArea.getText().toString())) {
            showMsg("请选择地区");
            return;
        }
        String address = edAddress.getText().toString();
        if (StringUtil.isEmpty(address)) {
            showMsg("请输入详细地址");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("brandName", brandName);  // 机构名称
        // Both name keys carry the same brand name text.
        map.put("placeName", brandName);  // 场馆名称
        map.put("category", industryId);  // 行业种类id
        map.put("mobilePhone", mobile);  // 联系方式
        map.put("provinceName", provinceName); // 省
        map.put("cityName", cityName); // 市
        map.put("areaName", areaName); // 区
        map.put("address", address); // 详细地址
        // With no logo URL the logoImage key is left out entirely rather than sent empty.
        if (!StringUtil.isEmpty(imgUrl)) {
            map.put("logoImage", imgUrl); // logoImage图片
        }
        // 提交期间禁用按钮
        btnSure.setEnabled(false);
        btnSure.setAlpha(0.5f);
        // Both callbacks restore the button. Only retCode "200" leaves the page; any other code
        // keeps the form and its entries so the user can retry.
        NetTools.shared().post(this, "brand.addBrandV2", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                btnSure.setEnabled(true);
                btnSure.setAlpha(1);
                if (response.getString("retCode").equals("200")) {
                    jumpBrandNotOpen();
                }
            }

            @Override
            public void onFailure(int errorCode, String error_msg) {
                btnSure.setEnabled(true);
                btnSure.setAlpha(1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected item is used. The compressed path is preferred, with the real
        // path as a fallback, and it is kept in imageUrl for upPic while the logo view shows a
        // preview.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            if (result != null && result.size() > 0) {
                LocalMedia media = result.get(0);
                String path = media.getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getRealPath();
                }
                imageUrl = path;
                ImageLoaderManager.loadImage(this, path, ivLogo);
            }
        }

    }

    private void upPic() {
        Map<String, String> map = new HashMap<>();
        // The generated file name is both the upload key and the key used to read the remote URL
        // back from dic, for example {key -> local path} in and {key -> uploaded URL} out.
        final String key = MBitmapUtil.generateFileName();
        map.put(key, imageUrl);
        // The button is disabled during the upload, so a second tap can't create a second brand. A
        // failed token request submits nothing and makes the button usable again.
        btnSure.setEnabled(false);
        QNImage.shared().uploadImages(this, map, false, new QNImageNewHandler() {
            @Override
            public void success(Map<String, String> dic) {
                // Re-enabled here only briefly, because requestCreateBrandSubmit disables it again
                // while posting if validation passes.
                btnSure.setEnabled(true);
                String logImage = dic.get(key);
                requestCreateBrandSubmit(logImage);
            }

            @Override
            public void error(String message) {
                btnSure.setEnabled(true);
            }
        });
    }

    /**
     * 跳转到机构等待开通页面
     */
    public void jumpBrandNotOpen() {
        // finish() removes the form, so Back from the waiting page doesn't return to it.
        Intent intent = new Intent(this, BrandWaitOpenActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    /**
     * 省市区选择器
     */
    private void showCityPicker() {
        // The window and its listener are created on the first tap only and reused afterwards, so
        // earlier choices don't add extra listeners.
        if (cityPickerWindow == null) {
            cityPickerWindow = new CityPickerWindow(this);
            cityPickerWindow.setOnCityChooseListener(new CityPickerWindow.OnCityChooseListener() {
                @Override
                public void onCityChoose(String province, String city, String area) {
                    provinceName = province;
                    cityName = city;
                    areaName = area;
                    tvArea.setText(province + " " + city + " " + area);
                }
            });
        }
        cityPickerWindow.show();
    }

}
