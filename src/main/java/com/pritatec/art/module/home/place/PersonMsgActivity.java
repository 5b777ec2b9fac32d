/*
 * Lets the user edit a staff member's profile, starting from a StaffBean passed in the launching
 * intent. It shows the name, sex, birthday, avatar, remark and two image-list counts, and each
 * field is changed through a picker or a child screen whose result comes back in onActivityResult.
 * On save the form is checked by getParamsData. If a new avatar was picked, it is first uploaded
 * through QNImage and the returned URL is posted; otherwise the post goes out at once. The shared
 * state is staffBean, whose image lists are replaced by child results, and imageUrl, the local
 * path of a new avatar. A 200 reply broadcasts an "update" event and returns to MainActivity.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.CircularImage;
import com.pritatec.art.module.InputActivity;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.superShop.product.ProductDetailImageActivity;
import com.pritatec.art.module.yxl.dialog.BottomListDialig;
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.MBitmapUtil;
import com.pritatec.art.utils.MessageEvent;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 员工资料
 */
public class PersonMsgActivity extends BaseActivity implements View.OnClickListener {

    private PictureSelectorHelper pictureSelectorHelper;

    private StaffBean staffBean;
    /**
     * Local file path of an avatar picked on this screen. It stays empty until the picker returns,
     * and on save its emptiness decides whether an upload runs before the edit request.
     */
    private String imageUrl = "";
    private CircularImage ivUser;
    private EditText edUserName;
    private TextView tvSex;
    private ImageView arrow0;
    private LinearLayout layoutSex;
    private TextView tvBirthday;
    private ImageView arrow1;
    private LinearLayout layoutBirthday;
    private LinearLayout rlRemark;
    private TextView tvCoachRemark;
    private ImageView ivArrowRemark;
    private LinearLayout layoutDetailImage;
    private TextView tvDetailImageCount;
    private LinearLayout layoutRoyalImage;
    private TextView tvRoyalImageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_msg);
        initView();
    }

    private void initView() {
        layoutRoyalImage = (LinearLayout) findViewById(R.id.layout_royal_image);
        tvRoyalImageCount = (TextView) findViewById(R.id.tv_royal_image_count);
        layoutDetailImage = (LinearLayout) findViewById(R.id.layout_detail_image);
        tvDetailImageCount = (TextView) findViewById(R.id.tv_detail_image_count);
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        // The extra may be absent. bindView then fills nothing and never attaches the save
        // listener.
        staffBean = (StaffBean) getIntent().getSerializableExtra("staffBean");
        ivUser = (CircularImage) findViewById(R.id.iv_user);
        edUserName = (EditText) findViewById(R.id.ed_user_name);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        arrow0 = (ImageView) findViewById(R.id.arrow_0);
        layoutSex = (LinearLayout) findViewById(R.id.layout_sex);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        arrow1 = (ImageView) findViewById(R.id.arrow_1);
        layoutBirthday = (LinearLayout) findViewById(R.id.layout_birthday);
        rlRemark = (LinearLayout) findViewById(R.id.rl_remark);
        tvCoachRemark = (TextView) findViewById(R.id.tv_coach_remark);
        ivArrowRemark = (ImageView) findViewById(R.id.iv_arrow_remark);
        rlRemark.setOnClickListener(this);
        layoutDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonMsgActivity.this, ProductDetailImageActivity.class);
                // Hands over the current album list. Request code 1000 tells onActivityResult to
                // write the edited list back into staffBean.albumsImgs.
                intent.putExtra("imageArr", staffBean.albumsImgs);
                pushNextWithResult(intent, 1000);
            }
        });
        layoutRoyalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonMsgActivity.this, RoyalDetailImageActivity.class);
                // Request code 1001 routes the edited list back into staffBean.certImgs.
                intent.putExtra("imageArr", staffBean.certImgs);
                pushNextWithResult(intent, 1001);
            }
        });
        initTitleLayout("修改个人资料");
        initListener();
        bindView();
    }

    private void initListener() {
        layoutBirthday.setOnClickListener(this);
        ivUser.setOnClickListener(this);
        layoutSex.setOnClickListener(this);
    }

    private void bindView() {
        if (staffBean != null) {
            edUserName.setText(staffBean.trueName);
            // Only gender "1" shows 男 and every other value shows 女. getParamsData maps the label
            // back: 女 becomes "2" and anything else becomes "1".
            tvSex.setText(staffBean.gender.equals("1") ? "男" : "女");
            tvBirthday.setText(staffBean.birthday);
            if (!StringUtil.isEmpty(staffBean.avatarUrl)) {
                ImageLoaderManager.loadImage(this, staffBean.avatarUrl, ivUser);
            }
            tvCoachRemark.setText(staffBean.remark);
            // A null or empty list shows 未设置; a list of 4 URLs shows 共4张.
            if (staffBean.albumsImgs == null || staffBean.albumsImgs.size() == 0) {
                tvDetailImageCount.setText("未设置");
            } else tvDetailImageCount.setText("共" + staffBean.albumsImgs.size() + "张");
            if (staffBean.certImgs == null || staffBean.certImgs.size() == 0) {
                tvRoyalImageCount.setText("未设置");
            } else tvRoyalImageCount.setText("共" + staffBean.certImgs.size() + "张");
            // getParamsData is called here only to validate, and its map is discarded. This way an
            // empty name is reported before any upload starts, and addPlaceStaff builds the map
            // again.
            findViewById(R.id.btnSave).setOnClickListener(view -> {
                if (getParamsData() == null) return;
                if (StringUtil.isEmpty(imageUrl)) {
                    addPlaceStaff(imageUrl);
                } else {
                    upPic();
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user:
                //选择头像
                pictureSelectorHelper.chooseClipPic(this, 1, 1, 1);
                break;
            case R.id.layout_birthday:
                showTimeSelectior();
                break;
            case R.id.layout_sex:
                showSexDialog();
                break;
            case R.id.rl_remark:
                Intent intent = new Intent(this, InputActivity.class);
                intent.putExtra("title", "简介");
                intent.putExtra("content", tvCoachRemark.getText().toString());
                // The edited text comes back under "inputStr" and is handled by the REQUEST_REMARK
                // branch.
                startActivityForResult(intent, REQUEST_REMARK);
                break;
        }
    }

    public static final int REQUEST_REMARK = 14;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked file is only stored and previewed here; the upload waits until save. The
        // compressed path is preferred, and the real path is used when no compressed one exists.
        // No resultCode is checked, so an empty selection simply changes nothing.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                String picPath = localMedia.getCompressPath();
                if (TextUtils.isEmpty(picPath)) picPath = localMedia.getRealPath();
                imageUrl = picPath;
                ImageLoaderManager.loadImage(this, picPath, ivUser);
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_REMARK && resultCode == RESULT_OK) {
            String str = data.getStringExtra("inputStr");
            tvCoachRemark.setText(str);
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            ArrayList<String> imageUrlArr = data.getStringArrayListExtra("imageUrlArr");
            if (imageUrlArr != null) {
                tvDetailImageCount.setText("共" + imageUrlArr.size() + "张");
                staffBean.albumsImgs = imageUrlArr;
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            ArrayList<String> imageUrlArr = data.getStringArrayListExtra("imageUrlArr");
            if (imageUrlArr != null) {
                tvRoyalImageCount.setText("共" + imageUrlArr.size() + "张");
                staffBean.certImgs = imageUrlArr;
            }
        }
    }

    /**
     * The dialog is built once on first use and reused on every later tap.
     */
    DatePickDialog dialog;

    private void showTimeSelectior() {
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            // setYearLimt is called twice; the later call with 100 is the last one applied.
            dialog.setYearLimt(5);
            dialog.setTitle("选择时间");
            dialog.setType(DateType.TYPE_YMD);
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
            // The start date comes from DateUtil.getNextDay with offset 0, formatted as text and
            // then parsed back into a Date.
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    // Only the day part is kept, in yyyy-MM-dd form, and that text is what
                    // getParamsData sends as the birthday.
                    tvBirthday.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                }
            });
        }
        dialog.show();
    }

    private void showSexDialog() {
        // The chosen label is shown exactly as listed, and getParamsData turns it back into a
        // gender code.
        List<String> data = new ArrayList<>();
        data.add("女");
        data.add("男");
        new BottomListDialig(this)
                .setItemDatas(data)
                .setOnItemClickListener(new OnDialogItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object item) {
                        String sex = (String) item;
                        tvSex.setText(sex);
                    }
                }).showDialog();

    }


    /**
     * 云端传图
     */
    private void upPic() {
        Map<String, String> params = new HashMap<>();
        // The same key is used to look up the uploaded URL in the success map. It must be final so
        // the anonymous handler can capture it.
        final String key = MBitmapUtil.generateFileName();
        params.put(key, imageUrl);
        QNImage.shared().uploadImages(this, params, false, new QNImageHandler() {
            @Override
            public void success(Map<String, String> imageArr) {
                addPlaceStaff(imageArr.get(key));
            }
        });
    }

    /**
     * Returns null after showing a message when the name is empty. Otherwise it returns trueName,
     * remark, gender and birthday, and only where they apply, avatarUrl, albums and certImgs.
     */
    private Map getParamsData() {
        Map<String, String> params = new HashMap<>();
        String userName = edUserName.getText().toString();
        if (StringUtil.isEmpty(userName)) {
            showMsg("请输入姓名");
            return null;
        } else {
            params.put("trueName", userName);
        }
        params.put("remark",tvCoachRemark.getText().toString());
        // getText() returns a CharSequence, so only a label that is exactly the string 女 maps to
        // "2". Every other label, including the initial one, sends "1".
        String sex = tvSex.getText().equals("女") ? "2" : "1";
        params.put("gender", sex);
        params.put("birthday", tvBirthday.getText().toString());
        // The existing avatar URL is kept only while no new avatar was picked. When one was
        // picked, addPlaceStaff puts the uploaded URL in its place.
        if (staffBean != null && StringUtil.isEmpty(imageUrl))
            params.put("avatarUrl", staffBean.avatarUrl);
        if (staffBean.albumsImgs != null && staffBean.albumsImgs.size() > 0)
            params.put("albums", JSONArray.parseArray(JSON.toJSONString(staffBean.albumsImgs)).toJSONString());
        if (staffBean.certImgs != null && staffBean.certImgs.size() > 0)
            params.put("certImgs", JSONArray.parseArray(JSON.toJSONString(staffBean.certImgs)).toJSONString());
        return params;
    }

    private void addPlaceStaff(String imgUrl) {
        // The map is rebuilt so that the current field values are sent, and validation is repeated
        // before the post.
        Map<String, String> params = getParamsData();
        if (params == null) return;
        // A non-empty uploaded URL replaces avatarUrl. When the argument is empty, the old avatar
        // URL set by getParamsData stays.
        if (!StringUtil.isEmpty(imgUrl))
            params.put("avatarUrl", imgUrl);
        NetTools.shared().post(this, "placeStaff.editPlaceStaffInfo", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only retCode "200" is acted on. Other codes, and onFailure, take no action in
                // this handler.
                if (response.getString("retCode").equals("200")) {
                    EventBus.getDefault().post(new MessageEvent("update"));
                    Intent intent = new Intent(PersonMsgActivity.this, MainActivity.class);
                    // CLEAR_TOP together with SINGLE_TOP brings the existing MainActivity forward
                    // and finishes the activities above it, this one included, instead of creating
                    // a new instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {

            }
        });
    }

}
