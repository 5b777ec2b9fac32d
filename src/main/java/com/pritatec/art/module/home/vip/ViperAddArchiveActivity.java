/*
 * Adds an archive note for the member passed in the "bean" extra, optionally with one picked and
 * cropped picture. The title shows the member's name and the text field keeps an n/300 counter.
 * Tapping the icon starts the pick flow, and onActivityResult stores the chosen file path in
 * imagePath and previews it. Saving checks the text, uploads the image first when one was chosen,
 * then posts the note; on success it returns RESULT_OK and finishes.
 */
package com.pritatec.art.module.home.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViperAddArchiveActivity extends BaseActivity {
    private ViperBean viperBean;
    private ImageView icon;
    private EditText edInput;
    private TextView tvCount;
    private PictureSelectorHelper pictureSelectorHelper;
    /**
     * Local path of the chosen picture; an empty value means no image is attached and the upload
     * step is skipped.
     */
    public String imagePath = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_archive);
        initView();
    }

    private void initView() {
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        viperBean = (ViperBean) getIntent().getSerializableExtra("bean");
        initTitleAndRightText(viperBean.trueName, "保存");
        edInput = findViewById(R.id.ed_input);
        tvCount = findViewById(R.id.tv_count);
        icon = findViewById(R.id.icon);
        edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters after each change, so 12 characters shows 12/300; the text
                // itself is not cut here.
                tvCount.setText(s.toString().length() + "/300");
            }
        });
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureSelectorHelper.chooseClipPic(ViperAddArchiveActivity.this, 1, 1, 1);
            }
        });

    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // params is filled before the upload so that the upload callback can add the returned
        // image entries and post the same map.
        Map<String, String> params = new HashMap<>();
        String content = edInput.getText().toString();
        if (StringUtil.isEmpty(content)){
            showMsg("请输入档案内容");
            return;
        }
        params.put("puserId", viperBean.puserId);
        params.put("content", content);
        if (!StringUtil.isEmpty(imagePath)){
            Map<String, String>  imageParams = new HashMap<>();
            imageParams.put("imageUrl", imagePath);
            // The archive request is sent from the upload's success callback, with the map it
            // returns merged into params.
            QNImage.shared().uploadImages(this, imageParams, true, new QNImageHandler() {
                @Override
                public void success(Map<String, String> imageArr) {
                    params.putAll(imageArr);
                    addPlaceUserArchive(params);
                }
            });
        }else {
            addPlaceUserArchive(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected item is used. Its compressed file is preferred, and the real
        // path is used when there is no compressed path.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            List<LocalMedia> localMedia = PictureSelector.obtainSelectorList(data);
            if (localMedia != null && localMedia.size() > 0) {
                LocalMedia media = localMedia.get(0);
                String realPath = media.getCompressPath();
                if (TextUtils.isEmpty(realPath)) {
                    realPath = media.getRealPath();
                }
                imagePath = realPath;
                ImageLoaderManager.loadImage(this, imagePath, icon);
            }
        }
    }

    /**
     * The screen closes with RESULT_OK only on a 200 retCode with retData; other replies and
     * failures just end the refresh and keep the screen open.
     */
    private void addPlaceUserArchive(Map params){
        NetTools.shared().post(this, "placeUser.addPlaceUserArchive", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        ViperAddArchiveActivity.this.setResult(Activity.RESULT_OK);
                        ViperAddArchiveActivity.this.finish();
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
