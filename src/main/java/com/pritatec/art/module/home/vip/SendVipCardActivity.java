/*
 * Lets staff issue a membership card to a member. The card comes in the launch Intent, and the
 * member either comes with it or is picked on a member-list screen; the form then collects payment
 * method, point deduction, bonus, issue mode, opening option, dates and referrer. Point rules,
 * payment methods and staff are loaded asynchronously into fields, and the pickers read those
 * fields once they are filled. Paid money, granted points and card balance are recomputed from one
 * another when the keyboard closes over the edited field. Tapping the title's right text validates
 * the form into a parameter map and posts it; on success it routes to the member list, member
 * detail or all-cards screen.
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

//用于给会员发卡
public class SendVipCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Row containers: several open pickers when clicked, and others are shown or hidden by card
     * type, issue mode, opening option and the brand's point setting.
     */
    private RelativeLayout layoutViper,  layoutPayment, layoutAddStyle, layoutSendDate, layoutOpenDate,
            layoutUsableDate, layoutOpencardSet, layoutTuijianren, layoutPointSwitch,
            layoutPointInput, layoutGetPoint, layoutCardBalance, layoutAddGift;
    private TextView  tvPayment, tvAddStyle, tvOpenDate, tvUsebleDate, tvOpencardSet,
            tvCardName,tvPointSwitch, tvTuijianren, tvSendDate, tvGetPoint, tvCardValue, tvCardPrice, tvCardPlace, tvUnit2,tvUnit3;
    private EditText edPoint, edGivePoint, edGetMoney, edYouhui, edBalance, edRemark;
    /**
     * Date dialog created on first use and reused for the open, send and expiry date texts.
     */
    DatePickDialog dialog;
    /**
     * Window decor view; its global layout callback is used to detect the soft keyboard closing.
     */
    View rootview;

    private SwitchCompat switchCompat;
    private ImageView ivCard,ivCardCommon;
    /**
     * The shared date dialog's confirm callback writes to whichever text this holds, so it must be
     * set before showTimeSelectior runs.
     */
    private TextView curClickText;//保存当前修改的日期控件
    /**
     * Set only by the payment picker; getParamsData refuses to build parameters while it is null.
     */
    private PaymentBean selectedPaymentBean;
    private TextView tvPointValue;
    private TextView tvViperName;
    private View chuzhikaLayout;
    private TextView tvChuzhika;
    /**
     * Card being issued; onCreate stops early without it, and later methods assume it is non-null
     * with cardType, validTermOption, leaveOption and cardCommon set.
     */
    private CardNameBean selectCard;
    /**
     * Starts as an empty bean so puserId checks work before any member is chosen; it is replaced
     * from the intent or the member picker.
     */
    private ViperBean receiveViper = new ViperBean();//设置为接收会员的 默认为选中
    /**
     * Decides where a successful issue navigates; onCreate sets it false when no usable member
     * came with the intent.
     */
    private Boolean isFromViperDetail = true;//是否从会员详情界面跳转过来的
    /**
     * Picker options, filled once when their picker is first built.
     */
    ArrayList<String> addStyleArray = new ArrayList<>();
    ArrayList<String> openCardSetArray = new ArrayList<>();
    private PickerWindow addStylePicker;
    private PickerWindow payStylePicker;
    private PickerWindow openCardSetPicker;
    /**
     * Payment names kept in the same order as paymentBeanList, so a picked name's index finds its
     * bean.
     */
    private List<String> payments;
    private List<PaymentBean> paymentBeanList;
    List<StaffBean> tjrBeanList;//推荐人列表
    private String selectStaffId;
    private String userPoint;
    /**
     * Brand point rules from getPoint; it stays null when the shop check fails or the request has
     * not returned, and that turns off point maths in dealWithMoney and dealWithPoint.
     */
    private BrandPointBean pointSet;
    /**
     * Stored-value card chosen for payment; it is sent only when the payment method is the
     * stored-value card.
     */
    private ViperCardBean czkBean;//选中的储值卡
    private List<CardNameBean> cardNameBeanList;
    private List<String> cardNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiyuan_faka);

        // A missing card or empty card id shows an alert and returns before any view is bound, so
        // nothing else in the activity gets set up.
        CardNameBean cardBean = (CardNameBean) getIntent().getSerializableExtra("card");
        if (cardBean != null && !StringUtil.isEmpty(cardBean.id)){
            selectCard = cardBean;
        }else {
            showAlert("获取卡信息异常");
            return;
        }
        //如果传入了会员信息则直接使用该会员
        ViperBean bean = (ViperBean) getIntent().getSerializableExtra("viper");
        // A member counts only with a non-empty puserId; otherwise the default empty bean stays
        // and the user must pick one.
        if (bean != null && !StringUtil.isEmpty(bean.puserId)){
            receiveViper = bean;
        }else {
            isFromViperDetail = false;
        }
        // Views must be bound before bindCardData and setUserMsg write to them.
        initView();
        initListener();
        bindCardData();
        setUserMsg();
        // Point settings are requested only when MyApplication.isVipShop is true; elsewhere
        // pointSet stays null and the point rows stay hidden.
        if (MyApplication.isVipShop()){
            getPoint();
        }
        // With show false, both lists load without opening a picker, so later taps can show them
        // at once.
        getStaffList(false);//获取推荐人列表
        getPaymentList(false);//获取支付方式列表
    }
    /**
     * Fills the card summary and form defaults from selectCard. Card type 1 shows units in times,
     * 2 in days and 3 in yuan, while 4 keeps the layout's units; types 2 and 4 hide the balance
     * row, and type 4 also hides the bonus row. Paid money starts at the price and the balance at
     * validValue. dealWithMoney then rewrites paid money, so with pointSet still null a price of
     * 100 is shown as 100.0.
     */
    void bindCardData(){
        setLeaveMsg();
        edPoint.setText("");
        edGetMoney.setText("");
        edYouhui.setText("");
        edBalance.setText("");
        layoutAddGift.setVisibility(View.VISIBLE);
        if (selectCard.cardType.equals("1")){
            tvUnit2.setText("(次)");
            tvUnit3.setText("(次)");
            ivCard.setImageResource(R.drawable.card_type_1);
        }else if (selectCard.cardType.equals("2")){
            layoutCardBalance.setVisibility(View.GONE);
            ivCard.setImageResource(R.drawable.card_type_2);
            tvUnit2.setText("(天)");
            tvUnit3.setText("(天)");
        }else if (selectCard.cardType.equals("3")){
            ivCard.setImageResource(R.drawable.card_type_3);
            tvUnit2.setText("(元)");
            tvUnit3.setText("(元)");
        }else if (selectCard.cardType.equals("4")){
            layoutCardBalance.setVisibility(View.GONE);
            ivCard.setImageResource(R.drawable.card_type_4);
            layoutAddGift.setVisibility(View.GONE);
        }
        edGetMoney.setText(selectCard.priceNum);
        edBalance.setText(selectCard.validValue);
        dealWithMoney();
        ivCardCommon.setVisibility(selectCard.cardCommon.equals("1") ? View.VISIBLE : View.GONE);
        tvCardName.setText(selectCard.cardName);
        // Place names are each followed by a space, so names A and B give "A B ".
        String cardPlaceName = "";
        if(selectCard.placeNames != null){
            for (String temp : selectCard.placeNames){
                cardPlaceName += temp + " ";
            }
        }
        tvCardPlace.setText(cardPlaceName);
        tvCardPrice.setText("售价："+ selectCard.priceNum+"元");
        // Term text is built only when validTermNum is set, with the option choosing the suffix (0
        // unlimited, 1 days, 2 months); the quota is appended only for types 1 (times) and 3
        // (yuan).
        String value = "";
        if (!StringUtil.isEmpty(selectCard.validTermNum)){
            if (selectCard.validTermOption.equals("0")){
                value+= selectCard.validTermNum + "无限制     ";
            }else if (selectCard.validTermOption.equals("1")){
                value+= selectCard.validTermNum + "天     ";
            }else if (selectCard.validTermOption.equals("2")){
                value+= selectCard.validTermNum + "个月     ";
            }
        }
        if (!StringUtil.isEmpty(selectCard.validValue)){
            if (selectCard.cardType.equals("1")){//次卡
                value+= "额度 "+ selectCard.validValue + "次";
            }else if (selectCard.cardType.equals("3")){
                value+= "额度 "+ selectCard.validValue + "元";
            }
        }
        tvCardValue.setText(value);
    }
    //设置用户指定的会员
    void setUserMsg(){
        // With no member, the switch label shows zero points. With a member whose point value is
        // set, edPoint gets an EditInputFilter built from that point total. A member without a
        // point value leaves the previous label and filters in place.
        if (StringUtil.isEmpty(receiveViper.puserId)){
            tvViperName.setText("请选择");
            tvPointSwitch.setText("开启抵扣(当前共有0积分)");
        }else {
            tvViperName.setText(receiveViper.trueName);
            if (StringUtil.isNotEmpty(receiveViper.point)){
                tvPointSwitch.setText("开启抵扣(当前共有"+ receiveViper.point+"积分)");
                InputFilter[] filters =
                        {new EditInputFilter(Double.valueOf(receiveViper.point), this)};
                edPoint.setFilters(filters);
            }
        }
    }

    /**
     * Binds every view, wires the point switch, hides all point rows until getPoint enables them,
     * and installs the keyboard listener; bindCardData relies on these references.
     */
    private void initView() {
        initTitleAndRightText("发会员卡", "保存");
        ivCard = findViewById(R.id.iv_card);
        ivCardCommon = findViewById(R.id.iv_card_common);
        tvCardName = findViewById(R.id.tv_card_name);
        tvCardValue = findViewById(R.id.tv_card_value);
        tvCardPrice = findViewById(R.id.tv_card_price);
        tvCardPlace = findViewById(R.id.tv_card_place);
        //选择用户
        layoutViper = findViewById(R.id.layout_viper);
        tvViperName = findViewById(R.id.tv_viper_name);
        layoutGetPoint = findViewById(R.id.layout_get_point);
        edGivePoint = findViewById(R.id.ed_give_point);
        layoutAddGift = findViewById(R.id.layout_add_gift);
        tvUnit2 = findViewById(R.id.tv_unit2);
        tvUnit3 = findViewById(R.id.tv_unit3);
        rootview = getWindow().getDecorView();
        tvPointSwitch = findViewById(R.id.tv_point_switch);
        layoutCardBalance = findViewById(R.id.layout_card_balance);
        layoutPointSwitch = findViewById(R.id.layout_point_switch);
        layoutPointInput = findViewById(R.id.layout_point_input);
        tvGetPoint = findViewById(R.id.tv_get_point);
        tvPayment = findViewById(R.id.tv_payment);
        layoutPayment = findViewById(R.id.layout_payment);
        edPoint = findViewById(R.id.ed_point);
        edGetMoney = findViewById(R.id.ed_get_money);
        edYouhui = findViewById(R.id.ed_youhui);
        edBalance = findViewById(R.id.ed_balance);
        layoutAddStyle = findViewById(R.id.layout_add_style);
        layoutSendDate = findViewById(R.id.layout_send_date);
        tvOpenDate = findViewById(R.id.tv_open_date);
        layoutOpenDate = findViewById(R.id.layout_open_date);
        tvUsebleDate = findViewById(R.id.tv_usable_date);
        layoutUsableDate = findViewById(R.id.layout_usable_date);
        tvOpencardSet = findViewById(R.id.tv_opencard_set);
        layoutOpencardSet = findViewById(R.id.layout_opencard_set);
        tvTuijianren = findViewById(R.id.tv_tuijianren);
        layoutTuijianren = findViewById(R.id.layout_tuijianren);
        edRemark = findViewById(R.id.ed_remark);
        tvAddStyle = findViewById(R.id.tv_add_style);
        switchCompat = findViewById(R.id.switch_view);
        // Toggling point deduction shows or hides the point input and rate text and recomputes
        // paid money, so turning it off restores the full price.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layoutPointInput.setVisibility(isChecked?View.VISIBLE:View.GONE);
                tvPointValue.setVisibility(isChecked?View.VISIBLE:View.GONE);
                dealWithMoney();
            }
        });
        tvPointValue = findViewById(R.id.tv_point_value);
        tvSendDate = findViewById(R.id.tv_send_date);
        chuzhikaLayout = findViewById(R.id.layout_choose_chizhuka);
        tvChuzhika = findViewById(R.id.tv_choose_chuzhika);

        // Point rows start hidden; getPoint shows them when the brand has points turned on.
        layoutGetPoint.setVisibility(View.GONE);//设置可否获取积分
        layoutPointInput.setVisibility(View.GONE);
        layoutPointSwitch.setVisibility(View.GONE);
        tvGetPoint.setVisibility(View.GONE);
        tvPointValue.setVisibility(View.GONE);
        // This first call shows the member passed in the intent, if any; onCreate calls it again
        // after binding the card.
        setUserMsg();
        //软键盘切换检测监听
        rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Returns early while ActivityIsPause, inherited from BaseActivity, is true.
                if (ActivityIsPause){
                    return;
                }
                // The keyboard counts as hidden when the space below the visible frame is at most
                // a quarter of the root height. With a 2000-pixel root, a frame ending at 1200
                // leaves 800, which is over 500, so nothing happens until the keyboard closes.
                Rect r = new Rect();
                rootview.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootview.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference <= screenHeight / 4) {
                    View focusView = rootview.findFocus();
                    if (focusView == null) {
                        return;
                    }
                    // On closing, the focused field's dependants are recomputed: paid money
                    // updates granted points, used points update paid money and, through it,
                    // granted points, and the bonus updates the balance. Focus is cleared after
                    // each recompute so later layout passes do not repeat it for that field.
                    if (focusView.getId() == R.id.ed_get_money) {
                        dealWithPoint();
                        edGetMoney.clearFocus();
                    } else if (focusView.getId() == R.id.ed_point) {
                        dealWithMoney();
                        edPoint.clearFocus();
                    } else if (focusView.getId() == R.id.ed_youhui) {
                        detalWithAddGift();
                        edYouhui.clearFocus();
                    } else if(focusView.getId() == R.id.ed_give_point){//赠送积分
                        edGivePoint.clearFocus();
                    }
                }
            }
        });
    }
    //设置自定义卡的有效期和请假信息
    void setLeaveMsg(){
        // Builds the rules tip from three parts. The term part follows validTermOption (0
        // unlimited, 1 days, 2 months). The leave part follows leaveOption (1 unlimited, 2 none, 3
        // limited by leaveNum times and leaveAddup days, an empty value meaning no limit). The
        // auto-open part appears when autoOpenDay is neither empty nor zero. An unknown option
        // leaves its part empty.
        String msg1 = "";
        if (selectCard.validTermOption.equals("0")){
            msg1 = "有效期不限制,";
        }else if (selectCard.validTermOption.equals("1")){
            msg1 = "自开卡之日起有效期"+selectCard.validTermNum + "天,";
        }else if (selectCard.validTermOption.equals("2")){
            msg1 = "自开卡之日起有效期"+selectCard.validTermNum + "月,";
        }
        String msg2 = "";
        if (selectCard.leaveOption.equals("1")){
            msg2 = "不限制请假次数和天数;";
        }else if (selectCard.leaveOption.equals("2")){
            msg2 = "不允许请假;";
        }else if (selectCard.leaveOption.equals("3")){
            if (StringUtil.isEmpty(selectCard.leaveNum)){
                msg2 = "不限制请假次数,";
            }else {
                msg2 = "可请假" + selectCard.leaveNum + "次,";
            }
            if (StringUtil.isEmpty(selectCard.leaveAddup)){
                msg2 += "累计不限制天数;";
            }else {
                msg2 += "累计可请假" + selectCard.leaveAddup + "天;";
            }
        }
        String msg3 = "";
        if (!StringUtil.isEmptyOrZero(selectCard.autoOpenDay)){
            msg3 = "自发卡之日"+selectCard.autoOpenDay+"天未开卡则自动开卡";
        }
        TextView tip = findViewById(R.id.tv_msg);
        tip.setText(msg1+msg2+msg3);
    }

    /**
     * Registers this activity as click handler for the picker rows, stored-card row and date
     * texts; the member row instead opens the member list for a result with request code 999,
     * which onActivityResult matches.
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
        //跳转选择会员界面
        layoutViper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inn =
                        new Intent(SendVipCardActivity.this,
                                ViperListFilterActivity.class);
                inn.putExtra("isSelectAndGoBack", true);
                inn.putExtra("isShowDataWhenKeyEmpty", true);
                startActivityForResult(inn,999);
                overridePendingTransition(
                        R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
            }
        });
    }
    @Override
    protected void onRightTextClick(View view){
        super.onRightTextClick(view);
        addPlaceUserCard();
    }
    //组装参数
    private Map<String, String> getParamsData() {
        // Validates in a fixed order (member, payment, point amount when deducting, paid money,
        // dates) and returns null after showing the first failing message, which addPlaceUserCard
        // treats as abort. Fields are read as displayed text, so amounts go out as typed or as
        // computed, for example 95.0.
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        if (StringUtil.isEmpty(receiveViper.puserId)){
            showMsg("请选择会员");
            return null;
        }
        params.put("puserId",receiveViper.puserId);
        params.put("cardId",selectCard.id);

        if (selectedPaymentBean == null){
            showMsg("请选择支付方式");
            return null;
        }
        if (switchCompat.isChecked()){
            String point = edPoint.getText().toString();
            if (StringUtil.isEmpty(point)){
                showMsg("请输入积分抵扣");
                return null;
            }
            params.put("convertPoint", point);
        }
        // Granted points are sent only when the brand's points are on; otherwise an empty string
        // keeps the key present.
        if (pointSet != null && pointSet.pointOpen.equals("1")){
            params.put("givePoint",edGivePoint.getText().toString());
        }else {
            params.put("givePoint","");
        }

        // The stored card id goes only with the stored-value payment, and is left out when none
        // was picked.
        if (selectedPaymentBean.paymentName.equals("储值卡")) {
            if (czkBean != null){
                params.put("storedCardId", czkBean.userCardId);
            }
        }
        params.put("paymentId", selectedPaymentBean.id);

        String money = edGetMoney.getText().toString();
        if (StringUtil.isEmpty(money)){
            showMsg("请输入实付金额");
            return null;
        }
        params.put("paidMoney",money);
        params.put("offerValue", edYouhui.getText().toString());
        // Any issue-mode text other than the new-card label is sent as 2.
        params.put("sendOption", tvAddStyle.getText().toString().equals("发新卡") ? "1" : "2");
        String openOption = tvOpencardSet.getText().toString();
        // Maps the three opening labels to 1, 2 and 3; text matching none is sent unchanged.
        switch (openOption){
            case "立即开卡":
                openOption = "1";
                break;
            case "首次预约开卡":
                openOption = "2";
                break;
            case "特定时间开卡":
                openOption = "3";
                break;
        }
        params.put("openOption", openOption);

        String openCardTime = tvOpenDate.getText().toString();
        String sendCardTime = tvSendDate.getText().toString();

        // A specific-time opening needs an open date.
        if (openOption.equals("3")){
            if (StringUtil.isEmpty(openCardTime)){
                showMsg("请选择开卡时间");
                return null;
            }else {
                params.put("openDate", openCardTime);
            }
        }
        // Recording an existing card needs open, send and expiry dates; openDate is put again with
        // the same value, and the map simply overwrites it.
        if (tvAddStyle.getText().toString().equals("录旧卡")){
            if (StringUtil.isEmpty(openCardTime)){
                showMsg("请选择开卡时间");
                return null;
            }else {
                params.put("openDate", openCardTime);
            }
            if (StringUtil.isEmpty(sendCardTime)){
                showMsg("请选择发卡时间");
                return null;
            }
            String expireTime = tvUsebleDate.getText().toString();
            if (StringUtil.isEmpty(expireTime)){
                showMsg("请选择有效期时间");
                return null;
            }else {
                //发新卡不传到期时间
                params.put("openDate",openCardTime);
                params.put("sendDate",sendCardTime);
                params.put("overDate",expireTime);
            }
        }
        //选择推荐人
        params.put("referrerUserId",selectStaffId);
        params.put("remark",edRemark.getText().toString());
        // validValue is the balance field, which may include the bonus added by detalWithAddGift.
        params.put("validValue",edBalance.getText().toString());
        return params;
    }

    //发新卡
    private void addPlaceUserCard() {
        // Does nothing when validation failed, since the message has already been shown.
        Map<String, String> params = getParamsData();
        if(params == null){
            return;
        }
        // endRefresh runs on both success and failure; only a retCode of 200 navigates, and any
        // other code leaves the form open.
        NetTools.shared().post(this, "placeUser.addPlaceUserCard", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {//请求成功
                    // Launches from member detail return to the member list when the member has no
                    // mobile, and to member detail otherwise. CLEAR_TOP finishes the activities
                    // above an existing instance, and SINGLE_TOP with it reuses that instance.
                    // Other launches go to the all-cards list.
                    if (isFromViperDetail){//从会员详情跳转过来的返回会员页面
                        if (StringUtil.isEmpty(receiveViper.userMobile) || receiveViper.userMobile == ""){
                            Intent intent1 = new Intent(SendVipCardActivity.this,ViperListActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent1);
                        }else {//有手机号则返回会员详情
                            Intent intent1 = new Intent(SendVipCardActivity.this,ViperDetailActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent1);
                        }

                    } else {//直接跳到所有会员卡界面
                        Intent intent2 = new Intent(SendVipCardActivity.this, AllVipCardActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent2);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }
    //获取支付方式列表
    private void getPaymentList(final boolean show){
        // Loads payment methods into paymentBeanList and a parallel names list. With show true, as
        // from a tap before the list existed, the picker opens once the data arrives, unless the
        // list is empty.
        HashMap<String, String> params = new HashMap<String, String>();
        NetTools.shared().post(this, "public.getPaymentList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {// 请求成功
                    paymentBeanList = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                    payments = new ArrayList<>();
                    for (PaymentBean bean : paymentBeanList){
                        payments.add(bean.paymentName);
                    }
                    if (show && payments.size() > 0){
                        showPayStyleSelect();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }
    //获取推荐人列表
    private void getStaffList(final boolean show){
        // Loads staff with an empty keyword for the referrer picker; show works as in
        // getPaymentList.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", "");
        NetTools.shared().post(this, "place.getCoachList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {// 请求成功
                    tjrBeanList = JSON.parseArray(response.getString("retData"), StaffBean.class);
                    if (show && !tjrBeanList.isEmpty()){
                        showChooseStaffWindow();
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
     * Overridden with an empty body, so pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onClick(View view) {
        // Pickers whose data is missing trigger a fetch that opens the picker when it returns;
        // each date text first becomes curClickText so the shared dialog writes back to it.
        switch (view.getId()) {
            case R.id.layout_add_style:
                showAddStyleSelect();
                break;
            case R.id.layout_opencard_set:
                showOpenCardSetSelect();
                break;
            case R.id.layout_payment:
                if (paymentBeanList != null && paymentBeanList.size() > 0){
                    showPayStyleSelect();
                }else {
                    getPaymentList(true);
                }
                break;
            case R.id.tv_usable_date:
                curClickText = tvUsebleDate;
                showTimeSelectior();
                break;
            case R.id.tv_open_date:
                curClickText = tvOpenDate;
                showTimeSelectior();
                break;
            case R.id.tv_send_date:
                curClickText = tvSendDate;
                showTimeSelectior();
                break;
            case R.id.layout_tuijianren:
                if (tjrBeanList!=null && tjrBeanList.size() > 0){
                    showChooseStaffWindow();
                }else {
                    getStaffList(true);
                }
                break;
            // Request code 10 opens the stored-card search; onActivityResult handles it in its
            // non-999 branch.
            case R.id.layout_choose_chizhuka://储值卡充值
                Intent inn3 = new Intent(SendVipCardActivity.this, ViperStoredCardSearchActivity.class);
                startActivityForResult(inn3,10);
                overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.ani_myani_1);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used. Code 999 carries a member, which replaces receiveViper
        // and refreshes its name and point limit; a null member is ignored. Every other code is
        // read as a stored-card result.
        if(resultCode == RESULT_OK) {
            if (requestCode == 999){
                ViperBean bean = (ViperBean) data.getSerializableExtra("viper");
                if (bean != null){
                    receiveViper = bean;
                    setUserMsg();
                }
            }else {//选择储值卡列表页之后
                ViperCardBean cardBean = (ViperCardBean) data.getSerializableExtra("cardBean");
                czkBean = cardBean;
                // The card is shown as name/sex/mobile/place/balance. Gender 1 shows as male, any
                // other non-empty value as female and an empty gender as blank; isOutside 1 shows
                // as outside venue and anything else as this venue.
                String sex = "";
                if (!StringUtil.isEmpty(cardBean.gender)){
                    sex = cardBean.gender.equals("1")?"男":"女";
                }
                String outer = cardBean.isOutside.equals("1")?"外馆":"本馆";
                tvChuzhika.setText(cardBean.trueName+"/"+sex+"/"+cardBean.userMobile+"/"+outer+"/"+cardBean.validValue);
            }
        }
    }

    private void showChooseStaffWindow() {
        // Loads staff first when the list is empty. Otherwise it maps each staff member to a label
        // of name and mobile that carries the employeId, and a choice sets both the shown referrer
        // and selectStaffId.
        if (tjrBeanList == null || tjrBeanList.isEmpty()) {
            getStaffList(true);
        } else {
            List<CommonBean> commonList = new ArrayList<>();
            for (StaffBean bean : tjrBeanList) {
                CommonBean temp = new CommonBean(bean.trueName+" "+bean.userMobile, bean.employeId);
                commonList.add(temp);
            }
            PickerCommonWindow.shared().showWindow(this, commonList, new PickerCommonWindow.OnObjectSelectedListener() {
                @Override
                public void onObjectSelected(CommonBean bean,int index) {
                    tvTuijianren.setText(bean.text);
                    selectStaffId = bean.value;
                }
            });
        }
    }

    private void showPayStyleSelect() {
        // The picker is built once and reused with the current names. A picked name maps back
        // through its index in payments, so a duplicated name selects its first bean. Choosing the
        // stored-value card relabels the amount tip and shows the stored-card row.
        if (payStylePicker == null){
            payStylePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String selectText,int index) {
                    selectedPaymentBean = paymentBeanList.get(payments.indexOf(selectText));
                    tvPayment.setText(selectText);
                    TextView tip2 = findViewById(R.id.tip2);
                    tip2.setText(selectText.equals("储值卡")?"储值卡支付金额":"实收金额");
                    chuzhikaLayout.setVisibility(selectText.equals("储值卡")?View.VISIBLE:View.GONE);
                }
            });
        }
        payStylePicker.showData(payments);
    }

    private void showAddStyleSelect() {
        if (addStylePicker == null){
            // The new-card mode hides the send, open and expiry date rows and shows the
            // opening-option row; the existing-card mode does the reverse, matching what
            // getParamsData requires for each.
            addStylePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String selectText,int index) {
                    tvAddStyle.setText(selectText);
                    layoutSendDate.setVisibility(selectText.equals("发新卡")?View.GONE:View.VISIBLE);
                    layoutOpenDate.setVisibility(selectText.equals("发新卡")?View.GONE:View.VISIBLE);
                    layoutUsableDate.setVisibility(selectText.equals("发新卡")?View.GONE:View.VISIBLE);
                    layoutOpencardSet.setVisibility(selectText.equals("发新卡")?View.VISIBLE:View.GONE);
                }
            });
            // Options are added only when the picker is first built, so repeated opens do not
            // duplicate them.
            addStyleArray.add("发新卡");addStyleArray.add("录旧卡");
        }
        addStylePicker.showData(addStyleArray);
    }

    private void showOpenCardSetSelect() {
        if (openCardSetPicker == null){
            openCardSetPicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String selectText, int index) {
                    tvOpencardSet.setText(selectText);
                    // Only the specific-time option shows the open date row, the one case where
                    // getParamsData needs openDate for a new card.
                    layoutOpenDate.setVisibility(selectText.equals("特定时间开卡")?View.VISIBLE:View.GONE);
                }
            });
            openCardSetArray.add("立即开卡");openCardSetArray.add("首次预约开卡");openCardSetArray.add("特定时间开卡");
        }
        openCardSetPicker.showData(openCardSetArray);
    }

    //显示时间选择器
    private void showTimeSelectior(){
        // The dialog is built once; its confirm callback reads curClickText at confirm time, so
        // one dialog serves all three date texts.
        if (dialog == null){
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
            // The start date comes from DateUtil.getNextDay with an offset of 0 in yyyy-MM-dd,
            // parsed back into a Date.
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd", 0)));
            //设置点击确定按钮回调
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    curClickText.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                }
            });
        }
        dialog.show();
    }
    //根据积分抵扣计算实付金额
    private void dealWithMoney(){
        // Paid money is the price minus the value of the points used. Points are deducted only
        // when pointSet is loaded, the switch is on, points are enabled and a point amount is
        // typed. Example: price 100, pointOutVal 100, pointOutRmb 1 and 500 points give 1*500/100
        // = 5, so 95.0 is shown; dealWithPoint then updates granted points from it.
        if (selectCard !=null){
            //开卡金额除去积分抵扣的金额
            Double curMoney = Double.valueOf(selectCard.priceNum);
            String usePointValue = edPoint.getText().toString();//使用的积分值
            Double userMoney = 0.0;//积分抵扣价值
            if (pointSet != null && switchCompat.isChecked()
                    && pointSet.pointOpen.equals("1")//启用了积分功能
                    && !StringUtil.isEmpty(usePointValue)){
                //积分数对应的金钱  积分数:金钱 = pointOutVal:pointOutRmb
                Double pointSet1 = Double.valueOf(pointSet.pointOutVal);
                Double pointSet2 = Double.valueOf(pointSet.pointOutRmb);
                Double usePointCount = Double.valueOf(usePointValue);
                userMoney = pointSet2 * usePointCount/pointSet1;
            }
            curMoney = curMoney - userMoney;
            edGetMoney.setText(String.valueOf(curMoney));
            dealWithPoint();
        }
    }
    //(积分换算) pointEnterRmb：消费金额   pointEnterVal：获取积分数
    private void dealWithPoint(){
        // Granted points are paid money times pointEnterVal over pointEnterRmb, rounded to a whole
        // number: 95 paid at 1 point per 10 yuan gives 9.5, shown as 10. Nothing changes while
        // paid money is empty or pointSet is null.
        if (!StringUtil.isEmpty(edGetMoney.getText().toString()) && pointSet !=null){
            Double getPoint = Double.valueOf(edGetMoney.getText().toString())
                    * Double.valueOf(pointSet.pointEnterVal)
                    /Double.valueOf(pointSet.pointEnterRmb);
            edGivePoint.setText(String.format("%.0f",getPoint));
        }
    }
    /**
     * Bonus already folded into edBalance, so a changed bonus replaces the old one instead of
     * stacking.
     */
    private Double addedGift = 0.0;//上次加到余额上的优惠
    //(增加优惠)
    private void detalWithAddGift(){
        // Removes the previous bonus from the balance, then adds the current one for card types 1
        // and 3 only. Example: balance 10 and bonus 2 give 12 with addedGift 2; changing the bonus
        // to 5 gives 12-2+5 = 15. For other types the old bonus is removed and none is added. An
        // empty balance starts from 0.
        if (selectCard == null){
            return;
        }
        String balance = edBalance.getText().toString();
        String addGift = edYouhui.getText().toString();

        Double balanceC = 0.0;
        if (! StringUtil.isEmpty(balance)){
            balanceC = Double.valueOf(balance) - addedGift;
        }
        addedGift = 0.0;
        if (selectCard.cardType.equals("1") || selectCard.cardType.equals("3")){
            if (!StringUtil.isEmpty(addGift)){
                Double addGiftC = Double.valueOf(addGift);
                balanceC = balanceC + addGiftC;
                addedGift = addGiftC;
            }
        }
        edBalance.setText(String.valueOf(balanceC));
    }
    //获取积分设置
    private void getPoint(){
        // Reads the brand's point rules. When points are enabled, it shows the point rows, the
        // earn rule and the spend rate (pointOutRmb 1 over pointOutVal 100 shows 0.01 per point),
        // and fills granted points for the price that bindCardData already set. A failed request
        // shows a message and calls goPop.
        Map<String, String> params = new HashMap<>();
        params.put("brandId", MyApplication.getPlaceValue("brandId"));
        NetTools.shared().post(this, "brand.getPoint", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {// 请求成功

                    pointSet = JSON.parseObject(response.getString("retData"), BrandPointBean.class);
                    if (pointSet.pointOpen.equals("1")){//积分功能是否启用了
                        layoutPointSwitch.setVisibility(View.VISIBLE);
                        layoutGetPoint.setVisibility(View.VISIBLE);
                        tvGetPoint.setVisibility(View.VISIBLE);
                        tvGetPoint.setText("每消费"+pointSet.pointEnterRmb + "元 获取"+pointSet.pointEnterVal+"积分");
                        tvPointValue.setText(String.format("抵扣积分比例 %s积分：%s元  1积分价值%.2f元",
                                pointSet.pointOutVal,
                                pointSet.pointOutRmb,
                                (Double.valueOf(pointSet.pointOutRmb)/Double.valueOf(pointSet.pointOutVal))));

                        dealWithPoint();
                    }else {//没有启用积分功能
                        layoutGetPoint.setVisibility(View.GONE);
                        layoutGetPoint.setVisibility(View.GONE);
                        layoutPointSwitch.setVisibility(View.GONE);
                        tvGetPoint.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                showMsg("获取积分设置失败");
                goPop();
            }
        });
    }
}
