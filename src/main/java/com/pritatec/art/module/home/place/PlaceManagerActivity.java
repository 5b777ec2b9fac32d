/*
 * Manages campuses. It loads the brand with its place list from "brand.getBrandDetail", shows the
 * logo and name in a list header and one row per place, with a footer for adding a place. Tapping
 * the logo picks a cropped image, uploads it through QNImage, sends "brand.editBrand" with the new
 * logo and then reloads. The place rows and the footer open PlaceMsgActivity with request code 10,
 * and a RESULT_OK from it triggers the same reload. brandBean holds the last loaded brand and must
 * be set before the logo can be edited.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.HandleType;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.module.home.place.adapter.PlaceAdapter;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.MBitmapUtil;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 场地管理
 */
public class PlaceManagerActivity extends BaseActivity {


    private PlaceAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private ImageView placeImg;

    private TextView placeName;

    /**
     * Stays null until a load succeeds. The logo click is ignored until then, and editBrand reads
     * the name and id from it.
     */
    BrandBean brandBean;


    /**
     * 上传图片地址
     */
    private String imageUrl = "";
    private PictureSelectorHelper pictureSelectorHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_manager);
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        initTitleLayout("校区管理");
        getBrandDetial();
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PlaceAdapter();
        // The adapter is bound to the RecyclerView before the header and footer views are added to
        // it.
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Inflating with a null parent drops the layout parameters set on the root of the header
        // layout; the footer below is inflated the same way.
        View headerView = getLayoutInflater().inflate(R.layout.header_place, null);
        mAdapter.addHeaderView(headerView);
        View footerView = getLayoutInflater().inflate(R.layout.item_footer_classroom, null);
        mAdapter.addFooterView(footerView);
        TextView tv_footer = footerView.findViewById(R.id.tv_footer);
        tv_footer.setText("新增校区");
        placeImg = headerView.findViewById(R.id.iv_place);
        placeName = headerView.findViewById(R.id.tv_name);
        placeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brandBean != null) {
                    pictureSelectorHelper.chooseClipPic(PlaceManagerActivity.this, 1, 1, 1);
                }
            }
        });
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlaceManagerActivity.this, PlaceMsgActivity.class);
                intent.putExtra("type", HandleType.ADD);
                // HandleType.ADD opens the place screen for creating a place. Request code 10
                // makes a successful return reload the list.
                pushNextWithResult(intent, 10);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlaceBean placeBean = mAdapter.getData().get(position);

                Intent intent = new Intent(PlaceManagerActivity.this, PlaceMsgActivity.class);
                intent.putExtra("type", HandleType.SHOW);
                // Passing the place id with HandleType.SHOW opens that particular place. It shares
                // request code 10 with the footer, so either path reloads on RESULT_OK.
                intent.putExtra("placeId", placeBean.id);
                pushNextWithResult(intent, 10);
            }
        });
    }


    private void getBrandDetial() {
        Map<String, String> param = new HashMap<>();
        // The brand is looked up by the id from MyApplication.getUserId_2.
        param.put("puserId", MyApplication.getUserId_2());
        NetTools.shared().post(this, "brand.getBrandDetail", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // endRefresh runs in both callbacks, whatever the outcome.
                endRefresh();
                // A non-200 code or a missing retData leaves the previous header and rows as they
                // were. A null placeList keeps the old rows while the logo and name still update.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        brandBean = JSON.parseObject(response.getString("retData"), BrandBean.class);
                        ImageLoaderManager.loadImage(PlaceManagerActivity.this, brandBean.logoImage, placeImg);
                        placeName.setText(brandBean.brandName);
                        if (brandBean.placeList != null) {
                            mAdapter.setNewData(brandBean.placeList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here the picked image is uploaded immediately, using the compressed path and falling
        // back to the real path. An empty selection does nothing.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                String picPath = localMedia.getCompressPath();
                if (TextUtils.isEmpty(picPath)) picPath = localMedia.getRealPath();
                imageUrl = picPath;
                upPic();
            }
        } else if (requestCode == 10 && RESULT_OK == resultCode) {
            getBrandDetial();
        }
    }

    /**
     * 云端传图
     */
    private void upPic() {
        Map<String, String> params = new HashMap<>();
        // The key links the local path to its uploaded URL in the success map, and is final so the
        // handler can capture it.
        final String key = MBitmapUtil.generateFileName();
        params.put(key, imageUrl);
        QNImage.shared().uploadImages(this, params, false, new QNImageHandler() {
            @Override
            public void success(Map<String, String> imageArr) {
                editBrand(imageArr.get(key));
            }
        });
    }

    private void editBrand(String img) {
        Map<String, String> param = new HashMap<>();
        // Only the logo, name and id are sent. The name comes from the loaded brandBean, so it
        // goes back unchanged.
        param.put("logoImage", img);
        param.put("brandName", brandBean.brandName);
        param.put("brandId", brandBean.id);
        NetTools.shared().post(this, "brand.editBrand", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // The list is reloaded only when the code is 200 and retData is present. Otherwise
                // the header keeps showing the old logo.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        getBrandDetial();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();

            }
        });
    }
}
