/*
 * Edits an ordered list of up to maxCount images, mixing hosted URLs passed in by the caller with
 * newly picked local files, and returns the final list of URLs. imageArr is the single model: real
 * images followed by at most one trailing placeholder (isEmpty) whose icon opens the picker.
 * Deletes and picker results remove the placeholder, change the list, and re-add the placeholder
 * only while the count is below maxCount. On save, local files are uploaded through QNImage, and
 * the uploaded URLs are returned under "imageUrlArr" after the existing ones.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.module.home.place.adapter.RoyalDetailImageAdapter2;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoyalDetailImageActivity2 extends BaseActivity {
    private RecyclerView mRecyclerView;
    private RoyalDetailImageAdapter2 mAdapter;

    /**
     * Backing list shown by the adapter; an entry has imageUrl for a hosted image, imagePath for a
     * local pick, or isEmpty for the add slot.
     */
    ArrayList<GoodBean.GoodImageBean> imageArr = new ArrayList<>();
    private PictureSelectorHelper pictureSelectorHelper;
    /**
     * Maximum number of real images; the "maxCount" extra overrides it.
     */
    private int maxCount = 9;
    private int imageRation = 1;
    /**
     * Default title, replaced by the "displayTitle" extra when present.
     */
    private String displayTitle = "图片介绍";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_image);
        maxCount = getIntent().getIntExtra("maxCount", 9);
        imageRation = getIntent().getIntExtra("imageRatio", 1);
        String title = getIntent().getStringExtra("displayTitle");
        if (title != null) {
            displayTitle = title;
        }
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        initTitleAndRightText(displayTitle, "确认");
        initView();
        // Caller-provided URLs become the first entries, in the order given.
        ArrayList<String> dataArr = getIntent().getStringArrayListExtra("imageArr");
        if (dataArr != null && dataArr.size() > 0) {
            for (String str : dataArr) {
                GoodBean.GoodImageBean goodImageBean = new GoodBean.GoodImageBean();
                goodImageBean.imageUrl = str;
                imageArr.add(goodImageBean);
            }
        }
        // An empty item at the end serves as the "add image" slot
        if (imageArr.size() < maxCount) {
            // With maxCount 9, nine URLs leave no slot, so nothing more can be added; eight URLs
            // give eight images plus the slot.
            GoodBean.GoodImageBean goodImageBean = new GoodBean.GoodImageBean();
            goodImageBean.isEmpty = true;
            imageArr.add(goodImageBean);
        }
        initData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);

        // Two equal columns; every cell spans 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new RoyalDetailImageAdapter2(this);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_del) {
                    if (imageArr.size() > 0) {
                        // Removes the tapped entry, then drops the placeholder and appends a fresh
                        // one if below maxCount, so the slot stays last. For example, with
                        // maxCount 9 and a full list of nine images, deleting one leaves 8, no
                        // placeholder is found, and one is added.
                        imageArr.remove(position);
                        for (int i = 0; i < imageArr.size(); i++) {
                            if (imageArr.get(i).isEmpty) {
                                imageArr.remove(i);
                                break;
                            }
                        }
                        if (imageArr.size() < maxCount) {
                            GoodBean.GoodImageBean goodImageBean = new GoodBean.GoodImageBean();
                            goodImageBean.isEmpty = true;
                            imageArr.add(goodImageBean);
                        }
                        // Rebinds imageArr to the adapter so the grid redraws after the change.
                        initData();
                    }
                }

                if (view.getId() == R.id.iv_icon) {
                    GoodBean.GoodImageBean goodImageBean = (GoodBean.GoodImageBean) adapter.getData().get(position);
                    if (goodImageBean.isEmpty) {
                        // The picker limit is the remaining room: imageArr.size() includes the
                        // placeholder, so maxCount + 1 - size equals maxCount minus the real
                        // images, e.g. 9 + 1 - 4 = 6 with three images.
                        pictureSelectorHelper.chooseClipPic(RoyalDetailImageActivity2.this, maxCount + 1 - imageArr.size(), 1, 1);
                    }
                }
            }
        });
        View btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener((view) -> upImage());
    }


    private void initData() {
        mAdapter.setNewData(imageArr);
    }

    private void upImage() {
        // result collects hosted URLs in list order, and localImageArr collects picked file paths
        // that must be uploaded first. An entry with a non-empty imagePath counts as local even if
        // it also has a URL.
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> localImageArr = new ArrayList<>();
        for (GoodBean.GoodImageBean goodImageBean : imageArr) {
            if (!goodImageBean.isEmpty) {
                if (!StringUtil.isEmpty(goodImageBean.imagePath)) {
                    localImageArr.add(goodImageBean.imagePath);
                } else {
                    result.add(goodImageBean.imageUrl);
                }
            }
        }
        if (localImageArr.size() > 0) {
            // Each local path is stored under "key0", "key1", and so on in a LinkedHashMap, so
            // insertion order follows the list.
            LinkedHashMap<String, String> needUpLoadFileDic = new LinkedHashMap<>();
            for (int i = 0; i < localImageArr.size(); i++) {
                needUpLoadFileDic.put("key" + i, localImageArr.get(i));
            }
            QNImage.shared().uploadImages(this, needUpLoadFileDic, false, new QNImageHandler() {
                @Override
                public void success(Map<String, String> imageArr) {
                    // The uploaded URLs from the handler's map values are appended after the
                    // hosted ones and returned; when uploading, the activity finishes only from
                    // this callback.
                    result.addAll(imageArr.values());
                    Intent intent = new Intent();
                    intent.putExtra("imageUrlArr", result);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            // With nothing to upload, the hosted URLs are returned at once.
            Intent intent = new Intent();
            intent.putExtra("imageUrlArr", result);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the picker's request code; PictureSelector.obtainSelectorList reads the
        // picked media from data.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC){
            List<LocalMedia> imageList = PictureSelector.obtainSelectorList(data);
            if (imageList != null && imageList.size() > 0) {
                // The placeholder is removed first so new images land before it, and it is
                // re-added if room remains. For example, with maxCount 9, five images plus the
                // slot, and four picked, the list ends with 9 images and no slot.
                for (int j = 0; j < imageArr.size(); j++) {
                    if (imageArr.get(j).isEmpty) {
                        imageArr.remove(j);
                        break;
                    }
                }
                for (LocalMedia localMedia : imageList) {
                    // Prefers the compressed file and falls back to the real path when there is no
                    // compressed one.
                    String compressPath = localMedia.getCompressPath();
                    if (TextUtils.isEmpty(compressPath)) {
                        compressPath = localMedia.getRealPath();
                    }
                    GoodBean.GoodImageBean goodImageBean = new GoodBean.GoodImageBean();
                    goodImageBean.imagePath = compressPath;
                    imageArr.add(goodImageBean);
                }
                if (imageArr.size() < maxCount) {
                    GoodBean.GoodImageBean goodImageBean = new GoodBean.GoodImageBean();
                    goodImageBean.isEmpty = true;
                    imageArr.add(goodImageBean);
                }

                mAdapter.setNewData(imageArr);
            }
        }
    }

}
