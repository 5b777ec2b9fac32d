/*
 * Lets the user create or edit a share activity record and sends it to the server. initView reads
 * an optional "detail" extra: without it the screen is in ADD mode with a fresh ActivityBean, and
 * with it the screen is in EDIT mode on that bean; either way setData then copies the bean into
 * the form. While the user edits, listeners, pickers and child screens write either into goodBean
 * or into the visible views, and child results return through onActivityResult by request code.
 * Tapping the header's right text runs requestAddOrEditProduct. It validates the form, builds the
 * parameter map, uploads a newly picked main image first if there is one, and then
 * requestAddOrEditProductNext posts the map.
 */
package com.pritatec.art.module.home.activityShare;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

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
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.module.InputActivity;
import com.pritatec.art.module.superShop.product.ProductDetailImageActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form screen for one share activity; the bean and the views together hold the edit state until
 * save.
 */
public class ShareDetailActivity extends BaseActivity {
    /**
     * Mode values kept in STATU_INDEX; they choose the add or edit endpoint and whether productId
     * is sent.
     */
    public static final int ADD = 1;
    public static final int EDIT = 2;

    private List<CardNameBean> cardNameBeanList;
    private CardNameBean selectCard = new CardNameBean();

    private RelativeLayout layoutApplyMax;
    private RelativeLayout layoutApplyPoint;
    private MEditText edProductName;
    private RelativeLayout layoutMainImage;
    private ImageView ivMain;
    private RelativeLayout layoutDetailImage;
    private TextView tvDetailImageCount;
    private SwitchCompat switchApply;
    private MEditText edMaxApply;
    private MEditText edApplyPoint;
    private TextView tvPointSwitch;
    private SwitchCompat switchTop;
    private SwitchCompat switchUp;
    private MEditText edSort;
    private RelativeLayout layoutLimitUser;
    private TextView tvLimitUser;
    private RelativeLayout layoutStartTime;
    private TextView tvStartTime;
    private RelativeLayout layoutEndTime;
    private TextView tvEndTime;
    private RelativeLayout layoutShare;
    private TextView tvShareOption;
    private RelativeLayout layoutSharePoint;
    private MEditText edSharePoint;
    private RelativeLayout layoutShareDay;
    private MEditText edShareDay;
    private RelativeLayout layoutShareMax;
    private MEditText edShareMax;
    private RelativeLayout layoutRemark;
    private TextView tvRemark;

    /**
     * Set only in initView, from whether a "detail" bean was passed.
     */
    public int STATU_INDEX = ADD;

    /**
     * Edited record. Listeners write applyStatus, awardStatus, limitIde, imagePath and
     * productImagesList straight into it, while name, sort, times, remark and the numeric fields
     * are read back from the views at save time.
     */
    ActivityBean goodBean;
    private PictureSelectorHelper pictureSelectorHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindView looks up views, and bindView must run before
        // initView because setData writes into those views.
        setContentView(R.layout.activity_share_detail);

