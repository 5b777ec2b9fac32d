/*
 * Lets a user create or edit a presale product and submit it to the server. The "detail" extra
 * sets the mode: without it a new ActivityBean with defaults is built, and with it the passed bean
 * is edited. goodBean is the one shared model. setData copies it into the views, and pickers,
 * dialogs and child screens write back into it or into the views. dealWithTarget recomputes the
 * target head count whenever one of four amount fields changes. Tapping the title bar's right text
 * runs requestAddOrEditProduct, which validates in a fixed order, uploads a local main image if
 * there is one, posts to the add or edit endpoint, and closes with RESULT_OK on retCode "200".
 */
package com.pritatec.art.module.home.presale;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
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
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.customview.FloatTextWatcher;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.customview.PickerCommonWindow;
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

public class PresaleDetailActivity extends BaseActivity {

    /**
     * Mode values held in STATU_INDEX. They choose the submit endpoint and whether productId is
     * sent.
     */
    public static final int ADD = 1;
    public static final int EDIT = 2;

    /**
     * Defaults to ADD and is overwritten in initView from whether the "detail" extra is present.
     */
    public int STATU_INDEX = ADD;

    private MEditText edProductName,edTargetPrice,edPrice,edPresaleDeposit,edPresaleDecPrice,edPresaleOpenPrice,edStockNum;
    private RelativeLayout layoutMainImage,layoutDetailImage,layoutRemark,layoutTask,layoutGift,
            layoutStartTime,layoutEndTime,layoutMiddelTime,layoutCard,layoutOpencardSet
            ,layoutLimitUser,layoutUsableDate;
    private ImageView ivMain,arrowCard;
    private TextView tvDetailImageCount,tvLimitUser,tvRemark,tvStartTime,tvEndTime,tvMiddleTime,tvGift,tvTask,tvCardName,tvOpencardSet,tvUsableDate;
    private SwitchCompat switchUp;

    /**
     * Working model for the whole screen. In edit mode it is the deserialized extra. It is passed
     * to the gift and task screens and updated from their results.
     */
    ActivityBean goodBean;//编辑

    private PictureSelectorHelper pictureSelectorHelper;

    private CardNameBean selectCard = new CardNameBean();

