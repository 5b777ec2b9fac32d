/*
 * Issues a trial card to a member, using a CardNameBean passed under the intent extra "card" and,
 * optionally, a member passed under "viper". onCreate checks the card, fills the card summary and
 * the member row, and then requests point settings (VIP shops only), the referrer list and the
 * payment list. The replies fill the lists that the pickers show. The pickers and the shared date
 * dialog write their choices into text views. When the title's right text is tapped, getParamsData
 * reads those texts back, turns display labels into option codes, and addPlaceUserCard posts the
 * result. A global layout listener treats the keyboard closing as the end of editing and then
 * recalculates the paid amount or the balance.
 */
package com.pritatec.art.module.home.vip;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandPointBean;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.PaymentBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.customview.PickerCommonWindow;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.EditInputFilter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendTestCardActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout layoutViper, layoutPayment, layoutAddGift, layoutAddStyle, layoutSendDate, layoutOpenDate, layoutUsableDate,
            layoutCardBalance, layoutOpencardSet, layoutTuijianren, layoutPointSwitch, layoutPointInput;
    private TextView tvUnit2, tvUnit3, tvCardName, tvCardValue, tvCardPrice, tvCardPlace, tvPayment, tvAddStyle, tvPointSwitch, tvGetPoint,
            tvPointValue, tvOpenDate, tvViperName, tvSendDate, tvUsebleDate, tvOpencardSet;
    private TextView tvTuijianren, tvChuzhika;
    private EditText edPoint, edBalance, edGetMoney, edYouhui, edRemark;
    private ImageView ivCard, ivCardCommon;
    private View chuzhikaLayout;
    View rootview;
    DatePickDialog dialog;
    private PickerWindow addStylePicker, payStylePicker, openCardSetPicker;
    private TextView curClickText;

    private SwitchCompat switchCompat;
    /**
     * Starts as an empty bean so that setUserMsg and getParamsData can read puserId without a null
     * check. An empty puserId means no member has been chosen yet.
     */
    private ViperBean receiveViper = new ViperBean();//接收到的会员数据
    /**
     * Stays true only when the intent carried a member with a non-empty puserId. addPlaceUserCard
     * uses it to pick the screen to return to after saving.
     */
    private Boolean isFromViperDetail = true;//是否从会员详情页过來
    private List<StaffBean> tjrBeanList;
    private List<PaymentBean> paymentBeanList;
    /**
     * Holds the names in the same order as paymentBeanList, so a name picked in the picker can be
     * mapped back to its bean by index.
     */
    private List<String> payments;//支付方式名称列表s
    private PaymentBean selectedPaymentBean;
    private BrandPointBean pointSet;
    /**
     * The employeId of the chosen referrer. It is null until one is picked, and getParamsData puts
     * it into the request as it stands.
     */
    private String selectStaffId;
    private CardNameBean selectCard;
    /**
     * The stored-value card picked through request code 10. It is sent only when the chosen
     * payment is named 储值卡.
     */
    private ViperCardBean czkBean;
    /**
     * The offer amount that detalWithAddGift last added into edBalance. It is subtracted before
     * the new offer is added, so offers never stack. Example: balance 100 with offer 10 gives 110
     * and stores 10; changing the offer to 5 gives 110 - 10 + 5 = 105.
     */
    private Double addedYouhui = 0d;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiyuan_testcard);

        // The card is required. Without it, or with an empty id, the alert shows and onCreate
        // returns before any view is bound or any request is sent.
        CardNameBean bean = (CardNameBean) getIntent().getSerializableExtra("card");
        if (bean == null || StringUtil.isEmpty(bean.id)) {
            showAlert("获取卡信息异常");
            return;
        } else {
            selectCard = bean;
        }

        ViperBean vipeBean = (ViperBean) getIntent().getSerializableExtra("viper");
        if (vipeBean != null && StringUtil.isNotEmpty(vipeBean.puserId)) {
            receiveViper = vipeBean;
        } else {
            isFromViperDetail = false;
        }

        // The order matters: initView binds the views, and initListener, bindCardData and
        // setUserMsg all read those fields.
        initView();
        initListener();
        bindCardData();
        setUserMsg();


        // pointSet stays null for shops that are not VIP shops, so dealWithMoney then never
        // subtracts any point value.
        if (MyApplication.isVipShop())
            getPoint();//获取积分设置
        // Prefetches with show set to false so the lists are ready for the first tap. onClick
        // fetches again with show set to true if a list is still empty.
        getStaffList(false);
        getPaymentList(false);
    }

    /**
     * Fills the card summary, units and starting amounts. cardType, cardCommon, validTermOption
     * and leaveOption are compared by calling equals on them, so the card must carry all four.
     */
    void bindCardData(){
        setLeaveMsg();

        edPoint.setText("");
        edGetMoney.setText("");
        edYouhui.setText("");
        edBalance.setText("");

        // The gift row is shown by default. Only discount cards (type 4) hide it below.
        layoutAddGift.setVisibility(View.VISIBLE);

        if(selectCard.cardType.equals("1")){//次卡
            tvUnit2.setText("(次)");
            tvUnit3.setText("(次)");
            ivCard.setImageResource(R.drawable.card_type_1);
        } else if(selectCard.cardType.equals("2")){//期限卡
            layoutCardBalance.setVisibility(View.GONE);
            ivCard.setImageResource(R.drawable.card_type_2);
            tvUnit2.setText("(天)");
            tvUnit3.setText("(天)");
        } else if(selectCard.cardType.equals("3")){//储值卡
            ivCard.setImageResource(R.drawable.card_type_3);
            tvUnit2.setText("(元)");
            tvUnit3.setText("(元)");
        } else if(selectCard.cardType.equals("4")){//折扣卡
            layoutCardBalance.setVisibility(View.GONE);
            ivCard.setImageResource(R.drawable.card_type_4);
            layoutAddGift.setVisibility(View.GONE);
        }

        // The paid field starts at the card price and the balance at the card's validValue.
        // dealWithMoney then rewrites the paid field as the price minus any point deduction.
        edGetMoney.setText(selectCard.priceNum);
        edBalance.setText(selectCard.validValue);
        dealWithMoney();


        ivCardCommon.setVisibility(selectCard.cardCommon.equals("1") ? View.VISIBLE : View.GONE);
        tvCardName.setText(selectCard.cardName);

        // Each place name is followed by a space, so ["A","B"] shows as "A B ".
        String pinyongS="";
        if(selectCard.placeNames!=null){
            for (String s:selectCard.placeNames){
                pinyongS = pinyongS+s+" ";
            }
        }
        tvCardPlace.setText(pinyongS);

        tvCardPrice.setText("售价："+selectCard.priceNum+"元");
        // The term part is added only when validTermNum is set, and the quota part only for count
        // and stored-value cards. Example: option "2", term "3" and a count card with validValue
        // "10" give "3个月     额度 10次".
        String valueForShow = "";
        if(!StringUtil.isEmpty(selectCard.validTermNum)){
            if(selectCard.validTermOption.equals("0")){
                valueForShow = selectCard.validTermNum+"无限制     ";
            } else if(selectCard.validTermOption.equals("1")){
                valueForShow = selectCard.validTermNum+"天     ";
            } else if(selectCard.validTermOption.equals("2")){
                valueForShow = selectCard.validTermNum+"个月     ";
            }
        }
        if(!StringUtil.isEmpty(selectCard.validValue)){
            if(selectCard.cardType.equals("1")){//次卡
                valueForShow += "额度 "+selectCard.validValue+"次";
            } else if(selectCard.cardType.equals("3")){//储值卡
                valueForShow += "额度 "+selectCard.validValue+"元";
            }
        }
        tvCardValue.setText(valueForShow);

    }

    /**
     * With no member, shows the placeholder and zero points. With a member whose point value is
     * set, shows the total and builds an EditInputFilter for edPoint from that total parsed as a
     * Double. Called from initView, from onCreate and after a member is picked.
     */
    void setUserMsg(){
        if(StringUtil.isEmpty(receiveViper.puserId)){
            tvViperName.setText("请选择");
            tvPointSwitch.setText("开启抵扣(当前共有0积分)");
        } else {
            tvViperName.setText(receiveViper.trueName);
            if(StringUtil.isNotEmpty(receiveViper.point)){
                tvPointSwitch.setText("开启抵扣(当前共有"+receiveViper.point+"积分)");
                InputFilter filter[] = {new EditInputFilter(Double.valueOf(receiveViper.point), this)};
                edPoint.setFilters(filter);
            }
        }
    }


    private void initView() {
        initTitleAndRightText("发体验卡","保存");
        ivCard = (ImageView) findViewById(R.id.iv_card);
        ivCardCommon = (ImageView) findViewById(R.id.iv_card_common);
        tvCardName = (TextView) findViewById(R.id.tv_card_name);
        tvCardValue = (TextView) findViewById(R.id.tv_card_value);
        tvCardPrice = (TextView) findViewById(R.id.tv_card_price);
        tvCardPlace = (TextView) findViewById(R.id.tv_card_place);

        layoutViper = (RelativeLayout)findViewById(R.id.layout_viper);
        tvViperName = (TextView)findViewById(R.id.tv_viper_name);

        layoutAddGift = (RelativeLayout)findViewById(R.id.layout_add_gift);
        tvUnit2 = (TextView)findViewById(R.id.tv_unit2);
        tvUnit3 = (TextView)findViewById(R.id.tv_unit3);

        rootview = this.getWindow().getDecorView();
        tvPointSwitch = (TextView)findViewById(R.id.tv_point_switch);
        layoutPointSwitch = (RelativeLayout)findViewById(R.id.layout_point_switch);
        layoutPointInput = (RelativeLayout)findViewById(R.id.layout_point_input);
        // The point input stays hidden until the switch is turned on.
        layoutPointInput.setVisibility(View.GONE);
        tvGetPoint = (TextView)findViewById(R.id.tv_get_point);

        tvCardName = (TextView)findViewById(R.id.tv_card_name);
        tvPayment = (TextView)findViewById(R.id.tv_payment);
        layoutPayment = (RelativeLayout)findViewById(R.id.layout_payment);

        edPoint = (EditText)findViewById(R.id.ed_point);
        edGetMoney = (EditText)findViewById(R.id.ed_get_money);
        edYouhui = (EditText)findViewById(R.id.ed_youhui);
        edBalance = (EditText)findViewById(R.id.ed_balance);

        layoutAddStyle = (RelativeLayout)findViewById(R.id.layout_add_style);
        layoutSendDate = (RelativeLayout)findViewById(R.id.layout_send_date);
        tvOpenDate = (TextView)findViewById(R.id.tv_open_date);
        layoutOpenDate = (RelativeLayout)findViewById(R.id.layout_open_date);
        tvUsebleDate = (TextView)findViewById(R.id.tv_usable_date);
        layoutUsableDate = (RelativeLayout)findViewById(R.id.layout_usable_date);
        tvOpencardSet = (TextView)findViewById(R.id.tv_opencard_set);
        layoutOpencardSet = (RelativeLayout)findViewById(R.id.layout_opencard_set);
        tvTuijianren = (TextView)findViewById(R.id.tv_tuijianren);
        layoutTuijianren = (RelativeLayout)findViewById(R.id.layout_tuijianren);

        layoutCardBalance = (RelativeLayout)findViewById(R.id.layout_card_balance);

        edRemark = (EditText)findViewById(R.id.ed_remark);

        tvAddStyle = (TextView)findViewById(R.id.tv_add_style);

        switchCompat = (SwitchCompat) findViewById(R.id.switch_view);
        // Toggling the switch shows or hides both the point input row and the ratio text.
        // tvPointValue is assigned a few lines below, before any user can toggle, so the listener
        // always finds it set.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                layoutPointInput.setVisibility(isChecked?View.VISIBLE:View.GONE);
                tvPointValue.setVisibility(isChecked?View.VISIBLE:View.GONE);

            }
        });
        tvPointValue = (TextView)findViewById(R.id.tv_point_value);
        tvSendDate = (TextView)findViewById(R.id.tv_send_date);
        chuzhikaLayout = findViewById(R.id.layout_choose_chizhuka);
        tvChuzhika = (TextView) findViewById(R.id.tv_choose_chuzhika);

        // The point switch row, the earning text and the ratio text all start hidden.
        layoutPointSwitch.setVisibility(View.GONE);
        tvGetPoint.setVisibility(View.GONE);
        tvPointValue.setVisibility(View.GONE);

        // This first call runs before bindCardData. onCreate calls setUserMsg again afterwards.
        setUserMsg();

        // Detects the soft keyboard closing and recalculates the field that was being edited.
        // Layout passes happen often, so each branch must be cheap and must stop itself from
        // repeating.
        rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //判断窗口可见区域大小
                if(ActivityIsPause)
                    return;

                // Does nothing while the activity is flagged as paused.
                Rect r = new Rect();
                rootview.getWindowVisibleDisplayFrame(r);
                //如果屏幕高度和Window可见区域高度差值大于整个屏幕高度的1/4，则表示软键盘显示中，否则软键盘为隐藏状态。
                int heightDifference = rootview.getRootView().getHeight() - r.bottom;
                boolean isHide =heightDifference <= rootview.getRootView().getHeight() / 4;
                if(isHide){
                    // The focused view shows which field was just edited. With no focus there is
                    // nothing to recalculate.
                    View view  = rootview.findFocus();
                    if (view == null){
                        return;
                    } else if (view.getId() == R.id.ed_point){
                        dealWithMoney();
                        // Clearing focus stops the next layout pass from running dealWithMoney
                        // again.
                        edPoint.clearFocus();
                    } else if(view.getId() == R.id.ed_youhui){
                        // detalWithAddGift replaces any offer it added earlier with the current
                        // offer. Clearing focus keeps later layout passes from finding this field
                        // focused and recalculating again.
                        detalWithAddGift();
                        edYouhui.clearFocus();
                    }
                }
            }
        });

    }

    /**
     * Builds the validity and leave summary. Example: option "1" with term 30, leaveOption "3",
     * empty leaveNum and leaveAddup "7" give "自开卡之日起有效期30天,不限制请假次数,累计可请假7天;".
     */
    void setLeaveMsg(){
        String showMsg = "";
        if(selectCard.validTermOption.equals("0")){//有效期限制
            showMsg = "有效期不限制,";
        } else if(selectCard.validTermOption.equals("1")){
            showMsg = "自开卡之日起有效期"+selectCard.validTermNum+"天,";
        } else if(selectCard.validTermOption.equals("2")){
            showMsg = "自开卡之日起有效期"+selectCard.validTermNum+"月,";
        }

        if(selectCard.leaveOption.equals("1")){
            showMsg += "不限制请假次数和天数;";
        } else if(selectCard.leaveOption.equals("2")){
            showMsg += "不允许请假;";
        } else if(selectCard.leaveOption.equals("3")){
            if(StringUtil.isEmpty(selectCard.leaveNum)){
                showMsg += "不限制请假次数,";
            } else {
                showMsg += "可请假"+selectCard.leaveNum+"次,";
            }
            if(StringUtil.isEmpty(selectCard.leaveAddup)){
                showMsg += "累计不限制天数;";
            } else {
                showMsg += "累计可请假"+selectCard.leaveAddup+"天;";
            }
        }

        // The auto-open note is added only when autoOpenDay is neither empty nor zero, as judged
        // by StringUtil.isEmptyOrZero.
        if(!StringUtil.isEmptyOrZero(selectCard.autoOpenDay)){
            showMsg += "自发卡之日"+selectCard.autoOpenDay+"天未开卡则自动开卡";
        }

        ((TextView) findViewById(R.id.tv_msg)).setText(showMsg);
    }


    /**
     * 注册监听事件
     */
    private void initListener() {
        // These rows and date labels are routed by id through onClick. The member row has its own
        // listener because it opens a list that returns its result under request code 999.
        layoutPayment.setOnClickListener(this);
        layoutAddStyle.setOnClickListener(this);
        layoutOpencardSet.setOnClickListener(this);
        layoutTuijianren.setOnClickListener(this);
        chuzhikaLayout.setOnClickListener(this);
        tvOpenDate.setOnClickListener(this);
        tvUsebleDate.setOnClickListener(this);
        tvSendDate.setOnClickListener(this);

        layoutViper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detail = new Intent(SendTestCardActivity.this, ViperListFilterActivity.class);
                // Asks the member list to return the chosen member instead of opening its details,
                // and to list members even when the search key is empty.
                detail.putExtra("isSelectAndGoBack", true);
                detail.putExtra("isShowDataWhenKeyEmpty", true);
                startActivityForResult(detail, 999);
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
            }
        });
    }


    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // The right text is the save action. addPlaceUserCard returns early if validation fails.
        addPlaceUserCard();

    }

    /**
     * Builds the save request. At the first missing required value it shows a message and returns
     * null. Checks run in this order: member, payment, paid amount, open date, and then the
     * old-card dates.
     */
    private Map<String, String> getParamsData(){
        Map<String, String> param = new HashMap<>();
        param.put("placeId", MyApplication.getPlaceId());
        if(StringUtil.isEmpty(receiveViper.puserId)){
            showMsg("请选择会员");
            return null;
        }
        param.put("puserId", receiveViper.puserId);
        param.put("cardId", selectCard.id);
        if(selectedPaymentBean == null){
            showMsg("请选择支付方式");
            return null;
        }

        // The stored-card id is added only for the payment named 储值卡 and only if a card was
        // picked. Otherwise the request has no storedCardId.
        if(selectedPaymentBean.paymentName.equals("储值卡")){
            if(czkBean!=null){
                param.put("storedCardId", czkBean.userCardId);
            }
        }
        param.put("paymentId", selectedPaymentBean.id);
        String realPayMoney = edGetMoney.getText().toString();
        if(StringUtil.isEmpty(realPayMoney)){
            showMsg("请输入实付金额");
            return null;
        }
        param.put("paidMoney", realPayMoney);
        param.put("offerValue",edYouhui.getText().toString());
        // Only the label 发新卡 gives 1. 录旧卡, and the empty label shown before any choice, both give
        // 2.
        param.put("sendOption",tvAddStyle.getText().toString().equals("发新卡")?"1":"2");

        String openDate = tvOpencardSet.getText().toString();
        // Turns the open-setting label into its code 1, 2 or 3. Any other text, such as an empty
        // label, is sent unchanged.
        switch(openDate) {
        case "立即开卡" : openDate = "1"; break;
        case "首次预约开卡" : openDate = "2"; break;
        case "特定时间开卡" : openDate = "3"; break;
        }
        param.put("openOption",openDate);

        String opendate=tvOpenDate.getText().toString();
        String sendDate = tvSendDate.getText().toString();
        // An open date is required only when the open setting is 特定时间开卡.
        if (openDate.equals("3")){
            if(StringUtil.isEmpty(opendate)){
                showMsg("请选择开卡时间");
                return null;
            }
            param.put("openDate",opendate);
        }

        // Recording an old card requires the open, send and validity-end dates, all read from the
        // date labels as yyyy-MM-dd.
        if (tvAddStyle.getText().toString().equals("录旧卡")){
            if(StringUtil.isEmpty(opendate)){
                showMsg("请选择开卡时间");
                return null;
            }
            param.put("openDate",opendate);

            if(StringUtil.isEmpty(sendDate)){
                showMsg("请选择发卡时间");
                return null;
            }

            String overDate=tvUsebleDate.getText().toString();
            if(StringUtil.isEmpty(overDate)){
                showMsg("请选择有效期时间");
                return null;
            }

            param.put("openDate",opendate);
            param.put("sendDate",sendDate);
            param.put("overDate",overDate);
        }
        param.put("referrerUserId",selectStaffId);
        param.put("remark",edRemark.getText().toString());
        // The balance is sent as the field currently shows it, including any offer that
        // detalWithAddGift added.
        param.put("validValue",edBalance.getText().toString());


        return param;
    }
    /**
     * 添加会员卡信息
     */
    private void addPlaceUserCard() {
        // Posts the request only after getParamsData passes. After a reply with retCode 200 it
        // returns to another screen; any other code only ends the refresh.
        Map<String, String> param = getParamsData();
        if(param == null){
            return;
        }
        NetTools.shared().post(SendTestCardActivity.this, "placeUser.addPlaceUserCard", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int rspCode, JSONObject retData) {
                endRefresh();
                if (retData.getString("retCode").equals("200")) {
                    // Coming from member details, a member with a mobile number goes back to
                    // ViperDetailActivity, and one without goes to ViperListActivity. Otherwise
                    // the app goes to AllVipCardActivity.
                    if(isFromViperDetail){
                        Intent it;
                        if(StringUtil.isEmpty(receiveViper.userMobile)||receiveViper.userMobile==""){
                            it=  new Intent(SendTestCardActivity.this, ViperListActivity.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(it);
                        }else {
                            it=  new Intent(SendTestCardActivity.this, ViperDetailActivity.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(it);
                        }

                    } else {
                        Intent it = new Intent(SendTestCardActivity.this, AllVipCardActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(it);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    /**
     * 获取支付方式
     * @param show 获取成功后是否立即显示列表
     */
    private void getPaymentList(final boolean show) {
        // Replaces paymentBeanList and rebuilds payments from it in the same order. The picker
        // opens only when show is true and the list is not empty.
        HashMap<String, String> param = new HashMap<>();
        NetTools.shared().post(this, "public.getPaymentList", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int rspCode, JSONObject retData) {
                endRefresh();
                if (retData.getString("retCode").equals("200")) {
                    if (retData.containsKey("retData")) {
                        paymentBeanList = JSON.parseArray(retData.getString("retData"), PaymentBean.class);
                        payments = new ArrayList<>();
                        for (PaymentBean bean : paymentBeanList) {
                            payments.add(bean.paymentName);
                        }
                        if (show && payments.size() > 0) {
                            showPayStyleSelect();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }
    /**
     * 获取推荐人列表
     * @param show 获取成功后是否立即显示列表
     */
    private void getStaffList(final boolean show){
        // Sends an empty keyword to fetch the whole coach list, which is then used as the referrer
        // choices.
        Map<String, String> param = new HashMap<>();
        param.put("keyword","");
        NetTools.shared().post(SendTestCardActivity.this, "place.getCoachList", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int rspCode, JSONObject retData) {
                endRefresh();
                if (retData.getString("retCode").equals("200")) {
                    if (retData.containsKey("retData")) {
                        tjrBeanList = JSON.parseArray(retData.getString("retData"), StaffBean.class);
                        if(show && !tjrBeanList.isEmpty()){
                            showChooseStaffWindow();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each row or date label leads to a picker, a dialog or a search screen. Rows whose data
        // has not arrived fetch it with show set to true, so the picker opens when the data comes
        // back.
        switch (v.getId()){
            case R.id.layout_choose_chizhuka:
                // Opens the stored-card search under request code 10. onActivityResult reads the
                // card from its reply.
                Intent i2 = new Intent(SendTestCardActivity.this, ViperStoredCardSearchActivity.class);
                startActivityForResult(i2, 10);
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.ani_myani_1);
                break;

            case R.id.layout_payment://支付方式
                if(paymentBeanList != null && paymentBeanList.size() > 0){
                    showPayStyleSelect();
                } else {
                    getPaymentList(true);
                }
                break;
            case R.id.layout_add_style://添加类型
                showAddStyleSelect();
                break;
            case R.id.layout_opencard_set://开卡设置
                showOpenCardSetSelect();
                break;
            case R.id.layout_tuijianren://推荐人
                if(tjrBeanList != null && tjrBeanList.size() > 0 ){
                    showChooseStaffWindow();
                } else {
                    getStaffList(true);
                }
                break;
            case R.id.tv_open_date:
                // curClickText records which of the three date labels the shared dialog should
                // fill.
                curClickText = tvOpenDate;
                showTimeSelectior();
                break;
            case R.id.tv_send_date:
                curClickText = tvSendDate;
                showTimeSelectior();
                break;
            case R.id.tv_usable_date:
                curClickText = tvUsebleDate;
                showTimeSelectior();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request 999 returns a member, and any other request code
        // is read as a stored-card result.
        if(resultCode == RESULT_OK){
            if (requestCode == 999){
            ViperBean bean = (ViperBean) data.getSerializableExtra("viper");
            if(bean != null){
                // Replaces the member and refreshes the name, the point total and the point
                // filter.
                receiveViper = bean;
                setUserMsg();
            }
            }else {
                ViperCardBean bean = (ViperCardBean) data.getSerializableExtra("cardBean");
                czkBean=bean;

                // Gender "1" shows as 男, any other non-empty value as 女, and an empty value shows
                // nothing. The label reads "name/gender/mobile/本馆 or 外馆/validValue".
                String chuzhikaGender = "";
                if(!StringUtil.isEmpty(bean.gender)){
                    chuzhikaGender = bean.gender.equals("1")?"男":"女";
                }
                String chuzhikaType = bean.isOutside.equals("1")?"外馆":"本馆";
                String chuzhika = bean.trueName+"/"+chuzhikaGender+"/"+bean.userMobile+"/"+ chuzhikaType+"/"+bean.validValue;
                tvChuzhika.setText(chuzhika);
            }


        }
    }

    /**
     * 显示推荐人列表
     */
    private void showChooseStaffWindow() {
        // With no referrers loaded yet, fetches them with show set to true and returns. The window
        // opens from the reply.
        if (tjrBeanList == null || tjrBeanList.isEmpty()) {
            getStaffList(true);
            return;
        }
        List<CommonBean> commonBeans = new ArrayList<>();
        for (StaffBean bean : tjrBeanList) {
            // Each entry shows "name mobile" and carries the employeId as its value, which becomes
            // selectStaffId.
            commonBeans.add(new CommonBean(bean.trueName + " " + bean.userMobile, bean.employeId));
        }
        PickerCommonWindow.shared().showWindow(this, commonBeans, new PickerCommonWindow.OnObjectSelectedListener() {
            @Override
            public void onObjectSelected(CommonBean objectItem, int position) {
                tvTuijianren.setText(objectItem.text);
                selectStaffId = objectItem.value;
            }
        });
    }

    private void showPayStyleSelect(){
        // The picker is created once and reused. Each showing reads the current payments list.
        if(payStylePicker == null){
            payStylePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String content, int position) {
                    // Maps the chosen name back to its bean by its first position in payments, so
                    // when two payments share a name the first one is always chosen.
                    selectedPaymentBean = paymentBeanList.get(payments.indexOf(content));
                    tvPayment.setText(content);
                }
            });
        }
        payStylePicker.showData(payments);
    }

    /**
     * Both option lists are filled only when their picker is first created, so reopening a picker
     * does not repeat the entries.
     */
    ArrayList<String> addStyleArray = new ArrayList<>();
    ArrayList<String> openCardSetArray = new ArrayList<>();

    private void showAddStyleSelect(){
        if(addStylePicker == null){
            addStylePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String content, int position) {
                    tvAddStyle.setText(content);
                    // 发新卡 hides the three date rows and shows the open-setting row. 录旧卡 does the
                    // opposite.
                    layoutSendDate.setVisibility(content.equals("发新卡")?View.GONE:View.VISIBLE);
                    layoutOpenDate.setVisibility(content.equals("发新卡")?View.GONE:View.VISIBLE);
                    layoutUsableDate.setVisibility(content.equals("发新卡")?View.GONE:View.VISIBLE);
                    layoutOpencardSet.setVisibility(content.equals("发新卡")?View.VISIBLE:View.GONE);
                }
            });

            addStyleArray.add("发新卡");
            addStyleArray.add("录旧卡");


        }
        addStylePicker.showData(addStyleArray);

    }

    private void showOpenCardSetSelect(){
        if(openCardSetPicker == null){
            openCardSetPicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String content, int position) {
                    tvOpencardSet.setText(content);
                    // The open-date row is shown only for 特定时间开卡. Hiding it does not clear a date
                    // already chosen.
                    layoutOpenDate.setVisibility(content.equals("特定时间开卡")?View.VISIBLE:View.GONE);

                }
            });

            openCardSetArray.add("立即开卡");
            openCardSetArray.add("首次预约开卡");
            openCardSetArray.add("特定时间开卡");
        }
        openCardSetPicker.showData(openCardSetArray);

    }

    private void showTimeSelectior(){
        // One dialog serves all three date labels. Its confirm callback writes to whichever label
        // curClickText names at the time of confirming.
        if(dialog == null){
            dialog = new DatePickDialog(this);
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_YMD);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("yyyy-MM-dd");
            //设置选择回调
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
            // The start date is today's date, taken from getNextDay with an offset of 0 and parsed
            // back into a Date.
            Date curDate = DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd", 0));
            dialog.setStartDate(curDate);
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    curClickText.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                }
            });
        }
        dialog.show();
    }

    /**
     * Recalculates the paid amount as the price minus the value of the entered points, but only
     * when point settings exist, points are enabled and a value was entered. Example: 250 points
     * at 100 points per 1 yuan give 2.5, so a price of 100 becomes "97.5".
     */
    private void dealWithMoney(){
        if(selectCard == null){
            return;
        }
        Double minusEdPointMoney = 0d;
        String edpoint = edPoint.getText().toString();
        if(pointSet !=null && pointSet.pointOpen.equals("1")&&!StringUtil.isEmpty(edpoint)){
            Double rmin = Double.valueOf(pointSet.pointOutVal);
            Double rmout = Double.valueOf(pointSet.pointOutRmb);

            minusEdPointMoney = (Double.valueOf(edpoint) * rmout) / rmin;

        }
        Double sellPointM = Double.valueOf(selectCard.priceNum) - minusEdPointMoney;
        // The result is written as a Double, so a price of 100 with no deduction shows as "100.0".
        edGetMoney.setText(sellPointM+"");
    }

    /**
     * Applies the offer to the balance. Only count cards and stored-value cards take an offer. For
     * other types the earlier offer is removed and addedYouhui goes back to 0.
     */
    private void detalWithAddGift(){
        if(selectCard == null){
            return;
        }
        String balance = "";
        String youhui = "";
        balance = edBalance.getText().toString();
        youhui = edYouhui.getText().toString();


        // Takes away the offer added last time so that only the current offer stays in the
        // balance. An empty balance counts as 0.
        Double balancef = (!StringUtil.isEmpty(balance)?Double.valueOf(balance):0d) - addedYouhui;
        Double youhuif = 0d;
        if(selectCard.cardType.equals("1") || selectCard.cardType.equals("3")){//次卡/储值卡
            if (!StringUtil.isEmpty(youhui)){
                youhuif = Double.valueOf(youhui);
            }
        }
        Double totalBalance = balancef+youhuif;
        addedYouhui = youhuif;
        edBalance.setText(totalBalance+"");
    }

    /**
     * 获取品牌积分接口
     */
    private void getPoint(){
        // Fetches the brand's point rules, which dealWithMoney uses to price points.
        Map<String, String> param = new HashMap<>();
        param.put("brandId", MyApplication.getPlaceValue("brandId"));
        NetTools.shared().post(SendTestCardActivity.this, "brand.getPoint", param, null, true, new FastResponseHandler(){
            @Override
            public void onSuccess(int rspCode, JSONObject retData) {
                endRefresh();
                if(retData.getString("retCode").equals("200")){
                    if(retData.containsKey("retData")){
                        pointSet = JSON.parseObject(retData.getString("retData"), BrandPointBean.class);
                        if(pointSet.pointOpen.equals("1")){
                            tvGetPoint.setText("每消费"+pointSet.pointEnterRmb+"元 获取"+pointSet.pointEnterVal+"积分");
                            // Example: 100 points for 1 yuan shows "1积分价值0.01元", the yuan value
                            // divided by the point count to two decimals.
                            tvPointValue.setText(String.format("抵扣积分比例 %s积分：%s元  1积分价值%.2f元", pointSet.pointOutVal, pointSet.pointOutRmb, Double.valueOf(pointSet.pointOutRmb)/Double.valueOf(pointSet.pointOutVal)));

                        } else {
                            layoutPointSwitch.setVisibility(View.GONE);
                            tvGetPoint.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                // If the point settings cannot be loaded, shows a message and then calls goPop.
                showMsg("获取积分设置失败");
                goPop();
            }
        });
    }

}
