/*
 * Creates a new mini-program banner, or edits or deletes an existing one. The mode is fixed in
 * onCreate: a NewsBean in the "bean" extra means edit, and none means add, which also hides the
 * delete button. Saving first uploads a newly picked image, cropped to 16:9, through QNImage. It
 * then posts the returned URL together with the link and sort fields. If no new image was picked
 * in edit mode, the existing image URL is posted again. Any successful add, edit or delete sets
 * RESULT_OK and finishes, which makes the list screen reload.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.NewsBean;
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

/**
 *  小程序轮播图编辑
 */
public class WechatBannerDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView btnDelete;
    private EditText edLink;

    /**
     * Mode values held in STATU_INDEX. The mode is decided once from the extra and is not changed
     * afterwards.
     */
    public static final int ADD = 1;
    public static final int EDIT = 2;
    public int STATU_INDEX = ADD;

    private PictureSelectorHelper pictureSelectorHelper;
    private ImageView ivIcon;
    private TextView tvReplace;
    /**
     * Banner being edited. It is null exactly in ADD mode, so its fields are only read when
     * STATU_INDEX is EDIT.
     */
    NewsBean newsBean;
    /**
     * Local file path of a newly picked image, not a remote URL. It stays empty until the picker
     * returns, and save uses that to decide whether an upload is needed.
     */
    String uploadImageUrl;
    private EditText edSort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_banner_detail);
        newsBean = (NewsBean) getIntent().getSerializableExtra("bean");
        if(newsBean!=null) {
            STATU_INDEX = EDIT;
        }else {
            STATU_INDEX = ADD;
        }
        initView();
    }

    void initView(){
        edSort = (EditText) findViewById(R.id.ed_sort);
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvReplace = (TextView)findViewById(R.id.tv_replace);
        edLink = (EditText) findViewById(R.id.ed_link);
        btnDelete = (TextView) findViewById(R.id.btnDelete);
        tvReplace.setOnClickListener(this);
        ivIcon.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        if (STATU_INDEX == EDIT){
            initTitleLayout("编辑轮播图");
            ImageLoaderManager.loadImage(this, newsBean.imageUrl, ivIcon,R.drawable.default_mili_5_2);
            edLink.setText(newsBean.jumpUrl);
            edSort.setText(newsBean.sort);
        }else {
            initTitleLayout("新增轮播图");
            btnDelete.setVisibility(View.GONE);
        }
        findViewById(R.id.btnSave).setOnClickListener(view -> {
            // Save has three outcomes. With no new pick in ADD mode, or in EDIT mode with no
            // existing image, save is refused. With no new pick in EDIT mode, newsBean.imageUrl is
            // reused. With a new pick, the image is uploaded first. Testing ADD first keeps
            // newsBean from being read while it is null.
            if(StringUtil.isEmpty(uploadImageUrl)){
                if (STATU_INDEX == ADD||StringUtil.isEmpty(newsBean.imageUrl)) {
                    showMsg("请选择图片");
                    return;
                }
                requestNewsAddOrEdit(newsBean.imageUrl);
            }else{
               upPic();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_replace){
            // The replace text and the image both open the same picker: one image, cropped at
            // 16:9.
            pictureSelectorHelper.chooseClipPic(WechatBannerDetailActivity.this,1,16,9);
        }else if(v.getId()==R.id.iv_icon){
            pictureSelectorHelper.chooseClipPic(WechatBannerDetailActivity.this,1,16,9);
        }else if(v.getId()==R.id.btnDelete){
            new CircleDialog.Builder()
                    .setTitle("提示")
                    .setWidth(0.7f)
                    .setText("是否删除此轮播图")
                    .setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The delete request is sent only from the dialog's positive button.
                            // The negative button has no listener.
                            requestNewsDel();
                        }
                    })
                    .setNegative("取消",null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * 删除数据接口
     */
    void requestNewsDel(){
        Map<String,String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        // Deletion is scoped to the current place and this banner's id. Only retCode "200" closes
        // the screen.
        params.put("bannerId",newsBean.id);
        NetTools.shared().post(this, "placeBanner.removeBanner", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")){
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
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // When the selection is null or empty, uploadImageUrl and the preview are left
            // unchanged.
            if (selectList != null && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                // Prefers the compressed file and falls back to the real path when no compressed
                // path exists.
                String path = media.getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getRealPath();
                }
                uploadImageUrl = path;
                ImageLoaderManager.loadImage(this, path, ivIcon);
            }
        }
    }

    /**
     * 上传图片
     */
    private void upPic() {
        Map<String,String> params = new HashMap<>();
        // The generated file name is both the upload key and the lookup key into the returned map,
        // so the remote URL is read back with the same str.
        String str = MBitmapUtil.generateFileName();
        params.put(str,uploadImageUrl);
        QNImage.shared().uploadImages(this, params, false, new QNImageHandler() {
            @Override
            public void success(Map<String, String> mapReturn) {
                // Only the success callback is handled, and the save request is sent once the
                // upload reports success.
                requestNewsAddOrEdit(mapReturn.get(str));
            }
        });
    }


    /**
     * 添加或者修改轮播图
     */
    void requestNewsAddOrEdit(String uploadImageUrl) {
        String link = edLink.getText().toString();
        // Checks the image again because this method is also reached after an upload. In EDIT mode
        // an empty URL is not refused here.
        if(STATU_INDEX == ADD&&StringUtil.isEmpty(uploadImageUrl)){
            showMsg("请选择图片");
            return;
        }
        // The link is optional. When given, it must contain "http" somewhere in the text, and text
        // without those letters is refused.
        if(!StringUtil.isEmpty(link)&&!link.contains("http")){
            showMsg("请填写以http为开头的链接");
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("imageUrl", uploadImageUrl);
        params.put("jumpUrl",link);
        params.put("sort",edSort.getText().toString());
        // The title is always sent as the fixed text 标题.
        params.put("title","标题");
        String url;
        // EDIT adds bannerId and posts to the edit endpoint. ADD posts the same fields to the add
        // endpoint.
        if (STATU_INDEX == EDIT){
            params.put("bannerId",newsBean.id);
            url = "placeBanner.editBanner";
        }else {
            url = "placeBanner.addBanner";
        }
        NetTools.shared().post(this, url, params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")){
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
