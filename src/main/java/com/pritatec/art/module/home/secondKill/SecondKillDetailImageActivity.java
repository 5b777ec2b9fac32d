/*
 * Edits a grid of at most maxCount detail images, passed in as a URL list under "imageArr". Each
 * image becomes a GoodImageBean, and a placeholder entry (isEmpty) is kept last while the list is
 * below the cap. Tapping the placeholder opens the picker for the free slots; picked files join as
 * local paths, and deleting a cell rebuilds the placeholder. Confirm uploads the local paths and
 * returns all URLs under "imageUrlArr" with result code 2000.
 */
package com.pritatec.art.module.home.secondKill;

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
import com.pritatec.art.module.superShop.product.ProductDetailImageAdapter;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondKillDetailImageActivity extends BaseActivity {
    private PictureSelectorHelper pictureSelectorHelper;

    private RecyclerView mRecyclerView;
    private ProductDetailImageAdapter mAdapter;
    /**
     * Backing list shared with the adapter; it may contain one trailing placeholder entry, counted
     * in its size.
     */
    ArrayList<GoodBean.GoodImageBean> imageArr = new ArrayList<>();
    private int maxCount = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_image);
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        initTitleAndRightText("商品详情图片", "确认");
        initView();
        ArrayList<String> strArr = getIntent().getStringArrayListExtra("imageArr");
        // Each incoming URL becomes an entry with only imageUrl set, so confirm treats it as
        // already uploaded.
        for (String str : strArr) {
            GoodBean.GoodImageBean bean = new GoodBean.GoodImageBean();
            bean.imageUrl = str;
            imageArr.add(bean);
        }
        // Two URLs give [a, b, placeholder]; three URLs fill the grid and get no placeholder.
        if (imageArr.size() < maxCount) {
            GoodBean.GoodImageBean bean = new GoodBean.GoodImageBean();
            bean.isEmpty = true;
            imageArr.add(bean);
        }
        initData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every cell takes one of the three columns, so images wrap three per row.
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mAdapter = new ProductDetailImageAdapter(this);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.iv_del) {
                    if (imageArr.size() > 0) {
                        // Removes the tapped cell, then takes out the first placeholder and
                        // appends one again if below the cap, keeping it last. Example: deleting b
                        // from [a, b, c] gives [a, c, placeholder].
                        imageArr.remove(position);
                        for (int index = 0; index < imageArr.size(); index++) {
                            GoodBean.GoodImageBean item = imageArr.get(index);
                            if (item.isEmpty) {
                                imageArr.remove(index);
                                break;
                            }
                        }
                        if (imageArr.size() < maxCount) {
                            GoodBean.GoodImageBean bean = new GoodBean.GoodImageBean();
                            bean.isEmpty = true;
                            imageArr.add(bean);
                        }
                        initData();
                    }
                }
                if (view.getId() == R.id.iv_icon) {
                    List<GoodBean.GoodImageBean> mArr = baseQuickAdapter.getData();
                    GoodBean.GoodImageBean item = mArr.get(position);
                    if (item.isEmpty) {
                        // The placeholder is counted in imageArr, so the +1 cancels it. Example:
                        // [a, placeholder] has size 2, giving 3 + 1 − 2 = 2 selectable images.
                        pictureSelectorHelper.choosePic(SecondKillDetailImageActivity.this, maxCount + 1 - imageArr.size());
                    }
                }

            }
        });

        findViewById(R.id.btnSave).setOnClickListener(view -> {
            ArrayList<String> fullImageArr = new ArrayList<>();
            ArrayList<String> imagePathArr = new ArrayList<>();
            // Placeholders are skipped. Entries with a local path are queued for upload, and the
            // rest keep their remote URL.
            for (GoodBean.GoodImageBean item : imageArr) {
                if (item.isEmpty) {
                    continue;
                }
                if (!StringUtil.isEmpty(item.imagePath)) {
                    imagePathArr.add(item.imagePath);
                } else {
                    fullImageArr.add(item.imageUrl);
                }
            }

            if (imagePathArr.size() > 0) {
                Map<String, String> map = new HashMap<>();
                for (int i = 0; i < imagePathArr.size(); i++) {
                    // The "key0", "key1", … keys only give each path its own map entry for the
                    // uploader.
                    map.put("key" + i, imagePathArr.get(i));
                }
                QNImage.shared().uploadImages(this, map, false, new QNImageHandler() {
                    @Override
                    public void success(Map<String, String> imageArr) {
                        // The uploaded URLs are appended after the remote ones, so for mixed lists
                        // the returned order differs from the grid order.
                        fullImageArr.addAll(imageArr.values());
                        Intent mIntent = new Intent();
                        mIntent.putExtra("imageUrlArr", fullImageArr);
                        // Returns the combined list with result code 2000 under "imageUrlArr".
                        setResult(2000, mIntent);
                        finish();
                    }
                });

            } else {
                Intent mIntent = new Intent();
                mIntent.putExtra("imageUrlArr", fullImageArr);
                setResult(2000, mIntent);
                finish();
            }

        });
    }

    private void initData() {
        // Hands the adapter the same list object, so changes to imageArr followed by this call
        // refresh the grid.
        mAdapter.setNewData(imageArr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            //处理图片回调
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            if (result != null && result.size() > 0) {
                // The placeholder is removed before the picks are appended and re-added after them
                // only if the list is still below the cap, so it stays last.
                for (int i = 0; i < imageArr.size(); i++) {
                    GoodBean.GoodImageBean item = imageArr.get(i);
                    if (item.isEmpty) {
                        imageArr.remove(i);
                        break;
                    }
                }

                for (LocalMedia item : result) {
                    String mHeadCropPath = item.getCompressPath();
                    if (TextUtils.isEmpty(mHeadCropPath)) {
                        mHeadCropPath = item.getRealPath();
                    }
                    GoodBean.GoodImageBean model = new GoodBean.GoodImageBean();
                    model.imagePath = mHeadCropPath;
                    imageArr.add(model);
                }

                if (imageArr.size() < maxCount) {
                    GoodBean.GoodImageBean bean = new GoodBean.GoodImageBean();
                    bean.isEmpty = true;
                    imageArr.add(bean);
                }
                mAdapter.setNewData(imageArr);
            }
        }
    }
}
