/*
 * Lets a merchant create a new bargain ("cut price") activity product or edit an existing one,
 * then save it to the server or delete it. The mode is fixed once in initView: an ActivityBean
 * passed as the "detail" extra means EDIT, and its absence means ADD with a fresh bean and the
 * default main image. The bean goodBean is the shared state, and results from the image picker,
 * the detail-image screen and the remark input screen update it or the form through
 * onActivityResult. On save, requestAddOrEditProduct checks the form field by field, builds the
 * request map, uploads a locally picked main image first when one exists, then posts through
 * requestAddOrEditProductNext. On a "200" retCode, both save and delete set RESULT_OK and close
 * the screen.
 */
package com.pritatec.art.module.home.cutPrice;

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
import com.pritatec.art.customview.MEditText;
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

/**
 * 砍价编辑界面
 */
public class CutPriceDetailActivity extends BaseActivity {

    /**
     * Lower bound of the per-cut bargain range; on save it must parse as a double no greater than
     * edRight.
     */
    private MEditText edLeft;
    private MEditText edRight;
    private EditText edSaleNum;
    private EditText edSort, edLimitNum;
    /**
     * Main image used when none has been chosen; setMainImage hides the delete icon only while
     * this URL is shown, so clearing an image means falling back to it.
     */
    public static String DEFAULT_IMAGE_URL = "http://images.example/app/activity/cutPrice2.jpeg";//默认主图
    /**
     * Chooses the endpoint used on save and whether productId is sent; initView sets it from
     * whether a "detail" bean was passed.
     */
    public int STATU_INDEX = ADD;
    public static final int ADD = 1;
    public static final int EDIT = 2;

    private RelativeLayout layoutMainImage, layoutDetailImage;
    private ImageView ivMain, iv_main_del;
    private TextView tvDetailImageCount;
    private EditText edProductName, edMarketPrice, edStockNum, edPrice;
    private RelativeLayout layoutStartTime, layoutEndTime, layoutRemark;
    private TextView tvStartTime, tvEndTime, tvRemark;
    private TextView btnDelete, btnSave;
    /**
     * The activity being edited or created; it holds the server image URL, any local image path
     * and the detail image list until they are sent.
     */
    ActivityBean goodBean;

    private List<CardNameBean> cardNameBeanList;
    private CardNameBean selectCard = new CardNameBean();
    private SwitchCompat switchTop, switchUp;

