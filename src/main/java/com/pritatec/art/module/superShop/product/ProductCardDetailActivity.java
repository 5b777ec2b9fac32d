/*
 * Creates a card-linked shop product, or edits the one passed in the "detail" extra, and posts it
 * to the server. onCreate binds the views, then initView picks add or edit mode, and setData
 * copies the GoodBean into the form. Pickers, date dialogs and the share dialog write back into
 * the views and, for some fields, into the shared goodBean. The detail-image screen returns its
 * list through onActivityResult. On save, requestAddOrEditProduct checks the form and builds a
 * parameter map, uploading a newly picked main image first. requestAddOrEditProductNext then sends
 * the add or edit call and closes the screen on success.
 */
package com.pritatec.art.module.superShop.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.ImageLoaderManager;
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

public class ProductCardDetailActivity extends BaseActivity {

    public final static int ADD = 1;
    public final static int EDIT = 2;

    /**
     * Mode flag read when saving: 1 means add, and any other value (initView sets 2) means edit,
     * which adds productId and calls the edit method. The values match ADD and EDIT.
     */
    public int STATU_INDEX = 1;

    private PictureSelectorHelper pictureSelectorHelper;

    /**
     * Working copy of the product, shared by the dialog callbacks, onActivityResult and the save
     * step. imagePath holds a main image picked on this device that still needs uploading, while
     * imageUrl holds one already on the server.
     */
    GoodBean goodBean;

    private LinearLayout layoutCard;

    private TextView tvCardName;

    private RelativeLayout layoutOpencardSet;

    private TextView tvOpencardSet;

    private RelativeLayout layoutUsableDate;

    private TextView tvUsableDate;

    private RelativeLayout layoutMainImage;

    private ImageView ivMain;

    private ImageView arrow1;

    private RelativeLayout layoutDetailImage;

    private TextView tvDetailImageCount;

    private EditText edProductName;

    private TextView tvPointSwitch;

    private SwitchCompat switchTop;

    private EditText edMarketPrice;

    private EditText edStockNum;

    private SwitchCompat switchUp;

    private ImageView arrow10;

    private RelativeLayout layoutLimitType;

    private TextView tvLimitType;

    private ImageView arrow11;

    private RelativeLayout layoutStartTime;

    private TextView tvStartTime;

    private ImageView arrow12;

    private RelativeLayout layoutEndTime;

    private TextView tvEndTime;

    private ImageView arrow13;

    private TextView tvConvertType;

    private RelativeLayout layoutPrice;

    private EditText edPrice;

    private RelativeLayout layoutPoint;

    private EditText edPoint;

    private EditText edLimitNum;

    private RelativeLayout layoutConvertType;

    private RelativeLayout layoutShare;

    private TextView tvShareOption;

    private RelativeLayout layoutSharePoint;

    private MEditText edSharePoint;

    private RelativeLayout layoutShareRate;

    private MEditText edShareRate;

    private EditText edRemark;

    private EditText edSort;

    private RelativeLayout layoutShareCard;

    private TextView tvShareCard;


    private PickerWindow limitTypePicker;
    /**
     * Options shown by limitTypePicker. The label "不限制" (no limit) is compared as a string in the
     * picker callback, in setData and on save, so the text must match in all three places.
     */
    ArrayList<String> limitTypeArray = new ArrayList<>();

    private PickerWindow ConvertTypePicker;
    /**
     * Options for ConvertTypePicker: combined (组合兑换), points only (积分兑换) and money only (钱兑换). The
     * same strings decide which price rows show and which amounts are sent.
     */
    ArrayList<String> convertTypeArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setContentView must run before bindView, and bindView before initView, because initView
        // and setData write to the bound views.
        setContentView(R.layout.activity_product_card_detail);

