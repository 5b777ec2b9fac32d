/*
 * Edits the text fields and QR image of a PosterContentBean received in the "bean" extra, and
 * returns the edited bean to the caller. onCreate binds the bean's values into six inputs and the
 * image view. Tapping the image opens a picture chooser whose pick is Base64-style encoded by
 * MBitmapUtil straight into the bean. The right title-bar action validates the inputs, copies them
 * into the same bean and finishes with RESULT_OK.
 */
package com.pritatec.art.module.home.poster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.requestBean.PosterContentBean;
import com.pritatec.art.utils.MBitmapUtil;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.StringUtil;

import java.util.List;

public class PosterContentEditActivity extends BaseActivity {

    private EditText edLeftTitle, edLeftSubtitle, edTime, edType, edPhone, edAddress;
    private ImageView ivIcon;
    PosterContentBean posterContentBean;
    private PictureSelectorHelper pictureSelectorHelper;
    /**
     * Only filled by bindView from the incoming bean; a newly picked image is written to
     * posterContentBean.qrImage, not to this field.
     */
    String qrImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_content_edit);
        initTitleAndRightText("海报内容编辑", "确定");
        posterContentBean = (PosterContentBean) getIntent().getSerializableExtra("bean");
        initView();
        if (posterContentBean != null) {
            bindView();
        }
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // All six inputs must be non-empty; if any one is blank a message is shown, nothing is
        // returned, and the screen stays open.
        if (StringUtil.isEmpty(edLeftTitle.getText().toString()) || StringUtil.isEmpty(edLeftSubtitle.getText().toString()) || StringUtil.isEmpty(edTime.getText().toString()) || StringUtil.isEmpty(edType.getText().toString()) || StringUtil.isEmpty(edPhone.getText().toString()) || StringUtil.isEmpty(edAddress.getText().toString())) {
            showMsg("输入不能为空");
        } else {
            posterContentBean.leftTitle = edLeftTitle.getText().toString();
            posterContentBean.leftSubTitle = edLeftSubtitle.getText().toString();
            // The time input maps to rightTime and the type input to rightSubTitle, mirroring
            // bindView so that a round trip keeps each value in its field.
            posterContentBean.rightTime = edTime.getText().toString();
            posterContentBean.rightSubTitle = edType.getText().toString();
            posterContentBean.address = edAddress.getText().toString();
            posterContentBean.phoneNum = edPhone.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("bean", posterContentBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void initView() {
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        edLeftTitle = findViewById(R.id.ed_left_title);
        edLeftSubtitle = findViewById(R.id.ed_left_subtitle);
        edTime = findViewById(R.id.ed_time);
        edType = findViewById(R.id.ed_type);
        edPhone = findViewById(R.id.ed_phone);
        edAddress = findViewById(R.id.ed_address);
        ivIcon = findViewById(R.id.iv_icon);
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker through the shared helper; its result comes back in
                // onActivityResult under REQUEST_CODE_PICK_PIC.
                pictureSelectorHelper.chooseClipPic(PosterContentEditActivity.this, 1, 1, 1);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled. The selection list is checked for null or
        // empty, so nothing changes when no picture is returned.
        switch (requestCode) {
            case PictureSelectorHelper.REQUEST_CODE_PICK_PIC:
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (selectList != null && selectList.size() > 0) {
                    LocalMedia localMedia = selectList.get(0);
                    // The compressed file is preferred; the original file path is used when no
                    // compressed path was produced.
                    String photoPath = localMedia.getCompressPath();
                    if (TextUtils.isEmpty(photoPath)) {
                        photoPath = localMedia.getRealPath();
                    }
                    Bitmap bitmap = MBitmapUtil.getDiskBitmap(photoPath);
                    // The image is stored in the bean as a string, so the Intent result carries it
                    // with the other fields rather than as a file path.
                    posterContentBean.qrImage = MBitmapUtil.bitmapToString(bitmap);
                    ivIcon.setImageBitmap(bitmap);
                }
                break;
        }
    }

    private void bindView() {
        edLeftTitle.setText(posterContentBean.leftTitle);
        edLeftSubtitle.setText(posterContentBean.leftSubTitle);
        edTime.setText(posterContentBean.rightTime);
        edType.setText(posterContentBean.rightSubTitle);
        edPhone.setText(posterContentBean.phoneNum);
        edAddress.setText(posterContentBean.address);
        qrImage = posterContentBean.qrImage;
        // The stored string is decoded back into a bitmap, the reverse of the encoding done after
        // a pick.
        ivIcon.setImageBitmap(MBitmapUtil.stringToBitmap(qrImage));
    }

}
