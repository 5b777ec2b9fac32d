/*
 * Creates, edits or deletes the single advertisement shown on the list screen. onCreate fixes the
 * mode: a NewsBean in the "bean" extra means EDIT and prefills the image, title and linked
 * product, otherwise ADD starts from a new bean. The user picks a cover image with the picture
 * selector and a marketing activity through PosterActionActivity, whose result sets adVal and
 * adType. On save, a newly picked image is first uploaded through QNImage and its returned URL is
 * posted with the add or edit request; with no new image, EDIT reuses the stored imageUrl. A
 * successful save or delete sets RESULT_OK and finishes.
 */
package com.pritatec.art.module.home.ad;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.NewsBean;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.module.home.poster.PosterActionActivity;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.MBitmapUtil;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final int ADD = 1;
    public static final int EDIT = 2;
    /**
     * Holds ADD or EDIT, set in onCreate before initView reads it; it decides the title, the
     * delete button, the cover check and which endpoint is posted.
     */
    public int STATU_INDEX = ADD;
    private ImageView icon;
    private EditText edName;
    private TextView tvProductName;
    private MRelativeLayout layoutActivity;
    NewsBean newsBean;
    /**
     * Local path of a newly picked cover; it stays null until the picker returns, and an empty
     * value on save means the stored image is kept.
     */
    String uploadImageUrl;
    private PictureSelectorHelper pictureSelectorHelper;
    private Button btnDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_detail);
        // The "type" extra sent by the list screen is not read; the mode depends only on whether a
        // bean was passed.
        newsBean = (NewsBean) getIntent().getSerializableExtra("bean");
        if (newsBean != null) {
            STATU_INDEX = EDIT;
        } else {
            STATU_INDEX = ADD;
        }
        initView();
    }

    void initView() {
        btnDel = findViewById(R.id.btn_del);

        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        edName = findViewById(R.id.ed_name);
        icon = findViewById(R.id.icon);
        layoutActivity = findViewById(R.id.layout_activity);
        tvProductName = findViewById(R.id.tv_product_name);
        if (STATU_INDEX == EDIT) {
            initTitleAndRightText("编辑广告投放", "保存");
            ImageLoaderManager.loadImage(this, newsBean.imageUrl, icon,R.drawable.default_mili_5_2);
            edName.setText(newsBean.title);
            tvProductName.setText(newsBean.productName);
            btnDel.setVisibility(View.VISIBLE);
        } else {
            // ADD mode replaces the null bean so later steps can set adVal and adType and read its
            // fields.
            newsBean = new NewsBean();
            initTitleAndRightText("新增广告投放", "保存");
            // INVISIBLE hides the button but keeps its space in the layout.
            btnDel.setVisibility(View.INVISIBLE);
        }
        layoutActivity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdDetailActivity.this, PosterActionActivity.class);
                intent.putExtra("isChooseAndGoBack", true);
                // Request code 1000 is matched in onActivityResult, where the returned
                // ActivityBean supplies adVal, adType and the product name shown.
                pushNextWithResult(intent, 1000);
            }
        });
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureSelectorHelper.chooseClipPic(AdDetailActivity.this, 1, 5, 2);
            }
        });
        btnDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new CircleDialog.Builder()
                        .setTitle("提示").setWidth(0.7f).setText("是否删除此广告")
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestNewsDel();
                            }
                        }).setNegative("取消", null)
                        .show(getSupportFragmentManager());
            }
        });


    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // Three cases: a new image was picked, so upload it and then save; none was picked but
        // EDIT has a stored imageUrl, so save with it; otherwise prompt for a cover.
        if (StringUtil.isEmpty(uploadImageUrl)) {
            if (STATU_INDEX == ADD || StringUtil.isEmpty(newsBean.imageUrl)) {
                showMsg("请设置广告封面");
            } else {
                requestNewsAddOrEdit(newsBean.imageUrl);
            }
        } else {
            upPic();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks routed to the activity itself, offering the same picker and delete dialog
        // as the listeners set in initView.
        if (v.getId() == R.id.icon) {
            pictureSelectorHelper.chooseClipPic(this, 1, 5, 2);
        } else if (v.getId() == R.id.tv_del) {
            new CircleDialog.Builder()
                    .setTitle("提示").setWidth(0.7f).setText("是否删除此广告")
                    .setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestNewsDel();
                        }
                    }).setNegative("取消", null)
                    .show(getSupportFragmentManager());

        }
    }


    void requestNewsDel() {
        Map<String, String> map = new HashMap<>();
        // The ad to remove is named by newsBean.id under the key hadId, the same key the edit
        // request uses.
        map.put("hadId", newsBean.id);

        NetTools.shared().post(this, "place.activeHeadlineAdRemove", map, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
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
            // Only the first selected item is used; its compressed path is preferred, and the real
            // path is the fallback when none was produced.
            List<LocalMedia> medias = PictureSelector.obtainSelectorList(data);
            if (medias != null && medias.size() > 0) {
                LocalMedia media = medias.get(0);
                String path = media.getCompressPath();

                if (TextUtils.isEmpty(path)) {
                    path = media.getRealPath();
                }
                uploadImageUrl = path;
                // The picked image is only previewed here; it is uploaded when the user saves.
                ImageLoaderManager.loadImage(this, uploadImageUrl, icon);
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            ActivityBean activityBean = (ActivityBean) data.getSerializableExtra("data");
            // adVal holds the chosen activity's id and adType its productCategory; both are sent
            // with the save.
            newsBean.adVal = activityBean.id;
            newsBean.adType = activityBean.productCategory;
            tvProductName.setText(activityBean.productName);
        }
    }

    private void upPic() {
        Map<String, String> map = new HashMap<>();
        // The generated file name is the map key, and the same key reads the uploaded URL back out
        // of the result map.
        String key = MBitmapUtil.generateFileName();
        map.put(key, uploadImageUrl);

        QNImage.shared().uploadImages(this, map, false, new QNImageHandler() {
            @Override
            public void success(Map<String, String> result) {
                // The save request is sent only from this success callback, so it runs after the
                // upload finishes.
                requestNewsAddOrEdit(result.get(key));
            }
        });
    }


    void requestNewsAddOrEdit(String imageUrl) {
        String name = edName.getText().toString();
        // EDIT mode is not checked for an empty image here, because onRightTextClick already
        // rejects that case before calling.
        if (STATU_INDEX == ADD && StringUtil.isEmpty(imageUrl)) {
            showMsg("请设置广告封面");
            return;
        }
        if (StringUtil.isEmpty(name)) {
            showMsg("请设置广告标题");
            return;
        }
        // adVal comes from the bean passed in or from an activity chosen in PosterActionActivity;
        // without one the save is refused.
        if (StringUtil.isEmpty(newsBean.adVal)) {
            showMsg("请选择营销活动");
            return;
        }


        Map<String, String> map = new HashMap<>();
        map.put("imageUrl", imageUrl);
        map.put("adType", newsBean.adType);
        map.put("adVal", newsBean.adVal);
        map.put("title", name);
        String nextPageKey;
        // EDIT adds hadId so the request targets the existing ad; ADD leaves it out.
        if (STATU_INDEX == EDIT) {
            map.put("hadId", newsBean.id);
            nextPageKey = "place.activeHeadlineAdEdit";
        } else {
            nextPageKey = "place.activeHeadlineAdAdd";
        }
        NetTools.shared().post(this, nextPageKey, map, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    finish();

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