        bindView();
        initView();
    }

    private void initView(){

        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);


        // A missing extra means add mode with a fresh bean. Otherwise the passed bean is edited in
        // place, and its id is later sent as productId.
        goodBean = (GoodBean) getIntent().getSerializableExtra("detail");

        if(goodBean == null){
            STATU_INDEX = 1;
            goodBean = new GoodBean();

            // A new product starts with the start and end rows hidden; setData then decides these
            // rows again from the bean's sale dates.
            layoutStartTime.setVisibility(View.GONE);
            layoutEndTime.setVisibility(View.GONE);

            initTitleAndRightText("新增商品","保存");
        }else {
            STATU_INDEX = 2;
            initTitleAndRightText("编辑商品", "保存");
        }
        // setData dereferences many bean fields directly, so a freshly constructed GoodBean must
        // already hold non-null lists, strings and nested objects for add mode to work.
        setData();
    }

    private void bindView(){
        layoutCard = findViewById(R.id.layout_card);
        tvCardName = findViewById(R.id.tv_card_name);
        layoutOpencardSet = findViewById(R.id.layout_opencard_set);
        tvOpencardSet = findViewById(R.id.tv_opencard_set);
        layoutUsableDate = findViewById(R.id.layout_usable_date);
        tvUsableDate = findViewById(R.id.tv_usable_date);
        arrow13 = findViewById(R.id.arrow_13);
        edSort = findViewById(R.id.ed_sort);
        edRemark = findViewById(R.id.ed_remark);
        edLimitNum = findViewById(R.id.ed_limit_num);
        layoutMainImage = findViewById(R.id.layout_main_image);
        ivMain = findViewById(R.id.iv_main);
        arrow1 = findViewById(R.id.arrow_1);
        tvDetailImageCount = findViewById(R.id.tv_detail_image_count);
        edProductName = findViewById(R.id.ed_product_name);
        tvPointSwitch = findViewById(R.id.tv_point_switch);
        switchTop = findViewById(R.id.switch_top);
        edMarketPrice = findViewById(R.id.ed_market_price);
        edStockNum = findViewById(R.id.ed_stock_num);
        switchUp = findViewById(R.id.switch_up);
        arrow10 = findViewById(R.id.arrow_10);
        tvLimitType = findViewById(R.id.tv_limit_type);
        layoutStartTime = findViewById(R.id.layout_start_time);
        arrow11 = findViewById(R.id.arrow_11);
        tvStartTime = findViewById(R.id.tv_start_time);
        layoutEndTime = findViewById(R.id.layout_end_time);
        arrow12 = findViewById(R.id.arrow_12);
        tvEndTime = findViewById(R.id.tv_end_time);
        arrow13 = findViewById(R.id.arrow_13);
        tvConvertType = findViewById(R.id.tv_convert_type);
        layoutPrice = findViewById(R.id.layout_price);
        edPrice = findViewById(R.id.ed_price);
        layoutPoint = findViewById(R.id.layout_point);
        edPoint = findViewById(R.id.ed_point);
        layoutDetailImage = findViewById(R.id.layout_detail_image);
        layoutLimitType = findViewById(R.id.layout_limit_type);
        layoutConvertType = findViewById(R.id.layout_convert_type);
        layoutShare = findViewById(R.id.layout_share);
        tvShareOption = findViewById(R.id.tv_share_option);
        layoutSharePoint = findViewById(R.id.layout_share_point);
        edSharePoint = findViewById(R.id.ed_share_point);
        layoutShareRate = findViewById(R.id.layout_share_rate);
        edShareRate = findViewById(R.id.ed_share_rate);
        layoutShareCard = findViewById(R.id.layout_share_card);
        tvShareCard = findViewById(R.id.tv_share_card);

        layoutCard.setOnClickListener(v -> {

        });
        layoutOpencardSet.setOnClickListener(v -> {

        });
        layoutUsableDate.setOnClickListener(v -> {
            showUsableTimeSelectior();
        });
        layoutShare.setOnClickListener(v -> {
            showShareType();
        });
        layoutShareCard.setOnClickListener(v -> {

        });
        layoutDetailImage.setOnClickListener(v -> {
            jumpDetailImage();
        });
        layoutMainImage.setOnClickListener(v -> {
            // Opens the image picker. onActivityResult handles
            // PictureSelectorHelper.REQUEST_CODE_PICK_PIC and shows the chosen image.
            pictureSelectorHelper.chooseClipPic(ProductCardDetailActivity.this,1,1,1);
        });
        layoutConvertType.setOnClickListener(v -> {
            showConvertTypeSelect();
        });
        layoutStartTime.setOnClickListener(v -> {
            showTimeSelectior(true);
        });
        layoutEndTime.setOnClickListener(v -> {
            showTimeSelectior(false);
        });
        layoutLimitType.setOnClickListener(v -> {
            showLimitTypeSelect();
        });
    }

    private void showShareType(){
        final String items[] = {"开启","不开启"};
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.AlertDialog);
        alertBuilder.setTitle("是否开启分销");
        // Item 0 (开启, on) stores awardStatus "1", and the other item stores "0". The three share
        // rows show only for "1". The share card label falls back to "非必选" (optional) when no
        // award card id is set.
        alertBuilder.setItems(items, (dialog, which) -> {
            tvShareOption.setText(which == 0 ? "开启" : "不开启");
            goodBean.awardStatus = which == 0 ? "1" : "0";
            layoutShareCard.setVisibility(goodBean.awardStatus.equals("1") ? View.VISIBLE : View.GONE);
            layoutSharePoint.setVisibility(goodBean.awardStatus.equals("1") ? View.VISIBLE : View.GONE);
            layoutShareRate.setVisibility(goodBean.awardStatus.equals("1") ? View.VISIBLE : View.GONE);
            if(StringUtil.isEmpty(goodBean.awardData.cardId)){
                tvShareCard.setText("非必选");
            }else {
                tvShareCard.setText(goodBean.awardCard.cardName);
            }
        });
        alertBuilder.show();
    }

    private void showLimitTypeSelect(){
        // The picker and its items are created only on the first call, so later calls show the
        // same two options without adding duplicates.
        if(limitTypePicker == null) {
            limitTypePicker = new PickerWindow(ProductCardDetailActivity.this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String item, int position) {
                    tvLimitType.setText(item);
                    // Choosing 不限制 hides the start and end rows. On save, this label decides
                    // whether the shown times or empty strings are sent.
                    layoutStartTime.setVisibility(item.equals("不限制") ? View.GONE : View.VISIBLE);
                    layoutEndTime.setVisibility(item.equals("不限制") ? View.GONE : View.VISIBLE);
                }
            });

            limitTypeArray.add("限制");
            limitTypeArray.add("不限制");
        }

        limitTypePicker.showData(limitTypeArray);
    }

    /**
     * One date-time picker shared by the start and end rows, configured once on first use.
     */
    DatePickDialog dialog;
    private void showTimeSelectior(boolean isStart){
        if(dialog == null) {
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
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm", 0)));
        }

        // The sure listener is replaced on every call because the dialog is shared. The isStart
        // captured by the latest call decides whether tvStartTime or tvEndTime gets the picked
        // time. Only the labels change; save reads the times back from them.
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if(isStart){
                    tvStartTime.setText(DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm"));
                }else{
                    tvEndTime.setText(DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm"));
                }
            }
        });

        dialog.show();
    }

    private List<CardNameBean> cardNameBeanList;

    private void showConvertTypeSelect(){
        // Created lazily like limitTypePicker, so the three options are added only once.
        if(ConvertTypePicker == null) {
            ConvertTypePicker = new PickerWindow(ProductCardDetailActivity.this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String item, int position) {
                    tvConvertType.setText(item);
                    // 积分兑换 hides the money row, 钱兑换 hides the points row, and 组合兑换 shows both.
                    // Save then checks only the amounts that the chosen label needs.
                    layoutPrice.setVisibility(item.equals("积分兑换") ? View.GONE : View.VISIBLE);
                    layoutPoint.setVisibility(item.equals("钱兑换") ? View.GONE : View.VISIBLE);
                }
            });
            convertTypeArray.add("组合兑换");
            convertTypeArray.add("积分兑换");
            convertTypeArray.add("钱兑换");
        }
        ConvertTypePicker.showData(convertTypeArray);
    }

    private void showUsableTimeSelectior(){
        // Uses a date-only type and yyyy-MM-dd format, unlike the minute-level picker used for the
        // sale window.
        if(useDateDialog == null) {
            useDateDialog = new DatePickDialog(this);
            //设置上下年分限制
            useDateDialog.setYearLimt(5);
            //设置标题
            useDateDialog.setTitle("选择时间");
            //设置类型
            useDateDialog.setType(DateType.TYPE_YMD);
            //设置消息体的显示格式，日期格式
            useDateDialog.setMessageFormat("yyyy-MM-dd");
            //设置选择回调
            useDateDialog.setOnChangeLisener(null);

            useDateDialog.setYearLimt(100);
            useDateDialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd", 0)));

            // This dialog only ever sets the usable date (tvUsableDate and the product's openDate),
            // so setting the listener once at creation is enough.
            useDateDialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                        tvUsableDate.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                        // openDate is stored on the bean as yyyy-MM-dd and sent unchanged as
                        // openDate on save.
                        goodBean.openDate = DateUtil.dateToStr(date, "yyyy-MM-dd");
                }
            });
        }
        useDateDialog.show();
    }
    DatePickDialog useDateDialog;

    void jumpDetailImage(){
        Intent intent = new Intent(this,ProductDetailImageActivity.class);
        // Passes the current detail-image list so the next screen can edit it. The list comes back
        // under "imageUrlArr" with request code 1000.
        intent.putExtra("imageArr", goodBean.productImagesList);
        pushNextWithResult(intent, 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is handled whatever resultCode is. A null or empty selection leaves
        // the main image unchanged.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            List<LocalMedia> select = PictureSelector.obtainSelectorList(data);
            if(select != null && select.size() > 0){
                LocalMedia media = select.get(0);
                // Prefers the compressed file and falls back to the real path when no compressed
                // path is set. Setting imagePath makes save upload this file before posting.
                String path = media.getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    path = media.getRealPath();
                }
                goodBean.imagePath = path;
                ImageLoaderManager.loadImage(this, path, ivMain);
            }
        }else if(requestCode == 1000 && resultCode == RESULT_OK){
           ArrayList<String> imageUrlArr = data.getStringArrayListExtra("imageUrlArr");
           if(imageUrlArr != null){
               tvDetailImageCount.setText("共" + imageUrlArr.size() + "张");
               goodBean.productImagesList = imageUrlArr;
           }
        }
    }

    void setData(){
        // An empty list shows 未设置 (not set). Two images would show 共2张.
        if(goodBean.productImagesList.size() == 0){
            tvDetailImageCount.setText("未设置");
        }else {
            tvDetailImageCount.setText("共" + goodBean.productImagesList.size() + "张");
        }

        ImageLoaderManager.loadImage(this, goodBean.imageUrl, ivMain);

        edProductName.setText(goodBean.productName);
        tvCardName.setText(goodBean.card.cardName);
        edSort.setText(goodBean.sort);
        edRemark.setText(goodBean.productDetail);

        // top and status are "1"/"0" flags, and any value other than "1" leaves the switch off.
        switchTop.setChecked(goodBean.top.equals("1"));
        switchUp.setChecked(goodBean.status.equals("1"));
        edMarketPrice.setText(goodBean.marketPrice);
        edStockNum.setText(goodBean.stockNum);

        // The sale window counts as unlimited only when both dates are empty. If either one is
        // set, both rows show and the label reads 限制.
        if(StringUtil.isEmpty(goodBean.sellStartDate) && StringUtil.isEmpty(goodBean.sellEndDate)){
            tvLimitType.setText("不限制");
            layoutStartTime.setVisibility(View.GONE);
            layoutEndTime.setVisibility(View.GONE);
        }else {
            tvLimitType.setText("限制");
            layoutStartTime.setVisibility(View.VISIBLE);
            layoutEndTime.setVisibility(View.VISIBLE);
            tvStartTime.setText(goodBean.sellStartDate);
            tvEndTime.setText(goodBean.sellEndDate);
        }

        // Both rows are made visible first, so the block below only has to hide the one that does
        // not apply.
        layoutPoint.setVisibility(View.VISIBLE);
        layoutPrice.setVisibility(View.VISIBLE);
        edPoint.setText(goodBean.sellPoints);
        edPrice.setText(goodBean.price);
        edLimitNum.setText(goodBean.limitBuyNum);

        // The exchange type is inferred from the stored amounts. Points 100 with price 0 gives
        // 积分兑换, price 9.9 with no points gives 钱兑换, and both positive gives 组合兑换. When neither is
        // above zero, the label keeps its current text.
        double point = StringUtil.priceStringToDouble(goodBean.sellPoints);
        double cash = StringUtil.priceStringToDouble(goodBean.price);
        if(point > 0 && cash > 0) {
            tvConvertType.setText("组合兑换");
        }else if(point > 0){
            tvConvertType.setText("积分兑换");
        }else if(cash > 0){
            tvConvertType.setText("钱兑换");
        }

        // Any label other than 组合兑换 or 积分兑换 hides the points row, so money-only display is also
        // the result for an unmatched label.
        if(!tvConvertType.getText().toString().equals("组合兑换")){
            if(tvConvertType.getText().toString().equals("积分兑换")){
                layoutPrice.setVisibility(View.GONE);
            }else {
                layoutPoint.setVisibility(View.GONE);
            }
        }

        // Share values are filled in only when sharing is on. The row visibility below follows the
        // same flag.
        if(goodBean.awardStatus.equals("1")){
            tvShareOption.setText("开启");
            if(StringUtil.isEmpty(goodBean.awardData.cardId)){
                tvShareCard.setText("非必选");
            }else {
                tvShareCard.setText(goodBean.awardCard.cardName);
            }
            edSharePoint.setText(goodBean.awardData.point);
            edShareRate.setText(goodBean.awardData.proportion);
        }else {
            tvShareOption.setText("不开启");
        }

        layoutShareCard.setVisibility(goodBean.awardStatus.equals("1") ? View.VISIBLE : View.GONE);
        layoutSharePoint.setVisibility(goodBean.awardStatus.equals("1") ? View.VISIBLE : View.GONE);
        layoutShareRate.setVisibility(goodBean.awardStatus.equals("1") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);

        // Saving is started from the title bar's right-hand text, which runs the whole
        // check-and-post chain.
        requestAddOrEditProduct();
    }

    private void requestAddOrEditProductNext(Map params){

        // STATU_INDEX 1 calls addProduct. Any other value calls editProduct with the same
        // parameters plus productId.
        String methodIndex = "placeShop.addProduct";
        if (STATU_INDEX != 1) {
            methodIndex = "placeShop.editProduct";
        }

        NetTools.shared().post(this, methodIndex, params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only retCode "200" sets RESULT_OK and closes the screen. Any other code leaves
                // the form open for another save.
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

    private void requestAddOrEditProduct(){

        Map params = new HashMap();

        // Checks run in form order, and each failure shows its message and returns. Nothing is
        // uploaded or posted until every required field passes.
        if(StringUtil.isEmpty(goodBean.imageUrl) && StringUtil.isEmpty(goodBean.imagePath)){
            showMsg("请选择主图");
            return;
        }
        if (STATU_INDEX != 1) {
            params.put("productId", goodBean.id);
        }
        if(StringUtil.isEmpty(edProductName.getText().toString())){
            showMsg("请输入商品名称");
            return;
        }
        params.put("productName", edProductName.getText().toString());
        // Product type is always sent as "2" from this screen.
        params.put("productType", "2");
        if(StringUtil.isEmpty(goodBean.card.cardId)){
            showMsg("请选择会员卡");
            return;
        }
        params.put("cardId", goodBean.card.cardId);
        if(StringUtil.isEmpty(edMarketPrice.getText().toString())){
            showMsg("请输入市场价");
            return;
        }
        params.put("marketPrice", edMarketPrice.getText().toString());
        if(StringUtil.isEmpty(edStockNum.getText().toString())){
            showMsg("请输入库存");
            return;
        }
        params.put("stockNum", edStockNum.getText().toString());
        params.put("top", switchTop.isChecked() ? "1" : "0");
        String status = switchUp.isChecked() ? "1" : "0";
        // When the app-wide need_brand_bind_pay flag is set, the product is saved with status "0"
        // whatever the listing switch shows.
        if(MyApplication.app.need_brand_bind_pay){
            status = "0";
        }
        params.put("status", status);
        // The times are read from the labels, so with 限制 chosen the labels' current text is sent
        // even if no time was picked.
        if(tvLimitType.getText().toString().equals("限制")) {
            params.put("sellStartDate", tvStartTime.getText().toString());
            params.put("sellEndDate", tvEndTime.getText().toString());
        }else {
            params.put("sellStartDate", "");
            params.put("sellEndDate", "");
        }
        String priceString = edPrice.getText().toString();
        String pointString = edPoint.getText().toString();
        double priceDouble = StringUtil.priceStringToDouble(priceString);
        double pointDouble = StringUtil.priceStringToDouble(pointString);
        if(tvConvertType.getText().toString().equals("组合兑换")){
            // Money must be at least 0.01, so 0.009 is refused, and points must be above zero. The
            // amount not used by the chosen type is sent as an empty string.
            if(priceDouble < 0.01){
                showMsg("请输入正确的售价");
                return;
            }
            if(pointDouble <= 0){
                showMsg("请输入正确的兑换积分");
                return;
            }
            params.put("price", priceString);
            params.put("sellPoints",pointString);
        }else if(tvConvertType.getText().toString().equals("积分兑换")){
            if(pointDouble <= 0){
                showMsg("请输入正确的兑换积分");
                return;
            }
            params.put("price","");
            params.put("sellPoints", edPoint.getText().toString());
        }else{
            if(priceDouble < 0.01){
                showMsg("请输入正确的售价");
                return;
            }
            params.put("price", edPrice.getText().toString());
            params.put("sellPoints","");
        }
        params.put("sort", edSort.getText().toString());
        params.put("productDetail", edRemark.getText().toString());
        // limitBuyNum, sort and productDetail are sent as typed, with no check, even when empty.
        params.put("limitBuyNum", edLimitNum.getText().toString());
        params.put("openOption", goodBean.openOption);
        params.put("openDate", goodBean.openDate);

        // awardData is always sent as a JSON string with point, proportion and cardId keys. When
        // sharing is off, all three values are empty strings and awardStatus is "0".
        Map<String, String> awardDataMap = new HashMap<>();
        if(goodBean.awardStatus.equals("1")){
            params.put("awardStatus","1");
            awardDataMap.put("point",edSharePoint.getText().toString());
            awardDataMap.put("proportion",edShareRate.getText().toString());
            awardDataMap.put("cardId",goodBean.awardData.cardId);
            params.put("awardData", JSON.toJSONString(awardDataMap));
        }else {
            awardDataMap.put("point","");
            awardDataMap.put("proportion","");
            awardDataMap.put("cardId","");
            params.put("awardData", JSON.toJSONString(awardDataMap));
            params.put("awardStatus","0");
        }

        // The image list is sent as a JSON array string only when it has entries. An empty list
        // omits productImageData.
        if (goodBean.productImagesList.size() > 0) {
            params.put("productImageData", JSONArray.parseArray(JSON.toJSONString(goodBean.productImagesList)).toJSONString());
        }

        // A local imagePath takes priority over an existing imageUrl. The file is uploaded under
        // the key imageUrl, the returned map is merged into params, and only then is the product
        // posted. Without a local file, the existing URL is sent directly.
        if(!StringUtil.isEmpty(goodBean.imagePath)){
            final Map<String, String> imageArr = new HashMap<>();
            imageArr.put("imageUrl",goodBean.imagePath);
            QNImage.shared().uploadImages(this, imageArr, true, new QNImageHandler() {
                @Override
                public void success(Map<String, String> imagePathArr) {
                    params.putAll(imagePathArr);
                    requestAddOrEditProductNext(params);
                }
            });
        }else {
            if (StringUtil.isEmpty(goodBean.imageUrl)) {
                showMsg("请选择主图");
                return;
            }
            params.put("imageUrl", goodBean.imageUrl);
            requestAddOrEditProductNext(params);
        }
    }
}