        bindView();
        initView();
    }

    private void initView() {
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        // A null extra means a new record; any ActivityBean passed under "detail" is edited in
        // place.
        ActivityBean model = (ActivityBean) getIntent().getSerializableExtra("detail");

        if (model == null) {
            STATU_INDEX = ADD;
            // setData dereferences productImagesList, top, status, applyStatus, limitIde and
            // awardStatus, so a new bean must already hold non-null values for them.
            goodBean = new ActivityBean();
            initTitleAndRightText("新增分享活动", "保存");
            goodBean.imageUrl = "";
            ImageLoaderManager.loadImage(this, goodBean.imageUrl, ivMain);
        } else {
            STATU_INDEX = EDIT;
            initTitleAndRightText("编辑分享活动", "保存");
            // The passed bean itself becomes goodBean, so later listener writes change this
            // object.
            goodBean = model;
        }

        // Fills every form field from goodBean, in either mode.
        setData();
    }

    private void bindView() {
        layoutApplyMax = (RelativeLayout) findViewById(R.id.layout_apply_max);
        layoutApplyPoint = (RelativeLayout) findViewById(R.id.layout_apply_point);
        edProductName = (MEditText) findViewById(R.id.ed_product_name);
        layoutMainImage = (RelativeLayout) findViewById(R.id.layout_main_image);
        ivMain = (ImageView) findViewById(R.id.iv_main);
        layoutDetailImage = (RelativeLayout) findViewById(R.id.layout_detail_image);
        tvDetailImageCount = (TextView) findViewById(R.id.tv_detail_image_count);
        switchApply = (SwitchCompat) findViewById(R.id.switch_apply);
        edMaxApply = (MEditText) findViewById(R.id.ed_max_apply);
        edApplyPoint = (MEditText) findViewById(R.id.ed_apply_point);
        tvPointSwitch = (TextView) findViewById(R.id.tv_point_switch);
        switchTop = (SwitchCompat) findViewById(R.id.switch_top);
        switchUp = (SwitchCompat) findViewById(R.id.switch_up);
        edSort = (MEditText) findViewById(R.id.ed_sort);
        layoutLimitUser = (RelativeLayout) findViewById(R.id.layout_limit_user);
        tvLimitUser = (TextView) findViewById(R.id.tv_limit_user);
        layoutStartTime = (RelativeLayout) findViewById(R.id.layout_start_time);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        layoutEndTime = (RelativeLayout) findViewById(R.id.layout_end_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        layoutShare = (RelativeLayout) findViewById(R.id.layout_share);
        tvShareOption = (TextView) findViewById(R.id.tv_share_option);
        layoutSharePoint = (RelativeLayout) findViewById(R.id.layout_share_point);
        edSharePoint = (MEditText) findViewById(R.id.ed_share_point);
        layoutShareDay = (RelativeLayout) findViewById(R.id.layout_share_day);
        edShareDay = (MEditText) findViewById(R.id.ed_share_day);
        layoutShareMax = (RelativeLayout) findViewById(R.id.layout_share_max);
        edShareMax = (MEditText) findViewById(R.id.ed_share_max);
        layoutRemark = (RelativeLayout) findViewById(R.id.layout_remark);
        tvRemark = (TextView) findViewById(R.id.tv_remark);


        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareType();
            }
        });

        // This listener is attached before setData runs, so the setChecked call in setData can
        // fire it too.
        switchApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Kept as the string "1" or "0" and sent unchanged as applyStatus on save.
                goodBean.applyStatus = isChecked ? "1" : "0";

                // Both apply rows are shown only while the switch is on; the two ternaries are
                // written differently but give the same result.
                layoutApplyPoint.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                layoutApplyMax.setVisibility(!isChecked ? View.GONE : View.VISIBLE);

            }
        });

        layoutDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDetailImage();
            }
        });

        layoutMainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back through the REQUEST_CODE_PICK_PIC branch of
                // onActivityResult.
                pictureSelectorHelper.chooseClipPic(ShareDetailActivity.this, 1, 16, 9);
            }
        });

        layoutStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true targets the start time view and false the end time view; both use the same
                // dialog.
                showTimeSelectior(true);

            }
        });


        layoutEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelectior(false);
            }
        });

        layoutRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is edited in InputActivity and comes back under request code 10 as
                // "inputStr"; it is saved as productDetail.
                Intent intent = new Intent(ShareDetailActivity.this, InputActivity.class);
                intent.putExtra("title", "备注");
                intent.putExtra("content", tvRemark.getText().toString());
                pushNextWithResult(intent, 10);
            }
        });

        layoutLimitUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserType();
            }
        });
    }

    /**
     * The picker is built on first use and reused afterwards. The chosen list position becomes
     * limitIde as a string, so choosing "会员" at position 1 stores "1".
     */
    private void showUserType() {
        if (null == payStylePicker) {
            payStylePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int position) {
                    goodBean.limitIde = "" + position;
                    tvLimitUser.setText(text);
                }
            });
        }
        payStylePicker.showData(userArr);
    }

    /**
     * Order fixes the limitIde codes 0, 1 and 2, which setData maps back to these labels;
     * reordering the list changes what the saved codes mean.
     */
    List<String> userArr = Arrays.asList("所有用户", "会员", "访客");
    private PickerWindow payStylePicker;

    /**
     * A new dialog is built on each tap. Row 0 turns sharing on ("1") and row 1 turns it off
     * ("0"), and the three reward rows follow that choice.
     */
    private void showShareType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle("是否开启分享");
        builder.setItems(new String[]{"开启", "不开启"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvShareOption.setText(which == 0 ? "开启" : "不开启");
                goodBean.awardStatus = which == 0 ? "1" : "0";

                layoutShareDay.setVisibility(goodBean.awardStatus.equals("1") ? View.VISIBLE : View.GONE);
                layoutSharePoint.setVisibility(goodBean.awardStatus.equals("1") ? View.VISIBLE : View.GONE);
                layoutShareMax.setVisibility(goodBean.awardStatus.equals("1") ? View.VISIBLE : View.GONE);
            }
        });
        builder.show();
    }

    /**
     * One date dialog is shared by the start and end time fields.
     */
    DatePickDialog dialog;

    private void showTimeSelectior(final boolean isStart) {
        // The dialog is configured only once; later calls just swap the confirm listener and show
        // it again.
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_YMDHM);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            //设置选择回调
            dialog.setOnChangeLisener(null);

            // Called again after the earlier setYearLimt(5), this time with 100.
            dialog.setYearLimt(100);

            // The start date comes from DateUtil.getNextDay with offset 0, formatted to minutes
            // and parsed back into a Date.
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm", 0)));
        }

        // Set on every call because the dialog is reused; the new listener captures the current
        // isStart so the picked date goes to the right field.
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if (isStart) {
                    // Only the displayed text changes here; save reads the times back from these
                    // views.
                    tvStartTime.setText(DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm"));
                } else {
                    tvEndTime.setText(DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm"));
                }
            }
        });
        dialog.show();

    }

    /**
     * 详情长图片
     */
    void jumpDetailImage() {
        // The current detail image list goes out as "imageArr", and the edited list comes back
        // under request code 1000 as "imageUrlArr".
        Intent intent = new Intent(this, ProductDetailImageActivity.class);
        intent.putExtra("imageArr", goodBean.productImagesList);
        pushNextWithResult(intent, 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Uses the first selected item and prefers its compressed path, falling back to the real
        // path when the compressed one is empty.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                String imagePath = media.getCompressPath();
                if (TextUtils.isEmpty(imagePath)) {
                    imagePath = media.getRealPath();
                }

                // A local path stored here makes save upload the file and use the uploaded result
                // instead of imageUrl.
                goodBean.imagePath = imagePath;

                ImageLoaderManager.loadImage(this, imagePath, ivMain);
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            // A null list leaves both the count label and the bean unchanged.
            ArrayList<String> imageUrlArr = data.getStringArrayListExtra("imageUrlArr");
            if (imageUrlArr != null) {
                // Three returned images, for example, show "共3张".
                tvDetailImageCount.setText("共" + imageUrlArr.size() + "张");

                // The returned list replaces the bean's list, and save sends it as
                // productImageData.
                goodBean.productImagesList = imageUrlArr;

            }
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            // The returned text replaces the remark shown on the form.
            String inputStr = data.getStringExtra("inputStr");
            tvRemark.setText(inputStr);
        }
    }

    /**
     * Copies goodBean into the views; every string compared with equals must be non-null on the
     * bean.
     */
    void setData() {
        if (goodBean.productImagesList.size() == 0) {
            tvDetailImageCount.setText("未设置");
        } else {
            tvDetailImageCount.setText("共" + goodBean.productImagesList.size() + "张");
        }

        ImageLoaderManager.loadImage(this, goodBean.imageUrl, ivMain);

        edProductName.setText(goodBean.productName);
        edSort.setText(goodBean.sort);
        tvRemark.setText(goodBean.productDetail);

        switchTop.setChecked(goodBean.top.equals("1"));
        switchUp.setChecked(goodBean.status.equals("1"));
        switchApply.setChecked(goodBean.applyStatus.equals("1"));

        tvStartTime.setText(goodBean.sellStartDate);
        tvEndTime.setText(goodBean.sellEndDate);
        // "0" maps to all users and "1" to members; any other value, including an empty one, shows
        // the visitor label.
        if (goodBean.limitIde.equals("0")) {
            tvLimitUser.setText("所有用户");
        } else if (goodBean.limitIde.equals("1")) {
            tvLimitUser.setText("会员");
        } else {
            tvLimitUser.setText("访客");
        }
        // Reward numbers are filled only when sharing is on, and then awardData must be non-null.
        if (goodBean.awardStatus.equals("1")) {
            tvShareOption.setText("开启");

            edShareMax.setText(goodBean.awardData.totalLimit);
            edSharePoint.setText(goodBean.awardData.point);
            edShareDay.setText(goodBean.awardData.dailyLimit);

        } else {
            tvShareOption.setText("不开启");
        }
        // The reward rows are visible only for awardStatus "1", the same rule showShareType
        // applies.
        layoutShareDay.setVisibility(goodBean.awardStatus.equals("1") ? View.VISIBLE : View.GONE);
        layoutSharePoint.setVisibility(goodBean.awardStatus.equals("1") ? View.VISIBLE : View.GONE);
        layoutShareMax.setVisibility(goodBean.awardStatus.equals("1") ? View.VISIBLE : View.GONE);


        layoutApplyMax.setVisibility(goodBean.applyStatus.equals("1") ? View.VISIBLE : View.GONE);
        layoutApplyPoint.setVisibility(!goodBean.applyStatus.equals("1") ? View.GONE : View.VISIBLE);

        edApplyPoint.setText(goodBean.applyPoint);
        // stockNum is shown in the max apply field and is read from that field again on save.
        edMaxApply.setText(goodBean.stockNum);

    }


    @Override
    protected void onRightTextClick(View baseHeaderView) {
        super.onRightTextClick(baseHeaderView);

        // The header's right text is the save action.
        requestAddOrEditProduct();
    }

    /**
     * The endpoint follows STATU_INDEX. Only retCode "200" sets RESULT_OK and closes the screen;
     * other codes and failures leave the form open.
     */
    private void requestAddOrEditProductNext(Map param) {
        String url = STATU_INDEX == ADD ? "place.activeApplyProductAdd" : "place.activeApplyProductEdit";

        NetTools.shared().post(this, url, param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseObject) {
                String code = responseObject.getString("retCode");
                if (code.equals("200")) {
                    // The result is set before goPop so the caller receives RESULT_OK.
                    setResult(RESULT_OK);
                    goPop();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Checks run in this order: main image, name, then times. Each failed check shows a message
     * and returns before any network call.
     */
    private void requestAddOrEditProduct() {
        // final so the upload callback below can add to it and post it.
        final Map params = new HashMap();

        // Passes when either an existing imageUrl or a newly picked local path is present.
        if (StringUtil.isEmpty(goodBean.imageUrl) && StringUtil.isEmpty(goodBean.imagePath)) {
            showMsg("请选择主图");
            return;
        }
        // productId is sent only in EDIT mode.
        if (STATU_INDEX == EDIT) {
            params.put("productId", goodBean.id);
        }

        if (StringUtil.isEmpty(edProductName.getText().toString())) {
            showMsg("请输入活动名称");
            return;
        }
        params.put("productName", edProductName.getText().toString());

        params.put("top", switchTop.isChecked() ? "1" : "0");
        params.put("status", switchUp.isChecked() ? "1" : "0");

        // Compares the displayed text with the "未设置" placeholder; the dates themselves are not
        // parsed here.
        if (tvStartTime.getText().toString().equals("未设置") || tvEndTime.getText().toString().equals("未设置")) {
            showMsg("请选择时间");
            return;
        }

        params.put("sellStartDate", tvStartTime.getText().toString());
        params.put("sellEndDate", tvEndTime.getText().toString());

        params.put("sort", edSort.getText().toString());
        params.put("productDetail", tvRemark.getText().toString());
        params.put("limitIde", goodBean.limitIde);
        params.put("openOption", goodBean.openOption);
        params.put("applyStatus", goodBean.applyStatus);
        params.put("stockNum", edMaxApply.getText().toString());
        params.put("applyPoint", edApplyPoint.getText().toString());

        // awardData is always sent as a JSON object string with point, dailyLimit and totalLimit.
        // Those values come from the fields when sharing is on and are empty strings when it is
        // off.
        Map awardDataObject = new HashMap();
        if (goodBean.awardStatus.equals("1")) {
            params.put("awardStatus", "1");
            awardDataObject.put("point", edSharePoint.getText().toString());
            awardDataObject.put("dailyLimit", edShareDay.getText().toString());
            awardDataObject.put("totalLimit", edShareMax.getText().toString());
            params.put("awardData", JSON.toJSONString(awardDataObject));
        } else {
            awardDataObject.put("point", "");
            awardDataObject.put("dailyLimit", "");
            awardDataObject.put("totalLimit", "");
            params.put("awardData", JSON.toJSONString(awardDataObject));
            params.put("awardStatus", "0");
        }

        // The list is serialized, parsed and serialized again, giving a JSON array string; the key
        // is left out when the list is empty.
        if (goodBean.productImagesList.size() > 0)
            params.put("productImageData", JSONArray.parseArray(JSON.toJSONString(goodBean.productImagesList)).toJSONString());

        // A newly picked local image takes precedence over imageUrl. The upload goes under key
        // "imageUrl", and the post happens only from the success callback.
        if (!StringUtil.isEmpty(goodBean.imagePath)) {
            Map<String, String> imageDic = new HashMap<>();
            imageDic.put("imageUrl", goodBean.imagePath);

            QNImage.shared().uploadImages(this, imageDic, true, new QNImageHandler() {
                @Override
                public void success(Map<String, String> imageArr) {
                    // Whatever entries the upload returns are merged into params before the
                    // request is posted.
                    params.putAll(imageArr);

                    requestAddOrEditProductNext(params);
                }
            });
        } else {
            if (StringUtil.isEmpty(goodBean.imageUrl)) {
                showMsg("请选择主图");
                return;
            }

            // No new image was picked, so the existing URL is sent unchanged.
            params.put("imageUrl", goodBean.imageUrl);

            requestAddOrEditProductNext(params);

        }
    }
}