    /**
     * Opens the picker whose result returns to onActivityResult under
     * PictureSelectorHelper.REQUEST_CODE_PICK_PIC.
     */
    private PictureSelectorHelper pictureSelectorHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_price_detail);
        bindView();
        initView();
    }

    /**
     * Must run after bindView, because it uses btnDelete, ivMain and the other views bound there.
     */
    private void initView() {
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        // A null extra means a new activity, so an empty bean is created and delete is hidden,
        // since there is nothing on the server to delete yet.
        goodBean = (ActivityBean) getIntent().getSerializableExtra("detail");
        if (goodBean == null) {//新增活动
            STATU_INDEX = ADD;
            goodBean = new ActivityBean();
            btnDelete.setVisibility(View.GONE);
            initTitleLayout("新增砍价活动");
            // setData below calls setMainImage again with the same URL, so for ADD the default
            // image is set twice and the result is the same.
            setMainImage(DEFAULT_IMAGE_URL);
        } else {//编辑活动
            STATU_INDEX = EDIT;
            initTitleLayout("编辑砍价活动");
            btnDelete.setVisibility(View.VISIBLE);
        }
        setData();
    }

    /**
     * Shows a remote image URL as the main image and drops any pending local pick, so the next
     * save sends this URL instead of uploading a file.
     */
    private void setMainImage(String imageUrl) {
        goodBean.imageUrl = imageUrl;
        // Clearing the path matters because requestAddOrEditProduct uploads whenever imagePath is
        // non-empty, which would override the URL set here.
        goodBean.imagePath = "";
        ImageLoaderManager.loadImage(CutPriceDetailActivity.this, goodBean.imageUrl, ivMain);
        if (goodBean.imageUrl.equals(DEFAULT_IMAGE_URL)) {
            iv_main_del.setVisibility(View.GONE);
        } else {
            iv_main_del.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds views and wires click handlers; button handlers read goodBean, which initView fills
     * only afterwards, so they must not fire before onCreate ends.
     */
    private void bindView() {
        edLeft = (MEditText) findViewById(R.id.ed_left);
        edRight = (MEditText) findViewById(R.id.ed_right);
        edSaleNum = (EditText) findViewById(R.id.ed_sale_num);
        edSort = (EditText) findViewById(R.id.ed_sort);
        edLimitNum = (EditText) findViewById(R.id.ed_limit_num);

        layoutMainImage = (RelativeLayout) findViewById(R.id.layout_main_image);
        ivMain = (ImageView) findViewById(R.id.iv_main);
        iv_main_del = (ImageView) findViewById(R.id.iv_main_del);
        tvDetailImageCount = (TextView) findViewById(R.id.tv_detail_image_count);
        edProductName = (EditText) findViewById(R.id.ed_product_name);
        switchTop = (SwitchCompat) findViewById(R.id.switch_top);
        edMarketPrice = (EditText) findViewById(R.id.ed_market_price);
        edStockNum = (EditText) findViewById(R.id.ed_stock_num);
        switchUp = (SwitchCompat) findViewById(R.id.switch_up);
        layoutStartTime = (RelativeLayout) findViewById(R.id.layout_start_time);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        layoutEndTime = (RelativeLayout) findViewById(R.id.layout_end_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        edPrice = (EditText) findViewById(R.id.ed_price);
        layoutDetailImage = (RelativeLayout) findViewById(R.id.layout_detail_image);
        layoutRemark = (RelativeLayout) findViewById(R.id.layout_remark);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        layoutDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDetailImage();
            }
        });
        layoutMainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests one image cropped to a 16:9 ratio.
                pictureSelectorHelper.chooseClipPic(CutPriceDetailActivity.this, 1, 16, 9);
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
            public void onClick(View v) {
                Intent intent = new Intent(CutPriceDetailActivity.this, InputActivity.class);
                intent.putExtra("title", "备注");
                intent.putExtra("content", tvRemark.getText().toString());
                // Request code 10 is matched in onActivityResult, which writes the returned
                // "inputStr" into tvRemark.
                pushNextWithResult(intent, 10);
            }
        });
        iv_main_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMainImage(DEFAULT_IMAGE_URL);
            }
        });
        // Bound after the listeners above but before initView, which needs btnDelete to toggle its
        // visibility.
        btnDelete = (TextView) findViewById(R.id.btnDelete);
        btnSave = (TextView) findViewById(R.id.btnSave);
        // Deletion asks for confirmation first; only the positive button sends the delete request
        // for the current bean.
        btnDelete.setOnClickListener(view -> {
            new CircleDialog
                    .Builder()
                    .setTitle("提示")
                    .setWidth(0.7f)
                    .setText("是否删除-" + goodBean.productName)
                    .setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestDelProduct(goodBean);
                        }
                    })
                    .setNegative("取消", null)
                    .show(getSupportFragmentManager());
        });
        btnSave.setOnClickListener(view -> {
            requestAddOrEditProduct();
        });
    }


    /**
     * Created once and reused for both the start and end time pickers.
     */
    DatePickDialog dialog;

    /**
     * isStart picks which label receives the chosen date, as "yyyy-MM-dd HH:mm" text that is later
     * sent unchanged as sellStartDate or sellEndDate.
     */
    private void showTimeSelectior(boolean isStart) {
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
            dialog.setYearLimt(100);
            // Sets the dialog's start date from DateUtil.getNextDay with an offset of 0, in the
            // same minute format.
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm", 0)));
        }
        // Set on every call, outside the null check, because the cached dialog would otherwise
        // keep the isStart value from its first use and write to the wrong label.
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if (isStart) {
                    tvStartTime.setText(DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm"));
                } else {
                    tvEndTime.setText(DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm"));
                }
            }
        });
        dialog.show();

    }

    /**
     * Passes the current detail image list; request code 1000 brings the edited list back into
     * goodBean.
     */
    void jumpDetailImage() {
        Intent intent = new Intent(this, ProductDetailImageActivity.class);
        intent.putExtra("imageArr", goodBean.productImagesList);
        pushNextWithResult(intent, 1000);
    }

    /**
     * Handles three request codes: the picker code for the main image, 1000 for detail images and
     * 10 for the remark.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This branch does not check resultCode; it acts only when the selector list is non-null
        // and non-empty.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                // Prefers the compressed file and falls back to the real path when compression
                // produced none.
                String path = localMedia.getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    path = localMedia.getRealPath();
                }
                // Setting imagePath, not imageUrl, makes the next save upload this file before
                // sending the request.
                goodBean.imagePath = path;
                ImageLoaderManager.loadImage(CutPriceDetailActivity.this, path, ivMain);
                iv_main_del.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {//添加图片
            // Replaces the whole detail list and updates the count label, for example "共3张" for
            // three images.
            ArrayList<String> imageUrlArr = data.getStringArrayListExtra("imageUrlArr");
            if (imageUrlArr != null) {
                tvDetailImageCount.setText("共" + imageUrlArr.size() + "张");
                goodBean.productImagesList = imageUrlArr;
            }
        } else if (requestCode == 10 && resultCode == RESULT_OK) {//备注返回
            // Only the displayed text changes here; it is read back from tvRemark as productDetail
            // on save.
            String str = data.getStringExtra("inputStr");
            tvRemark.setText(str);
        }
    }

    /**
     * Copies goodBean into the form; for a new bean this shows its default field values.
     */
    void setData() {
        if (goodBean.productImagesList.size() == 0) {
            tvDetailImageCount.setText("未设置");
        } else {
            tvDetailImageCount.setText("共" + goodBean.productImagesList.size() + "张");
        }
        setMainImage(goodBean.imageUrl);

        edProductName.setText(goodBean.productName);
        edSort.setText(goodBean.sort);
        tvRemark.setText(goodBean.productDetail);
        // The flags are stored as strings, and only "1" turns a switch on; any other value leaves
        // it off.
        switchTop.setChecked(goodBean.top.equals("1"));
        switchUp.setChecked(goodBean.status.equals("1"));
        edMarketPrice.setText(goodBean.marketPrice);
        edStockNum.setText(goodBean.stockNum);

        tvStartTime.setText(goodBean.sellStartDate);
        tvEndTime.setText(goodBean.sellEndDate);
        edPrice.setText(goodBean.price);
        edLeft.setText(goodBean.bargainRangeStart);
        edRight.setText(goodBean.bargainRangeEnd);
        edLimitNum.setText(goodBean.limitBuyNum);
        edSaleNum.setText(goodBean.sellNum);
    }

    /**
     * The title bar's right text also saves, using the same path as btnSave.
     */
    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        requestAddOrEditProduct();
    }

    //下一步统一请求
    private void requestAddOrEditProductNext(Map map) {
        // STATU_INDEX picks the add or edit API; only edit also carries productId, which
        // requestAddOrEditProduct adds.
        String url = STATU_INDEX == ADD ? "place.activeBargainProductAdd" : "place.activeBargainProductEdit";
        NetTools.shared().post(CutPriceDetailActivity.this, url, map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only retCode "200" closes the screen with RESULT_OK; any other code leaves the
                // form open.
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
     * Validation runs in order and stops at the first empty or invalid field, showing its message;
     * nothing is sent until all checks pass.
     */
    private void requestAddOrEditProduct() {
        Map map = new HashMap();
        // The image check passes if either a server URL or a local path exists.
        if (StringUtil.isEmpty(goodBean.imageUrl) && StringUtil.isEmpty(goodBean.imagePath)) {
            showMsg("请选择主图");
            return;
        }
        // Added before the field checks, so in edit mode the map already has productId when later
        // checks may return early.
        if (STATU_INDEX == EDIT) map.put("productId", goodBean.id);

        if (StringUtil.isEmpty(edProductName.getText().toString())) {
            showMsg("请输入活动名称");
            return;
        }
        map.put("productName", edProductName.getText().toString());
        map.put("productType", "1");
        map.put("cardId", "0");
        if (StringUtil.isEmpty(edMarketPrice.getText().toString())) {
            showMsg("请输入市场价");
            return;
        }
        map.put("marketPrice", edMarketPrice.getText().toString());
        if (StringUtil.isEmpty(edPrice.getText().toString())) {
            showMsg("请输入最低售价");
            return;
        }
        map.put("price", edPrice.getText().toString());

        // Both bounds must be non-empty and parse as numbers, or the same range message is shown.
        if (StringUtil.isEmpty(edLeft.getText().toString()) || StringUtil.isEmpty(edRight.getText().toString())) {
            showMsg("请输入砍价区间");
            return;
        }
        // Parsed only for the comparison; the map gets the original text, so "1.50" is sent as
        // typed.
        double left;
        double right;
        try {
            left = Double.parseDouble(edLeft.getText().toString());
            right = Double.parseDouble(edRight.getText().toString());
        } catch (NumberFormatException e) {
            showMsg("请输入砍价区间");
            return;
        }
        // For example, a left of 1.5 and a right of 0.5 is rejected, while equal bounds such as 1
        // and 1 pass.
        if (left > right) {
            showMsg("砍价区间需起始值<结束值");
            return;
        }
        map.put("bargainRangeStart", edLeft.getText().toString());
        map.put("bargainRangeEnd", edRight.getText().toString());

        if (StringUtil.isEmpty(edStockNum.getText().toString())) {
            showMsg("请输入库存");
            return;
        }
        map.put("stockNum", edStockNum.getText().toString());

        // Switch states are sent as "1" or "0", matching how setData reads them back.
        map.put("top", switchTop.isChecked() ? "1" : "0");
        String status = switchUp.isChecked() ? "1" : "0";
        // When the app flag need_brand_bind_pay is set, status is sent as "0" whatever the switch
        // shows.
        status = MyApplication.app.need_brand_bind_pay ? "0" : status;
        map.put("status", status);
        // The time labels count as unset only when they read exactly "未设置"; any other text,
        // including empty, passes this check.
        if (tvStartTime.getText().toString().equals("未设置") || tvEndTime.getText().toString().equals("未设置")) {
            showMsg("请选择时间");
            return;
        }
        map.put("sellStartDate", tvStartTime.getText().toString());
        map.put("sellEndDate", tvEndTime.getText().toString());
        // These fields are sent as typed, even when empty, since no check applies to them.
        map.put("sellNum", edSaleNum.getText().toString());
        map.put("sort", edSort.getText().toString());
        map.put("productDetail", tvRemark.getText().toString());
        map.put("limitIde", goodBean.limitIde);
        map.put("limitBuyNum", edLimitNum.getText().toString());
        map.put("openOption", goodBean.openOption);

        // The detail image list is serialized to a JSON array string and is omitted entirely when
        // it is empty.
        if (goodBean.productImagesList.size() > 0) {
            String arrayStr = JSONArray.parseArray(JSON.toJSONString(goodBean.productImagesList)).toJSONString();
            map.put("productImageData", arrayStr);
        }
        //若有本地图片，先上传图片
        if (!StringUtil.isEmpty(goodBean.imagePath)) {
            // A local image is uploaded first, and the request is sent only from the upload's
            // success callback, with the returned entries added to the map.
            Map<String, String> map1 = new HashMap<>();
            map1.put("imageUrl", goodBean.imagePath);
            QNImage.shared().uploadImages(CutPriceDetailActivity.this, map1, true, new QNImageHandler() {
                @Override
                public void success(Map<String, String> imageArr) {
                    map.putAll(imageArr);
                    requestAddOrEditProductNext(map);
                }
            });
        } else if (!StringUtil.isEmpty(goodBean.imageUrl)) {//没有本地图，直接发
            // With no local file, the existing server URL is sent directly as imageUrl.
            map.put("imageUrl", goodBean.imageUrl);
            requestAddOrEditProductNext(map);
        } else {
            showMsg("请选择主图");
        }
    }

    /**
     * Sends only the product id; on a "200" retCode it closes the screen with RESULT_OK, as a save
     * does.
     */
    private void requestDelProduct(ActivityBean model) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", model.id);
        NetTools.shared().post(CutPriceDetailActivity.this, "place.activeBargainProductRemove", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {//删除成功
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
