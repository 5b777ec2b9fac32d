/*
 * Lets the user edit a list of at most three detail images and returns the final URL list to the
 * caller. The list mixes remote URLs passed in through the intent with local files picked from the
 * gallery. All state lives in imageArr, which the grid adapter shows directly; while there is
 * room, its last entry is a placeholder bean flagged isEmpty that renders as an add button.
 * Deleting, picking and saving all rewrite imageArr and hand it back to the adapter. On save,
 * local files are uploaded and their returned URLs are appended after the existing ones before the
 * activity finishes with RESULT_OK.
 */
package com.pritatec.art.module.superShop.product;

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
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailImageActivity extends BaseActivity {

    /**
     * Backing list shared with the adapter; it holds the real images plus at most one trailing
     * placeholder while fewer than maxCount images are present.
     */
    ArrayList<GoodBean.GoodImageBean> imageArr = new ArrayList<>();
    /**
     * Upper limit on images; the placeholder is added on creation only while the list is below it,
     * and it also sizes the picker request.
     */
    private int maxCount = 3;

    private ProductDetailImageAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private PictureSelectorHelper pictureSelectorHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_image);

        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);

        // Falls back to a fixed default title when the caller passes none or an empty one.
        String title = getIntent().getStringExtra("title");
        if (!StringUtil.isEmpty(title)) {
            initTitleLayout(title);
        } else {
            initTitleLayout("详情图片");
        }
        initView();

        // Each incoming URL becomes a bean with only imageUrl set, so the adapter and the save
        // step treat it as already uploaded.
        ArrayList<String> imageUrlArr = getIntent().getStringArrayListExtra("imageArr");
        if (imageUrlArr != null && imageUrlArr.size() > 0) {
            for (String imageUrl : imageUrlArr) {
                GoodBean.GoodImageBean imageBean = new GoodBean.GoodImageBean();
                imageBean.imageUrl = imageUrl;
                imageArr.add(imageBean);
            }
        }

        // Appends the add placeholder only if there is still room, e.g. two incoming URLs give
        // three entries, while three URLs give no placeholder.
        if (imageArr.size() < maxCount) {
            GoodBean.GoodImageBean imageBean = new GoodBean.GoodImageBean();
            imageBean.isEmpty = true;
            imageArr.add(imageBean);
        }
        initData();

    }

    private void initView() {

        mRecyclerView = findViewById(R.id.recyclerView);

        // Three columns with every item taking one span, so up to three thumbnails sit in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mAdapter = new ProductDetailImageAdapter(this);
        mAdapter.bindToRecyclerView(mRecyclerView);

        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 1;
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // Removes the tapped image, drops any existing placeholder, then re-adds one at
                // the end, which keeps the placeholder last and also restores it when a full list
                // of three loses an image.
                if (view.getId() == R.id.iv_del) {
                    if (imageArr.size() > 0) {
                        imageArr.remove(position);

                        for (int index = 0; index < imageArr.size(); index++) {
                            if (imageArr.get(index).isEmpty) {
                                imageArr.remove(index);
                                break;
                            }
                        }

                        if (imageArr.size() < 3) {
                            GoodBean.GoodImageBean imageBean = new GoodBean.GoodImageBean();
                            imageBean.isEmpty = true;
                            imageArr.add(imageBean);
                        }
                        initData();
                    }
                }
                // Only the placeholder reacts to an icon tap; tapping a real image does nothing.
                if (view.getId() == R.id.iv_icon) {
                    GoodBean.GoodImageBean data = (GoodBean.GoodImageBean) (adapter.getData().get(position));
                    if (data.isEmpty) {
                        // Remaining slots are maxCount + 1 - size because size counts the
                        // placeholder, e.g. one image plus placeholder gives 3 + 1 - 2 = 2
                        // pickable files.
                        pictureSelectorHelper.choosePic(ProductDetailImageActivity.this, maxCount + 1 - imageArr.size());
                    }
                }
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(v -> {
            // Splits real images into already uploaded URLs and local files; a non-empty imagePath
            // marks a picked file, otherwise imageUrl is kept.
            final ArrayList<String> imageUrlArr = new ArrayList<>();
            final ArrayList<String> imagePathArr = new ArrayList<>();
            for (GoodBean.GoodImageBean imageBean : imageArr) {
                if (!imageBean.isEmpty) {
                    if (!StringUtil.isEmpty(imageBean.imagePath)) {
                        imagePathArr.add(imageBean.imagePath);
                    } else {
                        imageUrlArr.add(imageBean.imageUrl);
                    }
                }
            }
            if (imagePathArr.size() > 0) {
                LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
                // Local paths are keyed "key0", "key1" and so on for the upload call.
                for (int index = 0; index < imagePathArr.size(); index++) {
                    paramMap.put("key" + index, imagePathArr.get(index));
                }
                QNImage.shared().uploadImages(this, paramMap, false, new QNImageHandler() {
                    @Override
                    public void success(Map<String, String> imageArr) {
                        // The result is set and the activity finished only from this success
                        // callback, with existing URLs first and the uploaded ones after them.
                        imageUrlArr.addAll(imageArr.values());
                        Intent intent = new Intent();
                        intent.putExtra("imageUrlArr", imageUrlArr);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                // With nothing to upload the existing URLs are returned at once, and an empty list
                // comes back if every image was deleted.
                Intent intent = new Intent();
                intent.putExtra("imageUrlArr", imageUrlArr);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Replaces the adapter data with imageArr so the grid reflects every change to the list.
     */
    private void initData() {
        mAdapter.setNewData(imageArr);
    }

    private void upImage() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            // An empty or missing selection leaves the list unchanged.
            if (result != null && result.size() > 0) {
                // Drops the placeholder before appending picked files so it can be re-added as the
                // last entry.
                for (int index = 0; index < imageArr.size(); index++) {
                    if (imageArr.get(index).isEmpty) {
                        imageArr.remove(index);
                        break;
                    }
                }
                for (LocalMedia media : result) {
                    // Prefer the compressed file, fall back to the original
                    String imagePath = media.getCompressPath();
                    if (TextUtils.isEmpty(imagePath)) {
                        imagePath = media.getRealPath();
                    }
                    GoodBean.GoodImageBean imageBean = new GoodBean.GoodImageBean();
                    imageBean.imagePath = imagePath;
                    imageArr.add(imageBean);
                }

                // Re-adds the placeholder while fewer than three entries exist after the picked
                // files are appended.
                if (imageArr.size() < 3) {
                    GoodBean.GoodImageBean imageBean = new GoodBean.GoodImageBean();
                    imageBean.isEmpty = true;
                    imageArr.add(imageBean);
                }
                mAdapter.setNewData(imageArr);
            }
        }


    }

}
