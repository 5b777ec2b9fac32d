/*
 * Runs the screen that sends a package card to a member and posts the sale to
 * "placeUser.addPlaceUserCard". onCreate reads the card and an optional member from the intent,
 * binds the views, and fills the card summary. It then fetches point settings (VIP shops only),
 * payment methods and the coach list in the background. The user picks a member, payment, stored
 * card, dates and a recommender through pickers and child activities. When the keyboard closes,
 * the amount, earned points and balance are recomputed. The save button validates the form into a
 * map and, on retCode 200, navigates back.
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

// 发套餐
public class SendCourseCombineActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvMsg;
    private ImageView ivCard;
    private ImageView ivCardCommon;
    private TextView tvCardName;
    private TextView tvCardValue;
    private TextView tvCardPrice;
    private TextView tvCardPlace;
    private RelativeLayout layoutViper;
    private TextView tvViperName;
    /**
     * Set once in onCreate from the "card" extra, before any view is bound. bindCardData and
     * setLeaveMsg read it without a null check, so they must only run after that assignment.
     */
    private CardNameBean selectCard;
    private RelativeLayout layoutGetPoint;
    private EditText edGivePoint;
    private RelativeLayout layoutAddGift;
    private TextView tvUnit2;
    private TextView tvUnit3;
    /**
     * Starts as an empty bean so the puserId checks in setUserMsg and getParamsData work before a
     * member is chosen. It is replaced by the "viper" extra or by the result from the member
     * picker.
     */
    private ViperBean receiveViper = new ViperBean();
    /**
     * Picks where a successful save navigates. It is true only when the intent carried a member
     * with a non-empty puserId.
     */
    private Boolean isFromViperDetail = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_course_combine);

        // A missing card or card id shows an alert and returns before initView, so no view fields
        // are bound and nothing below runs.
        CardNameBean card = (CardNameBean) getIntent().getSerializableExtra("card");

        if (card == null || StringUtil.isEmpty(card.id)) {
            showAlert("获取卡信息异常");
            return;
        }
        selectCard = card;

        // A member passed in with a puserId becomes the preselected receiver; otherwise the user
        // must pick one, and the save returns to the card list instead of the member detail.
        ViperBean tempViper = (ViperBean) getIntent().getSerializableExtra("viper");

        //默认会员信息
        if (tempViper != null && !StringUtil.isEmpty(tempViper.puserId)) {
            receiveViper = tempViper;
        } else {
            isFromViperDetail = false;
        }

        // initView must come first, because bindCardData, setUserMsg and dealWithMoney all
        // dereference the view fields it assigns.
        initView();
        initListener();
        bindCardData();
        setUserMsg();
        // Without this call pointSet stays null, so point deduction and earned points are never
        // computed and the point rows stay hidden.
        if (MyApplication.isVipShop()) {
            getPoint();
        }

        // Both lists are preloaded with autoPop false, so they are cached without opening a
        // picker; the click handlers open the pickers later from this cache.
        getStaffList(false);
        getPaymentList(false);
    }

    /**
     * Fills the card summary and seeds the amount fields from the card. The amount is passed
     * through dealWithMoney, so edGetMoney ends up holding the price as a double; while pointSet
     * is still null, "299" becomes "299.0".
     */
    void bindCardData() {
        setLeaveMsg();

        //初始化一些金额
        edPoint.setText("");
        edGetMoney.setText("");
        edYouhui.setText("");
        edBalance.setText("");
        tvUnit2.setText("(次)");
        tvUnit3.setText("(次)");
        ivCard.setImageResource(R.drawable.card_type_0);

        // The price and quota are written after the fields are cleared, so a card with an empty
        // priceNum or validValue leaves its field blank before dealWithMoney runs.
        edGetMoney.setText(selectCard.priceNum);
        edBalance.setText(selectCard.validValue);
        dealWithMoney();

        if (selectCard.cardCommon.equals("1")) {
            ivCardCommon.setVisibility(View.VISIBLE);
        } else {
            ivCardCommon.setVisibility(View.GONE);
        }
        tvCardName.setText(selectCard.cardName);

        // Place names are joined with a trailing space each, so ["A","B"] shows as "A B ".
        String nameStr = "";
        if (selectCard.placeNames != null) {
            for (String str : selectCard.placeNames) {
                nameStr += str + " ";
            }
        }
        tvCardPlace.setText(nameStr);
        tvCardPrice.setText("售价：" + selectCard.priceNum + "元");

        //时间限制
        String msg = "";
        // Builds the quota line. For validTermNum "30" with option "1" and validValue "10", it
        // shows "30天     额度 10次". An option other than "0", "1" or "2" contributes no term text.
        if (!StringUtil.isEmpty(selectCard.validTermNum)) {
            if (selectCard.validTermOption.equals("0")) {
                msg = selectCard.validTermNum + "无限制     ";
            } else if (selectCard.validTermOption.equals("1")) {
                msg = selectCard.validTermNum + "天     ";
            } else if (selectCard.validTermOption.equals("2")) {
                msg = selectCard.validTermNum + "个月     ";
            }
        }

        if (!StringUtil.isEmpty(selectCard.validValue)) {
            msg = msg + "额度 " + selectCard.validValue + "次";
        }
        tvCardValue.setText(msg);
    }

    /**
     * With a member chosen, edPoint gets an EditInputFilter built from the member's point total.
     * That total must parse as a double, because Double.valueOf throws on non-numeric text.
     */
    void setUserMsg() {
        if (StringUtil.isEmpty(receiveViper.puserId)) {
            tvViperName.setText("请选择");
            tvPointSwitch.setText("开启抵扣(当前共有0积分)");
        } else {
            tvViperName.setText(receiveViper.trueName);
            tvPointSwitch.setText("开启抵扣(当前共有" + receiveViper.point + "积分)");
            InputFilter[] filters = {new EditInputFilter(Double.valueOf(receiveViper.point), SendCourseCombineActivity.this)};
            edPoint.setFilters(filters);
        }
    }

    private TextView tvPointSwitch;
    private RelativeLayout layoutPointSwitch;
    private RelativeLayout layoutPointInput;
    private TextView tvGetPoint;

    private EditText edPoint;
    private TextView tvPayment;
    private RelativeLayout layoutPayment;
    private EditText edGetMoney;
    private EditText edYouhui;
    private EditText edBalance;
    private RelativeLayout layoutAddStyle;
    private RelativeLayout layoutSendDate;
    private TextView tvOpenDate;
    private RelativeLayout layoutOpenDate;
    private TextView tvUsebleDate;
    private RelativeLayout layoutUsableDate;
    private TextView tvOpencardSet;
    private RelativeLayout layoutOpencardSet;
    private TextView tvTuijianren;
    private RelativeLayout layoutTuijianren;
    private EditText edRemark;
    private View chuzhikaLayout;

    View rootview;
    private SwitchCompat switchCompat;
    private TextView tvAddStyle;
    private BrandPointBean pointSet;
    private TextView tvPointValue;
    private TextView tvSendDate;

    /**
     * Binds every view, hides all point UI until getPoint enables it, and installs the
     * keyboard-close listener that drives the recalculations.
     */
    private void initView() {
        initTitleAndRightText("发套餐", "保存");
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        ivCard = (ImageView) findViewById(R.id.iv_card);
        ivCardCommon = (ImageView) findViewById(R.id.iv_card_common);
        tvCardName = (TextView) findViewById(R.id.tv_card_name);
        tvCardValue = (TextView) findViewById(R.id.tv_card_value);
        tvCardPrice = (TextView) findViewById(R.id.tv_card_price);
        tvCardPlace = (TextView) findViewById(R.id.tv_card_place);
        layoutViper = (RelativeLayout) findViewById(R.id.layout_viper);
        tvViperName = (TextView) findViewById(R.id.tv_viper_name);
        layoutGetPoint = (RelativeLayout) findViewById(R.id.layout_get_point);
        edGivePoint = (EditText) findViewById(R.id.ed_give_point);
        layoutAddGift = (RelativeLayout) findViewById(R.id.layout_add_gift);
        tvUnit2 = (TextView) findViewById(R.id.tv_unit2);
        tvUnit3 = (TextView) findViewById(R.id.tv_unit3);
        rootview = this.getWindow().getDecorView();
        tvPointSwitch = (TextView) findViewById(R.id.tv_point_switch);
        layoutPointSwitch = (RelativeLayout) findViewById(R.id.layout_point_switch);
        layoutPointInput = (RelativeLayout) findViewById(R.id.layout_point_input);
        tvGetPoint = (TextView) findViewById(R.id.tv_get_point);
        tvCardName = (TextView) findViewById(R.id.tv_card_name);
        tvPayment = (TextView) findViewById(R.id.tv_payment);
        layoutPayment = (RelativeLayout) findViewById(R.id.layout_payment);
        edPoint = (EditText) findViewById(R.id.ed_point);
        edGetMoney = (EditText) findViewById(R.id.ed_get_money);
        edYouhui = (EditText) findViewById(R.id.ed_youhui);
        edBalance = (EditText) findViewById(R.id.ed_balance);
        layoutAddStyle = (RelativeLayout) findViewById(R.id.layout_add_style);
        layoutSendDate = (RelativeLayout) findViewById(R.id.layout_send_date);
        tvOpenDate = (TextView) findViewById(R.id.tv_open_date);
        layoutOpenDate = (RelativeLayout) findViewById(R.id.layout_open_date);
        tvUsebleDate = (TextView) findViewById(R.id.tv_usable_date);
        layoutUsableDate = (RelativeLayout) findViewById(R.id.layout_usable_date);
        tvOpencardSet = (TextView) findViewById(R.id.tv_opencard_set);
        layoutOpencardSet = (RelativeLayout) findViewById(R.id.layout_opencard_set);
        tvTuijianren = (TextView) findViewById(R.id.tv_tuijianren);
        layoutTuijianren = (RelativeLayout) findViewById(R.id.layout_tuijianren);
        edRemark = (EditText) findViewById(R.id.ed_remark);
        tvAddStyle = (TextView) findViewById(R.id.tv_add_style);
        switchCompat = (SwitchCompat) findViewById(R.id.switch_view);
        // Toggling deduction shows or hides the point input and ratio text, then recomputes the
        // amount. tvPointValue is assigned a few lines below, before any user toggle can fire
        // this.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { //选中状态的改变

                layoutPointInput.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                tvPointValue.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                dealWithMoney();
            }
        });
        tvPointValue = (TextView) findViewById(R.id.tv_point_value);
        tvSendDate = (TextView) findViewById(R.id.tv_send_date);
        chuzhikaLayout = findViewById(R.id.layout_choose_chizhuka);
        tvChuzhika = (TextView) findViewById(R.id.tv_choose_chuzhika);

        // The point rows start hidden; only getPoint shows them, and only when the brand has
        // pointOpen "1".
        layoutGetPoint.setVisibility(View.GONE);
        layoutPointInput.setVisibility(View.GONE);
        layoutPointSwitch.setVisibility(View.GONE);
        tvGetPoint.setVisibility(View.GONE);
        tvPointValue.setVisibility(View.GONE); //积分抵扣比例
        layoutAddGift.setVisibility(View.GONE);
        setUserMsg();

        // Detects the keyboard closing. The hidden height is the root height minus the visible
        // frame's bottom. With a root of 2000, a bottom of 1900 hides 100, which is at most 500,
        // so the keyboard is treated as closed. A bottom of 1200 hides 800, which is treated as
        // open, so nothing runs.
        rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // ActivityIsPause comes from BaseActivity; layout passes while paused are ignored.
                if (ActivityIsPause) {
                    return;
                }
                Rect rect = new Rect();
                rootview.getWindowVisibleDisplayFrame(rect);
                int screenHeight = rootview.getRootView().getHeight(); //根视图的高度
                int heightDifference = screenHeight - rect.bottom; //被遮挡的高度
                int diff = screenHeight / 4;
                if (heightDifference <= diff) {    //键盘未显示
                    View v = rootview.findFocus();
                    if (v == null) {
                        return;
                    }
                    // Editing the paid amount recomputes only the earned points. Editing the
                    // points recomputes the amount and, through it, the earned points. Editing 优惠
                    // recomputes the balance. Clearing focus afterwards keeps the next layout pass
                    // from redoing the same recalculation.
                    if (v.getId() == R.id.ed_get_money) {
                        dealWithPoint();
                        edGetMoney.clearFocus();
                    } else if (v.getId() == R.id.ed_point) {  //积分抵扣多少钱
                        dealWithMoney();
                        edPoint.clearFocus();
                    } else if (v.getId() == R.id.ed_youhui) { //优惠
                        detalWithAddGift();
                        edYouhui.clearFocus();
                    } else if (v.getId() == R.id.ed_give_point) {
                        edGivePoint.clearFocus();
                    }
                }
            }
        });
    }

    /**
     * Writes a sentence for validity, leave policy and auto-open into tv_msg. Example: option "1"
     * with validTermNum "30", leaveOption "3" with leaveNum "2" and no leaveAddup, and autoOpenDay
     * "7" give "自开卡之日起有效期30天,可请假2次,累计不限制天数;自发卡之日7天未开卡则自动开卡".
     */
    void setLeaveMsg() {
        String msg = "";
        if (selectCard.validTermOption.equals("0")) {
            msg = "有效期不限制,";
        } else {
            if (selectCard.validTermOption.equals("1")) {
                msg = "自开卡之日起有效期" + selectCard.validTermNum + "天,";
            } else if (selectCard.validTermOption.equals("2")) {
                msg = "自开卡之日起有效期" + selectCard.validTermNum + "月,";
            }
        }
        String s = "";
        if (selectCard.leaveOption.equals("1")) {
            s = "不限制请假次数和天数;";
        } else if (selectCard.leaveOption.equals("2")) {
            s = "不允许请假;";
        } else if (selectCard.leaveOption.equals("3")) {
            if (StringUtil.isEmpty(selectCard.leaveNum)) {
                s = "不限制请假次数,";
            } else {
                s = "可请假" + selectCard.leaveNum + "次,";
            }

            if (StringUtil.isEmpty(selectCard.leaveAddup)) {
                s = s + "累计不限制天数;";
            } else {
                s = s + "累计可请假" + selectCard.leaveAddup + "天;";
            }
        }
        msg = msg + s;

        String s2 = "";
        // isEmptyOrZero suppresses the auto-open clause for "0" as well as for an empty value.
        if (!StringUtil.isEmptyOrZero(selectCard.autoOpenDay)) {
            s2 = "自发卡之日" + selectCard.autoOpenDay + "天未开卡则自动开卡";
        }
        msg = msg + s2;

        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
    }

    /**
     * The listed views share the onClick switch below. The member row has its own listener, and
     * its request code 999 is the one onActivityResult checks for a member result.
     */
    private void initListener() {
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
                Intent i = new Intent(SendCourseCombineActivity.this, ViperListFilterActivity.class);
                i.putExtra("isSelectAndGoBack", true);
                i.putExtra("isShowDataWhenKeyEmpty", true);

                startActivityForResult(i, 999);
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
            }
        });
    }

    /**
     * The title's right text, set to "保存" in initView, triggers the save.
     */
    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);

        addPlaceUserCard();
    }

    /**
     * Builds the POST form. It returns null right after showing a message on the first failed
     * check, and addPlaceUserCard then stops. Checks run in this order: member, payment, points
     * when deduction is on, paid amount, open date for a specific-time opening, and the three
     * dates for an old card.
     */
    private Map<String, String> getParamsData() {
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        if (StringUtil.isEmpty(receiveViper.puserId)) {
            showMsg("请选择会员");
            return null;
        }

        map.put("puserId", receiveViper.puserId);
        map.put("cardId", selectCard.id);
        if (selectedPaymentBean == null) {
            showMsg("请选择支付方式");
            return null;
        }
        if (switchCompat.isChecked()) {
            String point = edPoint.getText().toString();
            if (StringUtil.isEmpty(point)) {
                showMsg("请输入积分抵扣");
                return null;
            } else {
                map.put("convertPoint", edPoint.getText().toString());
            }
        }

        // givePoint is sent only when brand points are open; otherwise an empty value is sent.
        if (pointSet != null && pointSet.pointOpen.equals("1")) {
            map.put("givePoint", edGivePoint.getText().toString());
        } else {
            map.put("givePoint", "");
        }

        // The stored card id is added only when the payment named "储值卡" is chosen and a card was
        // returned from ViperStoredCardSearchActivity.
        if (selectedPaymentBean.paymentName.equals("储值卡")) {
            if (czkBean != null) {
                map.put("storedCardId", czkBean.userCardId);
            }
        }
        map.put("paymentId", selectedPaymentBean.id);
        String s = edGetMoney.getText().toString();
        if (StringUtil.isEmpty(s)) {
            showMsg("请输入实付金额");
            return null;
        } else {
            map.put("paidMoney", s);
        }
        map.put("offerValue", edYouhui.getText().toString());
        // Any label other than "发新卡", including the layout's initial text, is sent as "2".
        map.put("sendOption", tvAddStyle.getText().toString().equals("发新卡") ? "1" : "2"); // 1. 发新卡  2. 录旧卡
        // The label is mapped to its code; text matching none of the three labels is sent
        // unchanged.
        String opencard = tvOpencardSet.getText().toString();
        if (opencard.equals("立即开卡")) {
            opencard = "1";
        } else if (opencard.equals("首次预约开卡")) {
            opencard = "2";
        } else if (opencard.equals("特定时间开卡")) {
            opencard = "3";
        }
        map.put("openOption", opencard); //开卡设置 1. 立即开卡  2. 首次预约开卡   3.特定时间开卡

        String openDateStr = tvOpenDate.getText().toString();
        String sendDate = tvSendDate.getText().toString();

        // Only the "特定时间开卡" option requires an open date here, matching showOpenCardSetSelect,
        // which reveals the date row only for that option.
        if (opencard.equals("3")) {
            if (StringUtil.isEmpty(openDateStr)) {
                showMsg("请选择开卡时间");
                return null;
            }
            map.put("openDate", openDateStr); // 开卡时间
        }

        // An old card needs open, send and valid-until dates. These rows are the ones
        // showAddStyleSelect reveals for "录旧卡".
        if (tvAddStyle.getText().toString().equals("录旧卡")) { //录旧卡

            if (StringUtil.isEmpty(openDateStr)) {
                showMsg("请选择开卡时间");
                return null;
            }
            map.put("openDate", openDateStr); // 开卡时间

            if (StringUtil.isEmpty(sendDate)) {
                showMsg("请选择发卡时间");
                return null;
            }

            String useDate = tvUsebleDate.getText().toString(); //有效日期

            if (StringUtil.isEmpty(useDate)) {
                showMsg("请选择有效期时间");
                return null;
            }
            map.put("openDate", openDateStr); // 开卡时间
            map.put("sendDate", sendDate); //发卡日期
            map.put("overDate", useDate); //有效日期
        }
        // selectStaffId is null until a recommender is picked in showChooseStaffWindow.
        map.put("referrerUserId", selectStaffId);
        map.put("remark", edRemark.getText().toString());
        map.put("validValue", edBalance.getText().toString());

        return map;
    }

    //添加会员发套餐
    private void addPlaceUserCard() {
        // Nothing is posted when validation fails. On retCode 200 the app returns with CLEAR_TOP
        // to the member detail or to the card list, depending on isFromViperDetail; this handler
        // does nothing for other codes.
        Map<String, String> map = getParamsData();
        if (map == null) {
            return;
        }
        NetTools.shared().post(this, "placeUser.addPlaceUserCard", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (isFromViperDetail) {
                        Intent intent = new Intent(SendCourseCombineActivity.this, ViperDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SendCourseCombineActivity.this, AllVipCardActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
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
     * payments holds the names from paymentBeanList at the same indexes, so a picked name maps
     * back to its bean by position.
     */
    private List<PaymentBean> paymentBeanList;
    private List<String> payments;
    List<StaffBean> tjrBeanList;
    private PaymentBean selectedPaymentBean;
    private String selectStaffId;
    private TextView tvChuzhika;
    /**
     * Set by the stored-card result in onActivityResult and read only when building the form.
     */
    private ViperCardBean czkBean;

    //获取支付方式列表
    private void getPaymentList(final boolean autoPop) {

        Map<String, String> map = new HashMap<>();

        NetTools.shared().post(this, "public.getPaymentList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        paymentBeanList = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                        payments = new ArrayList<>();
                        for (PaymentBean bean : paymentBeanList) {
                            payments.add(bean.paymentName);
                        }
                        if (autoPop && payments.size() > 0) {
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


    //获取员工列表
    private void getStaffList(final boolean autoPop) {
        Map<String, String> map = new HashMap<>();
        map.put("keyword", "");

        NetTools.shared().post(this, "place.getCoachList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        tjrBeanList = JSON.parseArray(response.getString("retData"), StaffBean.class);
                        if (autoPop && !tjrBeanList.isEmpty()) {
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

    /**
     * Each date case first sets curClickText, because the single shared date dialog writes its
     * result into whichever field was tapped last.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_style: //新卡   录旧卡
                showAddStyleSelect();
                break;
            case R.id.layout_choose_chizhuka:  //支付方式选择了储值卡
                Intent i = new Intent(this, ViperStoredCardSearchActivity.class);
                startActivityForResult(i, 10);
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.ani_myani_1);
                break;
            case R.id.layout_opencard_set:
                showOpenCardSetSelect();
                break;
            case R.id.layout_payment:
                // Payment and recommender taps open the picker from the cache; an empty cache
                // triggers a fetch that opens the picker itself.
                if (paymentBeanList != null && paymentBeanList.size() > 0) {
                    showPayStyleSelect();
                } else {
                    getPaymentList(true);
                }
                break;
            case R.id.layout_tuijianren:
                if (tjrBeanList != null && tjrBeanList.size() > 0) {
                    showChooseStaffWindow();
                } else {
                    getStaffList(true);
                }
                break;
            case R.id.tv_open_date:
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

    /**
     * Request code 999 returns a member, which replaces receiveViper and refreshes its name,
     * points and filter. Any other OK result is read as the stored card from request code 10.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 999) {
                ViperBean viperBean = (ViperBean) data.getSerializableExtra("viper");
                if (viperBean != null) {
                    receiveViper = viperBean;
                    setUserMsg();
                }
            } else {
                // The stored card is shown as name/sex/mobile/place/value. Gender "1" shows 男, any
                // other non-empty value shows 女, and an empty gender shows nothing; isOutside "1"
                // shows 外馆 and anything else shows 本馆.
                czkBean = (ViperCardBean) data.getSerializableExtra("cardBean");
                String sex = "";
                if (!StringUtil.isEmpty(czkBean.gender)) {
                    sex = czkBean.gender.equals("1") ? "男" : "女";
                }
                String place = (czkBean.isOutside.equals("1") ? "外馆" : "本馆");
                tvChuzhika.setText(
                        czkBean.trueName
                                + "/" + sex
                                + "/" + czkBean.userMobile
                                + "/" + place
                                + "/" + czkBean.validValue
                );
            }
        }
    }


    /**
     * Each staff member is listed as "name mobile", with employeId as the value that becomes
     * selectStaffId. An empty cache refetches with autoPop instead of opening the picker.
     */
    private void showChooseStaffWindow() {
        if (tjrBeanList == null || tjrBeanList.isEmpty()) {
            getStaffList(true);
            return;
        }
        List<CommonBean> comboList = new ArrayList<>();
        for (StaffBean bean : tjrBeanList) {
            CommonBean object = new CommonBean(bean.trueName + ' ' + bean.userMobile, bean.employeId);
            comboList.add(object);
        }

        PickerCommonWindow.shared().showWindow(this, comboList, new PickerCommonWindow.OnObjectSelectedListener() {
            @Override
            public void onObjectSelected(CommonBean o, int position) {
                tvTuijianren.setText(o.text);
                selectStaffId = o.value;
            }
        });
    }

    /**
     * The picker is built once and reused with the current names. A choice maps back through
     * indexOf, so duplicate names resolve to the first bean. Picking "储值卡" relabels tip2 and
     * reveals the stored-card chooser.
     */
    private void showPayStyleSelect() {
        if (payStylePicker == null) {
            payStylePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String s, int index) {
                    selectedPaymentBean = paymentBeanList.get(payments.indexOf(s));
                    tvPayment.setText(s);
                    ((TextView) findViewById(R.id.tip2)).setText(s.equals("储值卡") ? "储值卡支付金额" : "实收金额");
                    chuzhikaLayout.setVisibility(s.equals("储值卡") ? View.VISIBLE : View.GONE);
                }
            });
        }
        payStylePicker.showData(payments);
    }

    private PickerWindow payStylePicker;
    private PickerWindow addStylePicker;
    ArrayList<String> addStyleArray = new ArrayList<>();

    /**
     * The options are added only when the picker is first created, so repeat calls do not
     * duplicate them. "发新卡" shows the open-card setting and hides the three date rows; "录旧卡" does
     * the reverse.
     */
    private void showAddStyleSelect() {
        if (addStylePicker == null) {
            addStylePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String s, int index) {
                    tvAddStyle.setText(s);
                    layoutSendDate.setVisibility(s.equals("发新卡") ? View.GONE : View.VISIBLE);
                    layoutOpenDate.setVisibility(s.equals("发新卡") ? View.GONE : View.VISIBLE);
                    layoutUsableDate.setVisibility(s.equals("发新卡") ? View.GONE : View.VISIBLE);
                    layoutOpencardSet.setVisibility(s.equals("发新卡") ? View.VISIBLE : View.GONE);
                }
            });
            addStyleArray.add("发新卡");
            addStyleArray.add("录旧卡");
        }
        addStylePicker.showData(addStyleArray);
    }

    private PickerWindow openCardSetPicker;
    ArrayList<String> openCardSetArray = new ArrayList<>();

    /**
     * Built once like the other pickers. Only "特定时间开卡" reveals the open-date row.
     */
    private void showOpenCardSetSelect() {
        if (openCardSetPicker == null) {
            openCardSetPicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String s, int index) {
                    tvOpencardSet.setText(s);
                    layoutOpenDate.setVisibility(s.equals("特定时间开卡") ? View.VISIBLE : View.GONE);
                }
            });
            openCardSetArray.add("立即开卡");
            openCardSetArray.add("首次预约开卡");
            openCardSetArray.add("特定时间开卡");
        }
        openCardSetPicker.showData(openCardSetArray);
    }

    DatePickDialog dialog;

    /**
     * 弹出时间选择器
     */
    private void showTimeSelectior() {
        // The dialog is created once and shared by the three date fields. Its start date is today,
        // taken from getNextDay with an offset of 0, and its callback writes yyyy-MM-dd text into
        // curClickText.
        if (dialog == null) {
            dialog = new DatePickDialog(this);

            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_YMD);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("yyyy-MM-dd");

            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
            Date date = DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd", 0));
            dialog.setStartDate(date);

            //设置选择回调
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    curClickText.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                }
            });
        }
        dialog.show();
    }

    private TextView curClickText;

    /**
     * Recomputes the paid amount as card price minus the cash value of the points in edPoint, then
     * refreshes the points to be earned. Example: pointOutVal 100, pointOutRmb 1 and 500 points
     * give 500 * 1 / 100 = 5.0, so a priceNum of 299 becomes "294.0". With points off, the switch
     * off, no pointSet, or an empty edPoint, the deduction is 0 and the field gets the plain price.
     */
    private void dealWithMoney() {
        if (selectCard == null) {
            return;
        }
        String s = edPoint.getText().toString();
        Double d3 = 0.0;
        if (switchCompat.isChecked() && pointSet != null && pointSet.pointOpen.equals("1") && !StringUtil.isEmpty(s)) {
            Double d1 = Double.valueOf(pointSet.pointOutVal);
            Double d2 = Double.valueOf(pointSet.pointOutRmb);
            d3 = Double.valueOf(s) * d2 / d1;
        }
        Double cardPrice = Double.valueOf(selectCard.priceNum);
        Double shifuMeony = cardPrice - d3;

        edGetMoney.setText(String.valueOf(shifuMeony));

        dealWithPoint();
    }

    /**
     * Earned points are paid amount times pointEnterVal over pointEnterRmb, shown with %.0f.
     * Example: 294.0 with 1 point per 10 yuan gives 29.4, shown as "29". It runs only when the
     * amount is non-empty and pointSet has loaded.
     */
    private void dealWithPoint() {
        if (!StringUtil.isEmpty(edGetMoney.getText().toString()) && pointSet != null) {
            Double money = Double.valueOf(edGetMoney.getText().toString());
            Double pointValue = Double.valueOf(pointSet.pointEnterVal);
            Double pointRmb = Double.valueOf(pointSet.pointEnterRmb);
            Double getPoint = money * pointValue / pointRmb;
            edGivePoint.setText(String.format("%.0f", getPoint));
        }
    }

    /**
     * Holds the 优惠 count last added to the balance, so re-editing replaces it instead of stacking.
     * Example: balance 10 with 优惠 2 becomes 12 and stores 2; changing 优惠 to 3 gives 12 - 2 + 3 =
     * 13.
     */
    private Double appliedYouhui = 0.0;

    /**
     * For cardType "1" or "3", adds the 优惠 count to the current edBalance, replacing any count
     * added by an earlier edit. Example: balance "10" and 优惠 "2" give "12.0". Other card types
     * only rewrite the balance as a double.
     */
    private void detalWithAddGift() {
        if (selectCard == null) {
            return;
        }
        String addCardValue1 = edBalance.getText().toString();
        String youhui = edYouhui.getText().toString();

        Double addCardValue = 0.0;

        if (!StringUtil.isEmpty(addCardValue1)) {
            addCardValue = Double.valueOf(addCardValue1);
        }

        if (selectCard.cardType.equals("1") || selectCard.cardType.equals("3")) {
            addCardValue -= appliedYouhui;
            appliedYouhui = 0.0;
            if (!StringUtil.isEmpty(youhui)) {
                Double youhuicishu = Double.valueOf(youhui);
                addCardValue += youhuicishu;
                appliedYouhui = youhuicishu;
            }
        }
        edBalance.setText(String.valueOf(addCardValue));
    }

    /**
     * Loads the brand's point rules into pointSet, which dealWithMoney, dealWithPoint and
     * getParamsData read. With pointOpen "1", the switch, earn row and ratio text are shown. For
     * pointOutVal "100" and pointOutRmb "1", the ratio ends "1积分价值0.01元". dealWithPoint is then
     * called, so the earned points match the amount already filled in.
     */
    private void getPoint() { //获取积分设置

        Map<String, String> map = new HashMap<>();
        map.put("brandId", MyApplication.getPlaceValue("brandId"));

        NetTools.shared().post(SendCourseCombineActivity.this, "brand.getPoint", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    if (response.containsKey("retData")) {
                        pointSet = JSON.parseObject(response.getString("retData"), BrandPointBean.class);

                        //积分设置
                        if (pointSet.pointOpen.equals("1")) {
                            layoutPointSwitch.setVisibility(View.VISIBLE);
                            layoutGetPoint.setVisibility(View.VISIBLE);
                            tvGetPoint.setVisibility(View.VISIBLE);
                            tvGetPoint.setText("每消费" + pointSet.pointEnterRmb + "元 获取" + pointSet.pointEnterVal + "积分");
                            tvPointValue.setText(String.format("抵扣积分比例 %s积分：%s元  1积分价值%.2f元", pointSet.pointOutVal, pointSet.pointOutRmb, Double.valueOf(pointSet.pointOutRmb) / Double.valueOf(pointSet.pointOutVal)));
                            dealWithPoint();
                        } else {
                            layoutGetPoint.setVisibility(View.GONE);
                            layoutGetPoint.setVisibility(View.GONE);
                            layoutPointSwitch.setVisibility(View.GONE);
                            tvGetPoint.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // A failed load shows a message and calls goPop from BaseActivity.
            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                showMsg("获取积分设置失败");
                goPop();
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