    //更改日期
    DatePickDialog dialog,useDateDialog;
    private PickerWindow payStylePicker,openCardSetPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindView must run before initView, because setData writes into the bound views. Setting
        // text on the amount fields also fires the watchers installed in bindView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presale_detail);
        bindView();
        initView();
    }

    private void initView(){
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);

        goodBean = (ActivityBean) getIntent().getSerializableExtra("detail");
        // No extra means add mode. The fresh bean gets assignment type "1" and a default main
        // image URL, so the main image check on save passes even if nothing is picked.
        if (goodBean == null){//新增
            STATU_INDEX = ADD;
            goodBean = new ActivityBean();
            goodBean.presaleAssignType = "1";
            initTitleAndRightText("新增预售","保存");
            goodBean.imageUrl = "https://res.studio.example/app/activity/presale.jpg";
            ImageLoaderManager.loadImage(this,goodBean.imageUrl,ivMain);
        }else {
            STATU_INDEX = EDIT;
            initTitleAndRightText("编辑预售","保存");
        }
        // setData dereferences productImagesList, card, status, presaleSignReward, limitIde and
        // openOption without null checks, so in both modes the bean must carry non-null values for
        // these.
        setData();
    }

    private void bindView(){
        edProductName = findViewById(R.id.ed_product_name);
        layoutMainImage = findViewById(R.id.layout_main_image);
        ivMain = findViewById(R.id.iv_main);
        layoutDetailImage = findViewById(R.id.layout_detail_image);
        tvDetailImageCount = findViewById(R.id.tv_detail_image_count);
        layoutStartTime = findViewById(R.id.layout_start_time);
        tvStartTime = findViewById(R.id.tv_start_time);
        layoutMiddelTime = findViewById(R.id.layout_middel_time);
        tvMiddleTime = findViewById(R.id.tv_middle_time);
        layoutEndTime = findViewById(R.id.layout_end_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        edTargetPrice = findViewById(R.id.ed_target_price);
        layoutCard = findViewById(R.id.layout_card);
        arrowCard = findViewById(R.id.arrow_card);
        tvCardName = findViewById(R.id.tv_card_name);
        edPrice = findViewById(R.id.ed_price);
        edPresaleDeposit = findViewById(R.id.ed_presale_deposit);
        edPresaleDecPrice = findViewById(R.id.ed_presale_dec_price);
        edPresaleOpenPrice = findViewById(R.id.ed_presale_open_price);
        edStockNum = findViewById(R.id.ed_stock_num);
        switchUp = findViewById(R.id.switch_up);
        layoutLimitUser = findViewById(R.id.layout_limit_user);
        tvLimitUser = findViewById(R.id.tv_limit_user);
        layoutOpencardSet = findViewById(R.id.layout_opencard_set);
        tvOpencardSet = findViewById(R.id.tv_opencard_set);
        layoutUsableDate = findViewById(R.id.layout_usable_date);
        tvUsableDate = findViewById(R.id.tv_usable_date);
        layoutRemark = findViewById(R.id.layout_remark);
        tvRemark = findViewById(R.id.tv_remark);
        layoutTask = findViewById(R.id.layout_task);
        tvTask = findViewById(R.id.tv_task);
        layoutGift = findViewById(R.id.layout_gift);
        tvGift = findViewById(R.id.tv_gift);

        // All four amount fields get the same watcher. The FloatTextWatcher base runs first, then
        // dealWithTarget. Any edit, including a setText from setData, therefore clears and
        // recomputes the head count and the open price.
        edPresaleDeposit.addTextChangedListener(new FloatTextWatcher(10,4){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                dealWithTarget();
            }
        });
        edTargetPrice.addTextChangedListener(new FloatTextWatcher(10,4){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                dealWithTarget();
            }
        });
        edPresaleDecPrice.addTextChangedListener(new FloatTextWatcher(10,4){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                dealWithTarget();
            }
        });
        edPrice.addTextChangedListener(new FloatTextWatcher(10,4){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                dealWithTarget();
            }
        });

        layoutDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpDetailImage();
            }
        });

        layoutMainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked image comes back in onActivityResult under
                // PictureSelectorHelper.REQUEST_CODE_PICK_PIC.
                pictureSelectorHelper.chooseClipPic(PresaleDetailActivity.this, 1,16,9);
            }
        });

        layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card list is fetched once. Later clicks reuse cardNameBeanList, and on the
                // first click the fetch opens the picker itself when it finishes.
                if (cardNameBeanList!=null && cardNameBeanList.size()>0) {
                    showCardNameSelect();
                } else {
                    getCardList("", true);
                }
            }
        });

        layoutStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // timeType must be set before the dialog opens, because the shared dialog's sure
                // listener reads it at confirm time. "0" fills the start label, "1" the middle
                // label, and any other value the end label.
                timeType = "0";
                showTimeSelectior("0");
            }
        });
        layoutMiddelTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeType = "1";
                showTimeSelectior("1");
            }
        });
        layoutEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeType = "2";
                showTimeSelectior("2");
            }
        });

        layoutRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nextIntent = new Intent(PresaleDetailActivity.this, InputActivity.class);
                nextIntent.putExtra("title","备注");
                nextIntent.putExtra("content",tvRemark.getText().toString());
                // Request code 10. The current remark is passed in for editing, and the result
                // comes back as "inputStr".
                pushNextWithResult(nextIntent,10);
            }
        });

        layoutGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nextIntent = new Intent(PresaleDetailActivity.this, PresaleGiftActivity.class);
                // Request code 1001. The gift screen gets the whole bean, and only its reward
                // fields are copied back.
                nextIntent.putExtra("detail",goodBean);
                pushNextWithResult(nextIntent,1001);
            }
        });

        layoutTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task screen opens only when a target amount and a head count are both
                // present. The count is normally filled by dealWithTarget, which needs all four
                // amount fields and a non-zero divisor.
                if(StringUtil.isEmpty(edTargetPrice.getText().toString())){
                    showMsg("请输入目标金额");
                    return;
                }
                if(StringUtil.isEmpty(edStockNum.getText().toString())){
                    showMsg("请正确输入，以计算目标总人数");
                    return;
                }

                Intent nextIntent = new Intent(PresaleDetailActivity.this, PresaleTargetActivity.class);
                nextIntent.putExtra("data",goodBean);
                // Request code 1002. The result supplies the assignment type and the people list.
                pushNextWithResult(nextIntent,1002);
            }
        });

        layoutLimitUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUserType();
            }
        });

        layoutOpencardSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOpenCardSetSelect();
            }
        });

        layoutUsableDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUsableTimeSelectior();
            }
        });

    }

    /**
     * The order of these labels sets the stored limitIde: indexes 0, 1 and 2 become "0", "1" and
     * "2". setData maps these values back to the labels.
     */
    List<String> userArr = Arrays.asList("所有用户","会员","访客");
    private void showUserType() {
        // The picker is built once and reused. Its callback writes straight into goodBean and the
        // label.
        if (payStylePicker == null) {
            payStylePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int idx) {
                    goodBean.limitIde = idx + "";
                    tvLimitUser.setText(text);
                }
            });
        }
        payStylePicker.showData(userArr);
    }

    ArrayList<String> openCardSetArray = new ArrayList<>();
    private void showOpenCardSetSelect() {
        // The three labels are added only when the picker is first built, so repeated opens do not
        // append duplicates.
        if (openCardSetPicker == null) {
            openCardSetPicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int idx) {
                    tvOpencardSet.setText(text);
                    // The usable-date row shows only when the chosen text exactly equals the third
                    // label.
                    layoutUsableDate.setVisibility(text.equals("特定时间开卡") ? View.VISIBLE : View.GONE);
                    // The stored value is the index plus one, so the three labels become "1", "2"
                    // and "3", the values that setData and save read back.
                    goodBean.openOption = (idx+1) + "";
                }
            });
            openCardSetArray.add("立即开卡");
            openCardSetArray.add("首次预约开卡");
            openCardSetArray.add("特定时间开卡");
        }
        openCardSetPicker.showData(openCardSetArray);
    }

    private void showUsableTimeSelectior() {
        // The date-only dialog and its sure listener are built once. The chosen day goes only into
        // tvUsableDate, which save sends as openDate when openOption is "3".
        if (useDateDialog == null) {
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
            //设置上下年分限制
            useDateDialog.setYearLimt(100);
            //设置起始日期
            String nextDay = DateUtil.getNextDay("yyyy-MM-dd", 0);
            // The earliest selectable date comes from DateUtil.getNextDay with an offset of 0,
            // parsed back into a Date.
            useDateDialog.setStartDate(DateUtil.String2Date(nextDay));
            useDateDialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    tvUsableDate.setText(DateUtil.dateToStr(date,"yyyy-MM-dd"));
                }
            });
        }
        useDateDialog.show();
    }

    String timeType = "0";
    private void showTimeSelectior(String isStart) {
        // The dialog is configured only once, but its sure listener is replaced on every call.
        // Because the listener reads the timeType field when the user confirms, one dialog serves
        // all three date rows.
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
            //设置上下年分限制
            dialog.setYearLimt(100);
            //设置起始日期
            String nextDay = DateUtil.getNextDay("yyyy-MM-dd HH:mm", 0);
            dialog.setStartDate(DateUtil.String2Date(nextDay));
        }
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if (timeType.equals("0")){
                    // The "yyyy-MM-dd HH:mm" text in these labels is exactly what save sends as
                    // sellStartDate, presaleMiddleDate or sellEndDate.
                    tvStartTime.setText(DateUtil.dateToStr(date,"yyyy-MM-dd HH:mm"));
                }else if (timeType.equals("1")){
                    tvMiddleTime.setText(DateUtil.dateToStr(date,"yyyy-MM-dd HH:mm"));
                }else {
                    tvEndTime.setText(DateUtil.dateToStr(date,"yyyy-MM-dd HH:mm"));
                }
            }
        });

        dialog.show();
    }

    void jumpDetailImage(){
        //跳转详请
        Intent nextIntent = new Intent(this, ProductDetailImageActivity.class);
        // Request code 1000. The current detail image list is passed in, and a replacement comes
        // back as "imageUrlArr".
        nextIntent.putExtra("imageArr",goodBean.productImagesList);
        pushNextWithResult(nextIntent,1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC){
            List<LocalMedia> imagesList = PictureSelector.obtainSelectorList(data);
            // A null or empty selection leaves the main image unchanged. The compressed path is
            // preferred, and the real path is used when it is empty.
            if (imagesList != null && imagesList.size() > 0) {
                LocalMedia localMedia = imagesList.get(0);
                String photo = localMedia.getCompressPath();
                if (TextUtils.isEmpty(photo)) {
                    photo = localMedia.getRealPath();
                }
                // Setting imagePath makes save upload this local file before submitting, instead
                // of using imageUrl.
                goodBean.imagePath = photo;
                ImageLoaderManager.loadImage(this, photo, ivMain);
            }
        }else if(requestCode == 1000 && resultCode == RESULT_OK){
            ArrayList<String> imageArr2 = data.getStringArrayListExtra("imageUrlArr");
            // Only a non-null list replaces productImagesList. The label shows the count, for
            // example three images give "共3张".
            if (imageArr2 != null) {
                tvDetailImageCount.setText("共"+imageArr2.size()+"张");
                goodBean.productImagesList = imageArr2;//修改详请产品图
            }
        }else if(requestCode == 10 && resultCode == RESULT_OK){ //备注
            String inputStr = data.getStringExtra("inputStr");
            // Only the label changes here. Save reads the remark back from tvRemark and sends it
            // as productDetail.
            tvRemark.setText(inputStr);
        }else if(resultCode == RESULT_OK && requestCode == 1001){
            ActivityBean resultBean = (ActivityBean) data.getSerializableExtra("data");
            // Only the two reward fields are taken from the result bean.
            goodBean.presaleRewardData = resultBean.presaleRewardData;
            goodBean.presaleSignReward = resultBean.presaleSignReward;
            // presaleSignReward "0" shows "不设置". Any other value shows the reward name, so
            // presaleRewardData must be non-null then.
            if(goodBean.presaleSignReward.equals("0")){
                tvGift.setText("不设置");
            }else {
                tvGift.setText(goodBean.presaleRewardData.name);
            }
        }else if(resultCode == RESULT_OK && requestCode == 1002){
            ActivityBean resultBean = (ActivityBean) data.getSerializableExtra("data");
            // Only the assignment type and the people list are taken from the result bean.
            goodBean.presaleAssignType = resultBean.presaleAssignType;
            goodBean.peopleList = resultBean.peopleList;
            //任务分配 ，显示人名
            if(goodBean.peopleList != null && goodBean.peopleList.size() > 0){
                String people = "";
                for (int i = 0; i < goodBean.peopleList.size(); i++) {
                    if (i == goodBean.peopleList.size()-1){
                        people += goodBean.peopleList.get(i).trueName;
                    }else{
                        people += goodBean.peopleList.get(i).trueName + "\n";
                    }
                }
                tvTask.setText(people);
            }
        }
    }

    //处理目标金额与人数关系
    void dealWithTarget(){
        // The stored count and the count field are cleared first. If any amount field is empty,
        // both stay blank instead of keeping an old value.
        goodBean.presaleTargetNum = "";
        edStockNum.setText("");
        if(StringUtil.isEmpty(edTargetPrice.getText().toString()) || StringUtil.isEmpty(edPresaleDecPrice.getText().toString())
                || StringUtil.isEmpty(edPresaleDeposit.getText().toString()) || StringUtil.isEmpty(edPrice.getText().toString())){
            return;
        }

        // The per-person amount is price minus deduction plus deposit. For price 100, deduction 30
        // and deposit 20 this gives 90. Every field must hold text that Float.valueOf can parse,
        // or it throws.
        float dec = Float.valueOf(edPrice.getText().toString()) - Float.valueOf(edPresaleDecPrice.getText().toString()) + Float.valueOf(edPresaleDeposit.getText().toString());
        // A zero per-person amount skips the division and leaves the count blank. Otherwise the
        // count is the target divided by that amount, rounded up: a target of 1000 over 90 gives
        // 11.11, so 12.
        if (dec != 0){
            double people = Math.ceil(Float.valueOf(edTargetPrice.getText().toString()) / dec);
            goodBean.presaleTargetNum = ((int)people) + "";
            edStockNum.setText(((int)people)+"");
        }

        // The open price is price minus deduction, shown through float toString, so 100 and 30
        // show "70.0". It is shown only and is never put into the save request.
        float presale = Float.valueOf(edPrice.getText().toString()) - Float.valueOf(edPresaleDecPrice.getText().toString());
        edPresaleOpenPrice.setText(presale + "");

        // Reached only when all four fields are non-empty, because the early return skips it
        // otherwise.
        goodBean.presaleTargetPrice = edTargetPrice.getText().toString();
    }

    void setData(){
        // An empty detail image list shows "未设置". Any other size shows the count as in
        // onActivityResult.
        if (goodBean.productImagesList.size()==0){
            tvDetailImageCount.setText("未设置");
        }else {
            tvDetailImageCount.setText("共"+goodBean.productImagesList.size()+"张");
        }
        tvCardName.setText(goodBean.card.cardName);
        ImageLoaderManager.loadImage(this,goodBean.imageUrl,ivMain);
        edProductName.setText(goodBean.productName);
        tvRemark.setText(goodBean.productDetail);
        // Only status "1" turns the switch on.
        switchUp.setChecked(goodBean.status.equals("1"));
        edStockNum.setText(goodBean.stockNum);
        tvStartTime.setText(goodBean.sellStartDate);
        tvEndTime.setText(goodBean.sellEndDate);
        tvMiddleTime.setText(goodBean.presaleMiddleDate);
        // Each setText on the four amount fields runs dealWithTarget and resets
        // goodBean.presaleTargetNum. When the deduction field is set last and all four are
        // present, the count is recomputed. The stock field set below therefore shows the computed
        // count, or blank if any amount is empty, whatever stockNum held.
        edPrice.setText(goodBean.price);
        edTargetPrice.setText(goodBean.presaleTargetPrice);
        edPresaleDeposit.setText(goodBean.presaleDeposit);
        edPresaleDecPrice.setText(goodBean.presaleDecPrice);
        edStockNum.setText(goodBean.presaleTargetNum);
        // Same open price formula as dealWithTarget, but it needs only price and deduction.
        if (StringUtil.isNotEmpty(goodBean.price) && StringUtil.isNotEmpty(goodBean.presaleDecPrice)){
            float presale = Float.valueOf(goodBean.price) - Float.valueOf(goodBean.presaleDecPrice);
            edPresaleOpenPrice.setText(presale + "");
        }
        // Same reward label rule as the 1001 result handler.
        if(goodBean.presaleSignReward.equals("0")){
            tvGift.setText("不设置");
        }else {
            tvGift.setText(goodBean.presaleRewardData.name);
        }
        //任务分配 ，显示人名
        if(goodBean.peopleList != null && goodBean.peopleList.size() > 0){
            String people = "";
            for (int i = 0; i < goodBean.peopleList.size(); i++) {
                if (i == goodBean.peopleList.size()-1){
                    people += goodBean.peopleList.get(i).trueName;
                }else{
                    people += goodBean.peopleList.get(i).trueName + "\n";
                }
            }
            tvTask.setText(people);
        }

        // "0" and "1" map to the first two labels. Any other value, including empty, shows the
        // third.
        if (goodBean.limitIde.equals("0")){
            tvLimitUser.setText("所有用户");
        }else if (goodBean.limitIde.equals("1")){
            tvLimitUser.setText("会员");
        }else {
            tvLimitUser.setText("访客");
        }

        // Options "1" and "2" hide the usable-date row. Any other value shows the row and fills it
        // from openDate.
        if (goodBean.openOption.equals("1")){
            tvOpencardSet.setText("立即开卡");
            layoutUsableDate.setVisibility(View.GONE);
        }else if (goodBean.openOption.equals("2")){
            tvOpencardSet.setText("首次预约开卡");
            layoutUsableDate.setVisibility(View.GONE);
        }else {
            tvOpencardSet.setText("特定日期开卡");
            layoutUsableDate.setVisibility(View.VISIBLE);
            tvUsableDate.setText(goodBean.openDate);
        }

    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        requestAddOrEditProduct();
    }

    private void showCardNameSelect() {
        // Each card is wrapped as a CommonBean holding its name and id. A selection stores only
        // the id in goodBean.card.cardId, which save requires.
        List<CommonBean> arr = new ArrayList<>();
        for (CardNameBean cardNameBean : cardNameBeanList) {
            arr.add(new CommonBean(cardNameBean.cardName, cardNameBean.id));
        }
        PickerCommonWindow.shared().showWindow(PresaleDetailActivity.this, arr, new PickerCommonWindow.OnObjectSelectedListener() {
            @Override
            public void onObjectSelected(CommonBean item, int idx) {
                tvCardName.setText(item.text);
                goodBean.card.cardId = item.value;
            }
        });
    }

    private List<CardNameBean> cardNameBeanList;

    private void getCardList(String cardType, final boolean show) {
        // The request sends empty strings for the category, type and keyword filters.
        Map<String, String> params = new HashMap<>();
        //卡分类
        params.put("cardCate", "");
        //卡类型
        params.put("cardType", "");
        //关键字
        params.put("keyword", "");

        NetTools.shared().post(PresaleDetailActivity.this, "card.getCardAllList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject retData) {
                // The list is replaced only for retCode "200" with a retData key. Other codes and
                // failures leave cardNameBeanList as it was and open no picker.
                String code = retData.getString("retCode");
                if (code.equals("200")) {
                    if (retData.containsKey("retData")) {
                        cardNameBeanList = JSON.parseArray(retData.getString("retData"), CardNameBean.class);
                        // When called from a click, an empty list prompts the user to create a
                        // card first. Otherwise the picker opens at once.
                        if (show) {
                            if (cardNameBeanList.size() == 0) {
                                showMsg("请到会员卡库新建卡");
                            } else {
                                showCardNameSelect();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String s) {
            }
        });
    }

    private void requestAddOrEditProductNext(Map<String, String> addParams) {
        String interf;
        // ADD posts to the add endpoint, and any other mode posts to the edit endpoint.
        if (STATU_INDEX == ADD){
            interf = "place.activePresaleProductAdd";
        }else {
            interf = "place.activePresaleProductEdit";
        }
        NetTools.shared().post(this, interf, addParams, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject retData) {
                String code = retData.getString("retCode");
                // Only retCode "200" sets RESULT_OK and leaves through goPop. Other codes and
                // failures keep the screen open, with no handling in this method.
                if (code.equals("200")) {
                    setResult(RESULT_OK);
                    goPop();
                }
            }

            @Override
            public void onFailure(int statusCode, String s) {
            }
        });
    }

    private void requestAddOrEditProduct(){
        // Checks run in a fixed order. The first that fails shows its message and returns before
        // any upload or request.
        final Map<String, String> addParams = new HashMap<>();
        // Either a remote URL or a local path must be present. In add mode the default URL already
        // satisfies this.
        if (StringUtil.isEmpty(goodBean.imageUrl) && StringUtil.isEmpty(goodBean.imagePath)) {
            showMsg("请选择主图");
            return;
        }
        // Only edit mode sends productId, taken from the bean.
        if (STATU_INDEX == EDIT) {
            addParams.put("productId", goodBean.id);//编辑传id
        }
        if (StringUtil.isEmpty(edProductName.getText().toString())) {
            showMsg("请输入活动名称");
            return;
        }
        addParams.put("productName", edProductName.getText().toString());

        // A time counts as unset only while its label still reads the placeholder "未设置".
        if (tvStartTime.getText().toString().equals("未设置") || tvEndTime.getText().toString().equals("未设置") || tvMiddleTime.getText().toString().equals("未设置")){
            showMsg("请选择时间");
            return;
        }

        addParams.put("productType", "2");//产品类型 2预售
        if (StringUtil.isEmpty(goodBean.card.cardId)) {
            showMsg("请选择预售卡种类");
            return;
        }
        addParams.put("cardId", goodBean.card.cardId );

        if (StringUtil.isEmpty(edTargetPrice.getText().toString())) {
            showMsg("请输入目标金额");
            return;
        }
        addParams.put("price", edPrice.getText().toString());//原价
        if (StringUtil.isEmpty(edPrice.getText().toString())) {
            showMsg("请输入原价");
            return;
        }
        addParams.put("presaleTargetPrice", edTargetPrice.getText().toString());//目标金额
        if (StringUtil.isEmpty(edPresaleDeposit.getText().toString())) {
            showMsg("请输入预存金额");
            return;
        }
        addParams.put("presaleDeposit", edPresaleDeposit.getText().toString());//预存金额
        if (StringUtil.isEmpty(edPresaleDecPrice.getText().toString())) {
            showMsg("请输入抵扣金额");
            return;
        }
        addParams.put("presaleDecPrice", edPresaleDecPrice.getText().toString());//抵扣金额
        if (StringUtil.isEmpty(edStockNum.getText().toString())) {
            showMsg("请正确输入，以计算目标总人数");
            return;
        }
        addParams.put("presaleTargetNum", edStockNum.getText().toString());
        addParams.put("presaleAssignType", goodBean.presaleAssignType);//任务分配类型
        // peopleList must be non-null, and an empty list blocks saving.
        if (goodBean.peopleList.size() == 0){
            showMsg("请进行任务分配");
            return;
        }
        //校验
        if(goodBean.presaleAssignType.equals("1")){
            int presaleTargetNum = (int)Math.ceil(Float.valueOf(goodBean.presaleTargetNum) / Float.valueOf(goodBean.peopleList.size()));
            for (ActivityBean.PreSaleDataModel model : goodBean.peopleList) {
                if (presaleTargetNum != Integer.valueOf(model.targetNum)){
                    showMsg("目标人数与员工分配总人数不一致");
                    return;
                }
            }
        }else {
            int all = 0;
            for (ActivityBean.PreSaleDataModel model : goodBean.peopleList) {
                all += Integer.valueOf(model.targetNum);
            }
            if (all != Integer.valueOf(edStockNum.getText().toString())){
                showMsg("目标人数与员工分配总人数不一致");
                return;
            }
        }
        // The people list is serialized with fastjson and sent as JSON array text.
        addParams.put("peopleData", JSONArray.parseArray(JSON.toJSONString(goodBean.peopleList)).toJSONString());//任务配置
        addParams.put("presaleSignReward", goodBean.presaleSignReward);
        // "1" sends the reward name and image as a JSON object, and "2" sends only the reward id.
        // Any other value, such as "0", sends no presaleRewardData.
        if(goodBean.presaleSignReward.equals("1")){//自定义
            Map<String, String> giftMap = new HashMap<>();
            giftMap.put("name",goodBean.presaleRewardData.name);
            giftMap.put("image",goodBean.presaleRewardData.image);
            addParams.put("presaleRewardData",JSON.toJSONString(giftMap));//奖品配置
        }else if(goodBean.presaleSignReward.equals("2")){
            addParams.put("presaleRewardData",goodBean.presaleRewardData.id);//奖品配置, 存奖品id
        }

        String status = "0";//上下架 1上，0下
        if (switchUp.isChecked()){
            status = "1";
        }else {
            status = "0";
        }
        // When the application's need_brand_bind_pay flag is set, status is forced to "0" whatever
        // the switch shows.
        if (MyApplication.app.need_brand_bind_pay) {//需要绑定支付
            status = "0";
        }
        addParams.put("status", status);//上下架
        addParams.put("sellStartDate", tvStartTime.getText().toString());//销售开始时间
        addParams.put("sellEndDate", tvEndTime.getText().toString());//销售结束时间
        addParams.put("presaleMiddleDate", tvMiddleTime.getText().toString());//中途时间
        addParams.put("productDetail", tvRemark.getText().toString());//说明
        addParams.put("limitIde", goodBean.limitIde);//限制用户
        addParams.put("limitBuyNum", "1");//限制购买1份
        addParams.put("openOption", goodBean.openOption);//开卡设置 1立即开卡 2首次预约开卡 3指定日期开卡

        //指定日期开卡
        if (goodBean.openOption.equals("3")){
            if (StringUtil.isEmpty(tvUsableDate.getText().toString())) {
                showMsg("请选择开卡时间");
                return;
            }
            addParams.put("openDate", tvUsableDate.getText().toString());

        }

        // finalAddParams holds only the local path under "imageUrl" for the upload. addParams
        // stays separate and gets whatever map the upload returns merged in.
        Map<String, String> finalAddParams = new HashMap<>();
        // Detail images are sent as a JSON array only when the list is non-empty.
        if (goodBean.productImagesList.size() > 0) {
            addParams.put("productImageData", JSONArray.parseArray(JSON.toJSONString(goodBean.productImagesList)).toJSONString());//产品详情
        }
        // A local path takes priority over imageUrl, so a newly picked image replaces the existing
        // one. Submission runs inside the upload's success callback, so it happens only after the
        // upload reports success.
        if(!StringUtil.isEmpty(goodBean.imagePath)){//本地path
            finalAddParams.put("imageUrl",goodBean.imagePath);
            QNImage.shared().uploadImages(PresaleDetailActivity.this, finalAddParams, true, new QNImageHandler() {
                @Override
                public void success(Map<String, String> imageArr) {
                    addParams.putAll(imageArr);
                    requestAddOrEditProductNext(addParams);
                }
            });
        }else {
            // Without a local path, the existing imageUrl (or the add-mode default) is sent as it
            // is.
            if (StringUtil.isEmpty(goodBean.imageUrl)){
                showMsg("请选择主图");
                return;
            }
            addParams.put("imageUrl", goodBean.imageUrl );
            requestAddOrEditProductNext(addParams);
        }
        return;
    }
}
