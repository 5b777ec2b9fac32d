/*
 * Create-or-edit screen for a group-buy activity, holding all state in goodBean: the "detail"
 * intent extra picks edit mode, otherwise a blank bean and add mode. setData copies the bean into
 * the form, and the detail-image, remark and tier-plan sub-screens write back through
 * onActivityResult, keyed by request codes 1000, 10 and 1009. Saving validates the form into a
 * parameter map, uploads a picked local main image first if there is one, and posts to the add or
 * edit endpoint. Deleting posts the product id for removal. A "200" retCode sets RESULT_OK and
 * pops the screen.
 */
package com.pritatec.art.module.home.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.CardNameBean;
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
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrouponDetailActivity extends BaseActivity {

    /**
     * setMainImage hides the delete icon while this URL is shown. A new activity starts with this
     * image, so saving without picking a photo sends this URL as imageUrl.
     */
    public static String DEFAULT_IMAGE_URL="http://images.example/app/activity/groupon2.jpeg";
    ActivityBean goodBean;
    /**
     * Set only in initView. It picks the add or edit endpoint in requestAddOrEditProductNext and
     * decides whether productId is sent.
     */
    public int STATU_INDEX = ADD;//1添加 2编辑
    public static final int ADD = 1;
    public static final int EDIT = 2;
    private RelativeLayout layoutMainImage;

    private ImageView ivMain,iv_main_del;
    private TextView tvDetailImageCount;
    private EditText edProductName;
    private SwitchCompat switchTop;
    private TextView tvRemark;
    private RelativeLayout layoutRemark;
    private EditText edMarketPrice;
    private SwitchCompat switchUp;
    private TextView btnDelete, btnSave;
    private RelativeLayout layoutDetailImage;
    private RelativeLayout layoutStartTime,layoutEndTime,layoutPlan;
    private TextView tvEndTime,tvStartTime,tvPlan;
    private EditText edLimitNum,edSaleNum;
    private EditText edGrouponDay, edGrouponCount;
    private EditText edSort;

    private PictureSelectorHelper pictureSelectorHelper;
    private List<CardNameBean> cardNameBeanList;
    private CardNameBean selectCard = new CardNameBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupon_detail);
        bindView();
        initView();
    }

    private void initView() {
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        // An ActivityBean in the "detail" extra means edit mode. setData then calls size() and
        // equals() on productImagesList, tuanDataList, top and status, so whichever bean is used
        // must have these non-null.
        goodBean = (ActivityBean) getIntent().getSerializableExtra("detail");

        if (goodBean == null) {
            STATU_INDEX = ADD;
            goodBean = new ActivityBean();
            initTitleLayout("新增团购活动");
            btnDelete.setVisibility(View.GONE);
            // setData later calls setMainImage again with goodBean.imageUrl. That is now this same
            // default URL, so the second call changes nothing.
            setMainImage(DEFAULT_IMAGE_URL);
        } else {
            STATU_INDEX = EDIT;
            initTitleLayout("编辑团购活动");
            btnDelete.setVisibility(View.VISIBLE);
        }

        setData();
    }

    /**
     * Assigning a URL clears imagePath, so a photo picked earlier is no longer uploaded on save.
     * The delete icon shows only for a non-default image, so pressing it resets to the default.
     */
    private void setMainImage(String url){
        goodBean.imageUrl = url;
        goodBean.imagePath = "";
        ImageLoaderManager.loadImage(this,goodBean.imageUrl,ivMain);
        if (goodBean.imageUrl.equals(DEFAULT_IMAGE_URL)) {
            iv_main_del.setVisibility(View.GONE);
        } else{
            iv_main_del.setVisibility(View.VISIBLE);
        }
    }

    private void bindView() {
        edGrouponDay = findViewById(R.id.ed_groupon_day);
        edGrouponCount = findViewById(R.id.ed_groupon_count);
        layoutPlan = findViewById(R.id.layout_plan);
        tvPlan = findViewById(R.id.tv_plan);
        edSaleNum = findViewById(R.id.ed_sale_num);
        edSort = findViewById(R.id.ed_sort);
        edLimitNum = findViewById(R.id.ed_limit_num);
        layoutMainImage = findViewById(R.id.layout_main_image);
        ivMain = findViewById(R.id.iv_main);
        iv_main_del = findViewById(R.id.iv_main_del);
        tvDetailImageCount = findViewById(R.id.tv_detail_image_count);
        edProductName = findViewById(R.id.ed_product_name);
        switchTop = findViewById(R.id.switch_top);
        edMarketPrice = findViewById(R.id.ed_market_price);
        switchUp = findViewById(R.id.switch_up);
        layoutStartTime = findViewById(R.id.layout_start_time);
        tvStartTime = findViewById(R.id.tv_start_time);
        layoutEndTime = findViewById(R.id.layout_end_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        layoutDetailImage = findViewById(R.id.layout_detail_image);
        layoutRemark = findViewById(R.id.layout_remark);
        tvRemark = findViewById(R.id.tv_remark);

        layoutDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDetailImage();
            }
        });

        layoutMainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked and clipped image comes back in onActivityResult under
                // PictureSelectorHelper.REQUEST_CODE_PICK_PIC.
                pictureSelectorHelper.chooseClipPic(GrouponDetailActivity.this,1,16,9);
            }
        });

        layoutStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View view) {
                Intent intent = new Intent(GrouponDetailActivity.this, InputActivity.class);
                intent.putExtra("title","备注");
                intent.putExtra("content",tvRemark.getText().toString());
                // Request code 10 matches the onActivityResult branch that reads the "inputStr"
                // extra into tvRemark.
                pushNextWithResult(intent,10);
            }
        });

        layoutPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpPlanVC();
            }
        });

        iv_main_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMainImage(DEFAULT_IMAGE_URL);
            }
        });

        // These two are bound last, after the other views, but still before initView calls
        // setVisibility on btnDelete.
        btnDelete = findViewById(R.id.btnDelete);
        btnSave = findViewById(R.id.btnSave);
        btnDelete.setOnClickListener(view -> {
            // The delete request is sent only after the dialog's confirm button is pressed; cancel
            // does nothing.
            new CircleDialog.Builder().setTitle("提示").setWidth(0.7f).setText("是否删除-" + goodBean.productName).setPositive("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDelProduct(goodBean);
                }
            }).setNegative("取消", null).show(getSupportFragmentManager());

        });
        btnSave.setOnClickListener(view -> {
            requestAddOrEditProduct();
        });


    }

    /**
     * Created lazily on the first tap and then reused for both the start-time and end-time fields.
     */
    DatePickDialog dialog;

    private void showTimeSelectior(boolean isStart){
        if (dialog == null){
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
            // This replaces the limit of 5 set a few lines above, because it is applied later to
            // the same dialog.
            dialog.setYearLimt(100);
            // The initial date comes from DateUtil.getNextDay with offset 0, formatted to minutes
            // and parsed back into a Date.
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm",0)));
        }
        // Set again on every call because the dialog is shared. Without this, the field captured
        // on the first tap would keep receiving every later choice. Example: tapping start and
        // then end must write to tvEndTime the second time.
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if (isStart){
                    tvStartTime.setText(DateUtil.dateToStr(date,"yyyy-MM-dd HH:mm"));
                }else{
                    tvEndTime.setText(DateUtil.dateToStr(date,"yyyy-MM-dd HH:mm"));
                }
            }
        });
        dialog.show();
    }

    void jumpDetailImage(){
        Intent intent = new Intent(this,ProductDetailImageActivity.class);
        intent.putExtra("imageArr",goodBean.productImagesList);
        // Request code 1000 matches the branch that reads "imageUrlArr" back and replaces the
        // list.
        pushNextWithResult(intent,1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch does not check resultCode. A cancelled pick is ignored only because the
        // selector list comes back empty or null.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            if (result != null && result.size() > 0) {
                LocalMedia media = result.get(0);
                // The compressed file is preferred, and the real path is used when no compressed
                // path exists. Only imagePath is set, and imageUrl is kept. Because save checks
                // imagePath first, the picked file is what gets uploaded.
                String path = media.getCompressPath();

                if (TextUtils.isEmpty(path)) {
                    path = media.getRealPath();
                }
                goodBean.imagePath = path;
                ImageLoaderManager.loadImage(this,path,ivMain);
                iv_main_del.setVisibility(View.VISIBLE);

            }
        }else if (requestCode == 1000 && resultCode == RESULT_OK){
            // The returned list replaces productImagesList as a whole rather than being merged
            // into it.
            ArrayList<String> imageArr = data.getStringArrayListExtra("imageUrlArr");
            if (imageArr != null) {
                tvDetailImageCount.setText("共" + imageArr.size() + "张");
                goodBean.productImagesList = imageArr;
            }
        }else if (requestCode == 10 && resultCode == RESULT_OK){
            String inputStr = data.getStringExtra("inputStr");
            tvRemark.setText(inputStr);
        }else if (requestCode == 1009 && resultCode == RESULT_OK){
            // Tiers returned by GrouponDetailPlanActivity, which only sends rows with both people
            // count and price filled in.
            ArrayList<ActivityBean.GroupDataModel> data1 = (ArrayList<ActivityBean.GroupDataModel>) data.getSerializableExtra("data");
            if (data1 != null) {
                tvPlan.setText("共" + data1.size() + "种方案");
                goodBean.tuanDataList = data1;
            }
        }
    }

    /**
     * Copies goodBean into the form. Image count and tier count show "未设置" when their lists are
     * empty.
     */
    void setData(){
        if (goodBean.productImagesList.size() == 0){
            tvDetailImageCount.setText("未设置");
        }else{
            tvDetailImageCount.setText("共"+goodBean.productImagesList.size()+"张");
        }

        setMainImage(goodBean.imageUrl);

        edProductName.setText(goodBean.productName);
        edSort.setText(goodBean.sort);
        tvRemark.setText(goodBean.productDetail);
        // A value of "1" turns a switch on; any other value leaves it off.
        switchTop.setChecked(goodBean.top.equals("1"));
        switchUp.setChecked(goodBean.status.equals("1"));
        edMarketPrice.setText(goodBean.marketPrice);
        // Save treats the exact text "未设置" in either time field as unset.
        tvStartTime.setText(goodBean.sellStartDate);
        tvEndTime.setText(goodBean.sellEndDate);
        edLimitNum.setText(goodBean.limitBuyNum);
        edSaleNum.setText(goodBean.sellNum);

        edGrouponCount.setText(goodBean.stockNum);
        edGrouponDay.setText(goodBean.tuanValidDay);
        if (goodBean.tuanDataList.size() == 0){
            tvPlan.setText("未设置");
        }else{
            tvPlan.setText("已设置"+goodBean.tuanDataList.size()+"种方案");
        }
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        requestAddOrEditProduct();
    }

    void jumpPlanVC(){
        Intent intent = new Intent(this,GrouponDetailPlanActivity.class);
        // Passes the current tiers to the plan editor; its result returns under request code 1009.
        intent.putExtra("data",goodBean.tuanDataList);
        pushNextWithResult(intent,1009);
    }

    /**
     * Both add and edit share this path and differ only in method name. Only a retCode of "200"
     * closes the screen with RESULT_OK. Other codes and onFailure leave the form open with nothing
     * done here.
     */
    private void requestAddOrEditProductNext(Map param) {

        String methodName = STATU_INDEX == ADD ? "place.activeTuanProductAdd" : "place.activeTuanProductEdit";

        NetTools.shared().post(this, methodName, param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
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
     * Each check returns early with a message, so only the first missing item is reported and
     * nothing is sent. The order is: main image, name, market price, valid days, group cap, tiers,
     * then start and end time.
     */
    private void requestAddOrEditProduct() {

        Map params = new HashMap();

        if (StringUtil.isEmpty(goodBean.imageUrl) && StringUtil.isEmpty(goodBean.imagePath)){
            showMsg("请选择主图");
            return;
        }

        if (STATU_INDEX == EDIT) {
            // productId is added only when editing, so an add request carries no id.
            params.put("productId", goodBean.id);// 编辑时需传
        }
        if (StringUtil.isEmpty(edProductName.getText().toString())){
            showMsg("请输入活动名称");
            return;
        }
        params.put("productName", edProductName.getText().toString());
        // Fixed values: productType is always "1" and cardId is always "0".
        params.put("productType", "1");
        params.put("cardId", "0");

        if (StringUtil.isEmpty(edMarketPrice.getText().toString())){
            showMsg("请输入市场价");
            return;
        }
        params.put("marketPrice", edMarketPrice.getText().toString());

        if (StringUtil.isEmpty(edGrouponDay.getText().toString())){
            showMsg("请输入成团有效时间");
            return;
        }
        params.put("tuanValidDay", edGrouponDay.getText().toString());

        if (StringUtil.isEmpty(edGrouponCount.getText().toString())){
            showMsg("请输入成团上限");
            return;
        }
        params.put("stockNum", edGrouponCount.getText().toString());

        if (goodBean.tuanDataList.size() == 0){
            showMsg("请设置阶梯价");
            return;
        }
        // The tier list is serialized into a JSON array string and sent as one form field.
        // Example: two tiers become the text "[{…},{…}]".
        params.put("tuanDataList", JSONArray.parseArray(JSON.toJSONString(goodBean.tuanDataList)).toJSONString());

        params.put("top", switchTop.isChecked() ? "1" : "0");

        params.put("sort", edSort.getText().toString());

        // When need_brand_bind_pay is set, status is forced to "0" whatever the switch shows.
        params.put("status", MyApplication.app.need_brand_bind_pay ? "0" : (switchUp.isChecked() ? "1" : "0"));

        if (tvStartTime.getText().toString().equals("未设置") || tvEndTime.getText().toString().equals("未设置")){
            showMsg("请选择时间");
            return;
        }
        params.put("sellStartDate", tvStartTime.getText().toString());
        params.put("sellEndDate", tvEndTime.getText().toString());

        params.put("productDetail", tvRemark.getText().toString());

        // limitIde, tuanLimitIde and openOption are sent unchanged from the bean, since no control
        // on this screen edits them.
        params.put("limitIde",goodBean.limitIde);//是否开启限额
        params.put("tuanLimitIde",goodBean.tuanLimitIde);
        params.put("limitBuyNum",edLimitNum.getText().toString());//限购数
        params.put("sellNum",edSaleNum.getText().toString());//已售数量

        params.put("openOption",goodBean.openOption);



        // When the list is empty the productImageData key is left out entirely rather than sent as
        // an empty array.
        if (goodBean.productImagesList.size() > 0){
            params.put("productImageData", JSONArray.parseArray(JSON.toJSONString(goodBean.productImagesList)).toJSONString());
        }

        //是否上传图片
        if (!StringUtil.isEmpty(goodBean.imagePath)) {
            // A picked local file takes precedence. It is uploaded under key "imageUrl", and the
            // map returned by the handler is merged into params. The post is sent only from this
            // success callback.
            Map<String, String> fileMap = new HashMap();
            fileMap.put("imageUrl", goodBean.imagePath);

            QNImage.shared().uploadImages(this, fileMap, true, new QNImageHandler() {
                @Override
                public void success(Map<String, String> imageArr) {
                    params.putAll(imageArr);

                    requestAddOrEditProductNext(params);

                }
            });
        } else {
            if (StringUtil.isEmpty(goodBean.imageUrl)){
                showMsg("请选择主图");
                return;
            }
            // Used when no local file was picked, so the existing or default URL is sent as is.
            params.put("imageUrl", goodBean.imageUrl);
            requestAddOrEditProductNext(params);
        }

    }

    /**
     * Removal only needs the product id, and it shares the "200" handling of the save path.
     */
    private void requestDelProduct(ActivityBean model) {

        Map params = new HashMap();
        params.put("productId", model.id);

        NetTools.shared().post(this, "place.activeTuanProductRemove", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    goPop();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });

    }



}
