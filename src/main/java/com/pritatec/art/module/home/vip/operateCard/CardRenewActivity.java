/*
 * Renews a member's existing card. The screen shows the card and loads payment methods, staff, the
 * brand's point rules and the target card's details from the server. As fields are edited, text
 * watchers recompute the balance after renewal, the amount paid, the points given and the validity
 * date. The save button builds a request from the screen and posts it, then finishes with
 * RESULT_OK on success. State is shared through fields: cardBean comes from the launching intent,
 * cardValue, newCardPrice and vaildDate come from getCardDetail, and pointBean comes from
 * getPoint. Until each response arrives, the calculations see empty strings or a null pointBean.
 */
package com.pritatec.art.module.home.vip.operateCard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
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
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.bean.requestBean.XukaRequestBean;
import com.pritatec.art.customview.CurrencyUtil;
import com.pritatec.art.customview.FloatTextWatcher;
import com.pritatec.art.customview.PickerCommonWindow;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.module.home.vip.ViperStoredCardSearchActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renewal screen whose watchers tie the converted value, bonus, discount, point deduction and
 * amount paid together, and whose save button posts the renewal through setCardContinue.
 */
public class CardRenewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Point-related views start hidden in initView and are shown by getPoint only when the brand's
     * point rules have pointOpen "1".
     */
    private RelativeLayout layout_get_point;
    private View switchlyout;
    private View pointLayout;
    private TextView tv_point_dikou;
    private TextView tv_point_get;
    private RelativeLayout layout_payment;
    private RelativeLayout layout_tuijianren;
    private EditText edRemark;
    private TextView ed_point;

    /**
     * paymentBeanList and payments are filled together, names in list order, so a picked name can
     * be mapped back to its PaymentBean id in getRequestBean.
     */
    private List<PaymentBean> paymentBeanList;
    private ArrayList<String> payments;
    private PickerWindow payStylePicker;
    private TextView tvPaidCard;
    /**
     * Set by onActivityResult when a stored card is picked; read only when the chosen payment name
     * is "储值卡".
     */
    ViperCardBean paidCardBean;
    private TextView tvCardNo;
    private TextView tvCardName;
    private TextView tvCardOverdate;
    private TextView tvCardBalance;
    private TextView tvSalePrice;
    private EditText edZhesuan;
    private EditText edBalance;
    private EditText edGetMoney;
    private EditText edYouhui;
    private EditText edJiazeng;
    private TextView tipZhesuan;
    private TextView tipBalance;
    private TextView tipJiazeng;
    private TextView tvVaildDate;
    private ImageView iv_card;
    private PickerCommonWindow pickerStaffWindow;
    /**
     * Employee id of the picked referrer, or null if none was picked; sent as referrerUserId.
     */
    private String selectStaffId;

    /**
     * Staff list from place.getCoachList; null until loaded, which makes showChooseStaffWindow
     * fetch it first.
     */
    List<StaffBean> tjrBeanList;
    private SwitchCompat switchView;
    /**
     * Brand point rules; null until getPoint succeeds, and getPoint only runs for VIP shops, so
     * every use outside the point watcher checks for null.
     */
    private BrandPointBean pointBean;
    /**
     * The card being renewed, taken from the intent extra "cardBean"; bindView and getCardDetail
     * dereference it directly.
     */
    private ViperCardBean cardBean;
    private EditText edGivePoint;
    /**
     * cardValue, newCardPrice and vaildDate hold the target card's value, price and computed
     * validity date from getCardDetail; they stay empty until that call succeeds.
     */
    String cardValue = "";
    private String newCardPrice = "";
    String vaildDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuka);
        initView();
        cardBean = (ViperCardBean) getIntent().getSerializableExtra("cardBean");
        bindView();
        // false means load quietly; the pickers open only when the user taps a row before the
        // lists have arrived.
        getPaymentList(false);
        getStaffList(false);
        // Point rules are fetched only for VIP shops, so pointBean stays null elsewhere and points
        // are never deducted or given.
        if (MyApplication.isVipShop()) getPoint();
        getCardDetail();
    }

    private void initView() {

        // Title "续卡" and a right-hand "保存" text button, whose tap reaches onRightTextClick.
        initTitleAndRightText("续卡", "保存");
        layout_get_point = findViewById(R.id.layout_get_point);
        // Hide everything point-related up front; getPoint reveals the rows once pointOpen is
        // known.
        layout_get_point.setVisibility(View.GONE);
        edGivePoint = findViewById(R.id.ed_give_point);
        switchlyout = findViewById(R.id.switchlyout);
        switchlyout.setVisibility(View.GONE);
        tv_point_dikou = findViewById(R.id.tv_point_dikou);
        tv_point_dikou.setVisibility(View.GONE);
        tv_point_get = findViewById(R.id.tv_point_get);
        tv_point_get.setVisibility(View.GONE);
        pointLayout = findViewById(R.id.layout_point);
        pointLayout.setVisibility(View.GONE);

        iv_card = findViewById(R.id.iv_card);
        tvCardNo = findViewById(R.id.tv_card_no);
        tvCardName = findViewById(R.id.tv_card_name);
        tvCardBalance = findViewById(R.id.tv_card_balance);
        tvCardOverdate = findViewById(R.id.tv_card_overdate);
        tvSalePrice = findViewById(R.id.tv_sale_price);
        tipZhesuan = findViewById(R.id.tip_zhesuan);
        tvVaildDate = findViewById(R.id.tv_vaild_date);

        // Tapping the renewal row opens the date picker, which sets the validity date by hand.
        layoutXuka = findViewById(R.id.layout_xuka);
        layoutXuka.setOnClickListener(this);
        tipJiazeng = findViewById(R.id.tip_jiazeng);
        edZhesuan = findViewById(R.id.ed_zhesuan);
        edJiazeng = findViewById(R.id.ed_jiazeng);
        edYouhui = findViewById(R.id.ed_youhui);
        tipBalance = findViewById(R.id.tip_balance);
        edBalance = findViewById(R.id.ed_balance);
        tvPayment = findViewById(R.id.tv_payment);
        layout_payment = findViewById(R.id.layout_payment);
        layout_payment.setOnClickListener(this);

        switchView = findViewById(R.id.switch_view);
        tvDiscount = findViewById(R.id.tv_discount);
        edGetMoney = findViewById(R.id.ed_get_money);
        tvTuijianren = findViewById(R.id.tv_tuijianren);
        layout_tuijianren = findViewById(R.id.layout_tuijianren);
        layout_tuijianren.setOnClickListener(this);

        edRemark = findViewById(R.id.ed_remark);

        // The balance after renewal is converted value + new card value + bonus. For example,
        // converted 3, cardValue 10 and bonus 2 give 15. Type "1" and "3" cards add as BigDecimal. Other
        // types go through toInt, so any fraction is dropped before adding.
        edZhesuan.addTextChangedListener(new FloatTextWatcher(10, 4) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (cardBean != null) {
                    String str = "";
                    if (cardBean.cardType.equals("1") || cardBean.cardType.equals("3"))
                        str = CurrencyUtil.addBigDecimal(edZhesuan.getText().toString(), cardValue);
                    else
                        str = (StringUtil.toInt(edZhesuan.getText().toString()) + StringUtil.toInt(cardValue)) + "";
                    // The bonus is always added with BigDecimal, even for types that truncate the
                    // converted value and card value with toInt.
                    edBalance.setText(CurrencyUtil.addBigDecimal(str, edJiazeng.getText().toString()));
                }
            }
        });

        paidCardLayout = findViewById(R.id.layout_paid_card);
        paidCardLayout.setOnClickListener(this);
        tvPaidCard = findViewById(R.id.tv_paid_card);

        ed_point = findViewById(R.id.ed_point);
        // Point-deduction watcher: it keeps the amount paid equal to newCardPrice minus the
        // points' money value minus the discount.
        ed_point.addTextChangedListener(new FloatTextWatcher(10, 2) {
            // Text before the edit, kept so an over-limit entry can be put back.
            String befStr = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                befStr = ed_point.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (cardBean == null) return;
                // When the field is empty, or the edit left the text unchanged (as when
                // setText(befStr) restores it and the watcher fires again), no points are deducted
                // and paid is price minus discount.
                if (StringUtil.isEmpty(ed_point.getText().toString()) || ed_point.getText().toString().equals(befStr)) {
                    edGetMoney.setText(CurrencyUtil.subtractBigDecimal(CurrencyUtil.subtractBigDecimal(newCardPrice, "0"), edYouhui.getText().toString()));
                    return;
                }
                // The limit is checked on whole points. With cardBean.point 100, entering 150
                // shows the message and restores the previous text.
                if (StringUtil.toInt(ed_point.getText().toString()) - StringUtil.toInt(cardBean.point) > 0) {
                    showMsg("最多可使用积分 " + cardBean.point);
                    ed_point.setText(befStr);
                } else {
                    // Value per point is pointOutRmb / pointOutVal to 2 places. With 10 yuan per
                    // 100 points that is 0.10, so 100 points deduct 10.00, and a price of 300 with
                    // a discount of 20 gives 270.00.
                    String mr = CurrencyUtil.multiplyBigDecimal(ed_point.getText().toString(), CurrencyUtil.div(pointBean.pointOutRmb, pointBean.pointOutVal, 2));
                    edGetMoney.setText(CurrencyUtil.subtractBigDecimal(CurrencyUtil.subtractBigDecimal(newCardPrice, mr), edYouhui.getText().toString()));
                }
            }
        });
        // Discount watcher: it recomputes the amount paid from newCardPrice, minus the point value
        // when points are open, minus the discount.
        edYouhui.addTextChangedListener(new FloatTextWatcher(10, 2) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String mr = "0";
                if (pointBean != null && pointBean.pointOpen.equals("1"))
                    mr = CurrencyUtil.multiplyBigDecimal(ed_point.getText().toString(), CurrencyUtil.div(pointBean.pointOutRmb, pointBean.pointOutVal, 2));
                edGetMoney.setText(CurrencyUtil.subtractBigDecimal(CurrencyUtil.subtractBigDecimal(newCardPrice, mr), edYouhui.getText().toString()));
            }
        });
        // Toggling the switch shows or hides the point entry and clears it. The clear runs the
        // point watcher's empty branch, which removes any deduction from the amount paid.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//开启抵扣
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pointLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                tv_point_dikou.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                ed_point.setText("");
            }
        });

        // Points given follow the amount paid: paid × (pointEnterVal / pointEnterRmb to 4 places).
        // With 10 yuan per 1 point the rate is 0.1, so 200 paid gives 20.0. The result is a float
        // product, and it is written as a string.
        edGetMoney.addTextChangedListener(new FloatTextWatcher(10, 4) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (cardBean == null) return;
                String point = "";
                // When points are closed or not yet loaded, the rate stays an empty string before
                // StringUtil.toFloat.
                if (pointBean != null && pointBean.pointOpen.equals("1")) {
                    point = CurrencyUtil.div(pointBean.pointEnterVal, pointBean.pointEnterRmb, 4);
                }
                String toStr = StringUtil.toFloat(edGetMoney.getText().toString()) * StringUtil.toFloat(point) + "";
                edGivePoint.setText(toStr);
            }
        });

        // Bonus watcher: for types "2" and "4" the bonus is days added to the validity date; for
        // other types it feeds the same balance sum as the converted-value watcher.
        edJiazeng.addTextChangedListener(new FloatTextWatcher(10, 2) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (cardBean != null) {
                    if (cardBean.cardType.equals("2") || cardBean.cardType.equals("4")) { //有效期卡
                        // vaildDate is empty until getCardDetail succeeds; before that, bonus days
                        // leave the shown date alone. Each edit recomputes from vaildDate, so a
                        // bonus of 30 always means vaildDate plus 30 days and not a running total.
                        if (!StringUtil.isEmpty(vaildDate))
                            tvVaildDate.setText(DateUtil.getNextDayOfOneDay(vaildDate, "yyyy-MM-dd", StringUtil.toInt(edJiazeng.getText().toString())));
                    } else {
                        String str = "";
                        if (cardBean.cardType.equals("1") || cardBean.cardType.equals("3"))
                            str = CurrencyUtil.addBigDecimal(edZhesuan.getText().toString(), cardValue);
                        else
                            str = (StringUtil.toInt(edZhesuan.getText().toString()) + StringUtil.toInt(cardValue)) + "";
                        edBalance.setText(CurrencyUtil.addBigDecimal(str, edJiazeng.getText().toString()));
                    }
                }
            }

        });
    }

    /**
     * Sets the card image and the unit labels by type: "0" and "1" count times, "3" counts yuan,
     * and "2" counts days and hides the converted and balance-after rows. Type "4" only sets the
     * image.
     */
    private void bindView() {
        switch (cardBean.cardType){
            case "0":
                iv_card.setImageResource(R.drawable.card_type_0);
                tipZhesuan.setText("(次)");
                tipJiazeng.setText("(次)");
                tipBalance.setText("(次)");
                break;
            case "1":
                iv_card.setImageResource(R.drawable.card_type_1);
                tipZhesuan.setText("(次)");
                tipJiazeng.setText("(次)");
                tipBalance.setText("(次)");
                break;
            case "2":
                iv_card.setImageResource(R.drawable.card_type_2);
                tipJiazeng.setText("(天)");
                findViewById(R.id.layout_zhesuan).setVisibility(View.GONE);
                findViewById(R.id.layout_balance_after).setVisibility(View.GONE);
                break;
            case "3":
                tipZhesuan.setText("(元)");
                tipJiazeng.setText("(元)");
                tipBalance.setText("(元)");
                iv_card.setImageResource(R.drawable.card_type_3);
                break;
            case "4":
                iv_card.setImageResource(R.drawable.card_type_4);
                break;

        }

        tvCardNo.setText(cardBean.cardNo);
        tvCardName.setText(cardBean.cardName);
        String s = cardBean.overDate;
        // With no expiry date, the date string falls back to DateUtil.getNextDay with offset 0 so
        // that the substring below has at least four characters.
        if (StringUtil.isEmpty(s)) s = DateUtil.getNextDay("yyyy-MM-dd", 0);
       String year = s.substring(0, 4);
        int y = StringUtil.toInt(year);
        // Types "1" and "3" show the remaining balance with its unit; types "2" and "4" hide the
        // balance line; any other type keeps the layout's text.
        switch (cardBean.cardType) {
            case "1":
                tvCardBalance.setText("余额：" + cardBean.validValue + "次");

                break;
            case "2":
                tvCardBalance.setVisibility(View.GONE);

                break;
            case "3":
                tvCardBalance.setText("余额：" + cardBean.validValue + "元");

                break;
            case "4":
                tvCardBalance.setVisibility(View.GONE);
                break;
        }
        tvCardOverdate.setText("有效期：" + cardBean.overDate);
        tvSalePrice.setText(cardBean.priceNum);
        // Seeds the amount paid with the current card's price. getCardDetail later overwrites it
        // with the target card's price, and each setText runs the points-given watcher.
        edGetMoney.setText(cardBean.priceNum);
        ((TextView) findViewById(R.id.tv_point)).setText("开启抵扣(当前共有 " + cardBean.point + " 积分)");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.layout_paid_card:
                // Request code 10 opens the stored-card search, whose result arrives in
                // onActivityResult.
                startActivityForResult(new Intent(this, ViperStoredCardSearchActivity.class),10);
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.ani_myani_1);
                break;
            case R.id.layout_payment:
                showPayStyleSelect();
                break;
            case R.id.layout_tuijianren:
                showChooseStaffWindow();
                break;
            case R.id.layout_xuka:
                showTimeSelectior();
                break;

        }
    }

    private DatePickDialog dialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any RESULT_OK result is read as a picked stored card
        // carrying a "cardBean" extra.
        if (resultCode == RESULT_OK) {
            paidCardBean = (ViperCardBean) data.getSerializableExtra("cardBean");
            String gender = "";
            if (!StringUtil.isEmpty(paidCardBean.gender))
                gender = paidCardBean.gender.equals("1") ? "男" : "女";
            String validValue = paidCardBean.validValue;
            switch (paidCardBean.cardType) {
                case "1":
                    validValue = validValue + "次";
                    break;
                case "2":
                    break;
                case "3":
                    validValue = validValue + "元";
                    break;
                case "4":
                    break;
            }
            // isOutside "1" marks the card as from another venue (外馆); anything else is this venue
            // (本馆).
            String isBen = paidCardBean.isOutside.equals("1")?"外馆": "本馆";
            // Summary line: name/gender/mobile/card name/venue/remaining value, where the unit is
            // added only for types "1" and "3".
            tvPaidCard.setText(paidCardBean.trueName + "/" + gender + "/" + paidCardBean.userMobile + "/" + paidCardBean.cardName+"/"+isBen+"/"+validValue);
        }
    }


    private View paidCardLayout;
    RelativeLayout layoutXuka;
    TextView tvPayment;
    TextView tvDiscount;
    private TextView tvTuijianren;

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // The save button goes straight to the renewal request, which aborts if no payment method
        // is chosen.
        setCardContinue();
    }


    /**
     * 获取支付列表
     */
    private void getPaymentList(boolean show) {
        Map<String, String> map = new HashMap<>();
        // Posts public.getPaymentList with an empty parameter map; only retCode "200" with retData
        // replaces the lists.
        NetTools.shared().post(this, "public.getPaymentList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                String retCode = response.getString("retCode");
                if (retCode.equals("200") && response.containsKey("retData")) {
                    String retData = response.getString("retData");
                    paymentBeanList = JSON.parseArray(retData, PaymentBean.class);
                    payments = new ArrayList<>();
                    for (PaymentBean bean : paymentBeanList) {
                        payments.add(bean.paymentName);
                    }
                    // When loading was triggered by tapping the payment row, the picker opens as
                    // soon as a non-empty list arrives.
                    if (show && !payments.isEmpty()) showPayStyleSelect();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    /**
     * Copies the screen state into a request bean. It returns null after showing a message when no
     * payment method is chosen, and setCardContinue then sends nothing.
     */
    private XukaRequestBean getRequestBean() {
        XukaRequestBean bean = new XukaRequestBean();
        bean.userCardId = cardBean.userCardId;
        bean.changeCardType = cardBean.cardType;
        bean.changeCardId = cardBean.cardId;
        bean.priceNum = tvSalePrice.getText().toString();
        bean.validDate = tvVaildDate.getText().toString();
        bean.convertValue = edZhesuan.getText().toString();
        bean.offerValue = edJiazeng.getText().toString();
        bean.validValue = edBalance.getText().toString();
        bean.remark = edRemark.getText().toString();
        String paymentStr = tvPayment.getText().toString();
        if (StringUtil.isEmpty(paymentStr)) {
            showMsg("请选择支付方式");
            return null;
        }
        // The payment id is found by matching the shown name; if no name matches, paymentId stays
        // unset and is sent that way.
        for (PaymentBean paymentBean : paymentBeanList) {
            if (paymentBean.paymentName.equals(paymentStr)) {
                bean.paymentId = paymentBean.id;
                break;
            }
        }
        bean.favorableMoney = edYouhui.getText().toString();
        bean.paidMoney = edGetMoney.getText().toString();
        // A stored-card id is sent only when the payment is "储值卡" and a card was actually picked.
        if (paymentStr.equals("储值卡")) {
            if (paidCardBean != null)
                bean.storedCardId = paidCardBean.userCardId;
        }
        bean.referrerUserId = selectStaffId;
        // Deducted points are sent only with the switch on; otherwise convertPoint stays at its
        // default.
        if (switchView.isChecked()) {
            bean.convertPoint = ed_point.getText().toString();
        }


        return bean;
    }

    /**
     * 续卡接口
     */

    private void setCardContinue() {
        // Validate and collect first, so a missing payment method sends no request.
        XukaRequestBean requestBean = getRequestBean();
        if (requestBean == null) return;
        Map<String, String> map = new HashMap<>();
        // Fields that are unset on the request bean go into the map as null values.
        map.put("placeId", MyApplication.getPlaceId());
        map.put("puserId", cardBean.puserId);
        map.put("userCardId", requestBean.userCardId);
        map.put("changeCardType", requestBean.changeCardType);//String	目标卡类型
        map.put("changeCardId", requestBean.changeCardId);
        map.put("operateUserId", MyApplication.getUserId_2());
        map.put("priceNum", requestBean.priceNum);//String	销售价
        map.put("validDate", requestBean.validDate);//String	有效期，格式：YYYY-MM-DD
        map.put("convertValue", requestBean.convertValue);//String	转化次数/天
        map.put("offerValue", requestBean.offerValue);//String	其中赠送次数/天
        map.put("validValue", requestBean.validValue);//String	剩余次数（上课）/天
        map.put("paymentId", requestBean.paymentId);//String	是	支付方式编号
        map.put("favorableMoney", requestBean.favorableMoney);//String	优惠金额(执行优惠)
        map.put("paidMoney", requestBean.paidMoney);//String	是	本次实际支付金额
        map.put("storedCardId", requestBean.storedCardId);//String	否	储值卡支付时传此参数【当前用户选择的储值卡id】
        map.put("referrerUserId", requestBean.referrerUserId);//String	否	推荐人员id
        map.put("convertPoint", requestBean.convertPoint);//String	否	抵扣积分
        map.put("remark", requestBean.remark);//String	否	备注
        // Points given are sent only when point rules are loaded and open; otherwise givePoint is
        // an empty string.
        if (pointBean != null && pointBean.pointOpen.equals("1"))
            map.put("givePoint", edGivePoint.getText().toString());
        else
            map.put("givePoint", "");

        NetTools.shared().post(this, "placeUserCard.setCardContinue", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                String retCode = response.getString("retCode");
                // On success the caller gets RESULT_OK and the screen closes; any other retCode
                // leaves the screen open for another try.
                if (retCode.equals("200") && response.containsKey("retData")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    /**
     * 获取员工列表
     */
    private void getStaffList(boolean show) {
        Map<String, String> map = new HashMap<>();
        map.put("keyword", "");
        // An empty keyword asks place.getCoachList for the full staff list.
        NetTools.shared().post(this, "place.getCoachList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                String retCode = response.getString("retCode");
                String retData = response.getString("retData");
                if (retCode.equals("200") && response.containsKey("retData")) {
                    tjrBeanList = JSON.parseArray(retData, StaffBean.class);
                    // As with payments, show is true only when the tap found no list, so the
                    // picker opens once the data arrives.
                    if (show && !tjrBeanList.isEmpty()) showChooseStaffWindow();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    /**
     * Lazy path: without payment names it fetches them with show=true and returns. The picker is
     * built once and reused with the current names.
     */
    private void showPayStyleSelect() {
        if (payments == null || payments.isEmpty()) {
            getPaymentList(true);
            return;
        }
        if (payStylePicker == null) {
            payStylePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int position) {
                    // Choosing "储值卡" shows the stored-card row and relabels the amount as the
                    // stored-card payment; any other choice hides the row and uses "实收金额".
                    paidCardLayout.setVisibility(text.equals("储值卡") ? View.VISIBLE : View.GONE);
                    ((TextView) findViewById(R.id.tip2)).setText(text.equals("储值卡") ? "储值卡支付金额" : "实收金额");
                    tvPayment.setText(text);
                }
            });
        }
        payStylePicker.showData(payments);
    }

    /**
     * Loads staff first if needed. Otherwise it shows "name mobile" entries whose value is the
     * employee id, and a pick stores that id and shows the text.
     */
    private void showChooseStaffWindow() {
        if (tjrBeanList == null || tjrBeanList.isEmpty()) {
            getStaffList(true);
            return;
        }
        List<CommonBean> dataList = new ArrayList<>();
        for (StaffBean staffBean : tjrBeanList) {
            dataList.add(new CommonBean(staffBean.trueName + " " + staffBean.userMobile, staffBean.employeId));
        }
        // The picker is a shared instance; this screen supplies the data and the selection
        // callback on every call.
        PickerCommonWindow.shared().showWindow(this, dataList, new PickerCommonWindow.OnObjectSelectedListener() {
            @Override
            public void onObjectSelected(CommonBean commonBean, int index) {
                tvTuijianren.setText(commonBean.text);
                selectStaffId = commonBean.value;
            }
        });
    }

    /**
     * The date dialog is built once on first tap and reused, so its settings apply only on that
     * first build.
     */
    private void showTimeSelectior() {
        if (dialog == null) {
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
            // Called after the earlier limit of 5, so the dialog is left with a year limit of 100.
            dialog.setYearLimt(100);
            //设置点击确定按钮回调
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    // A hand-picked date replaces the computed one; a later bonus edit on a
                    // validity card recomputes from vaildDate and overwrites it.
                    tvVaildDate.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                }
            });
        }
        dialog.show();
    }

    /**
     * Loads the brand's point rules by brandId. On success it shows the point rows when pointOpen
     * is "1" and fills in the earning and deduction ratios; on failure it calls goPop.
     */
    private void getPoint() {
        Map<String, String> map = new HashMap<>();
        map.put("brandId", MyApplication.getBrandValue("brandId"));
        NetTools.shared().post(this, "brand.getPoint", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                String retCode = response.getString("retCode");
                if (retCode.equals("200") && response.containsKey("retData")) {
                    String retData = response.getString("retData");
                    pointBean = JSON.parseObject(retData, BrandPointBean.class);
                    switchlyout.setVisibility(pointBean.pointOpen.equals("1") ? View.VISIBLE : View.GONE);
                    layout_get_point.setVisibility(pointBean.pointOpen.equals("1") ? View.VISIBLE : View.GONE);
                    tv_point_get.setVisibility(pointBean.pointOpen.equals("1") ? View.VISIBLE : View.GONE);
                    ViperCardBean card = cardBean;
                    tv_point_get.setText("获取积分比例 " + pointBean.pointEnterRmb + "元:" + pointBean.pointEnterVal + "积分");
                    // Value per point is shown as pointOutRmb / pointOutVal to 2 places, the same
                    // rate the deduction watchers use.
                    tv_point_dikou.setText("抵扣积分比例 " + pointBean.pointOutVal + "积分:" + pointBean.pointOutRmb + "  1积分价值" + CurrencyUtil.div(pointBean.pointOutRmb, pointBean.pointOutVal, 2) + "元");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                goPop();
            }
        });
    }

    /**
     * Loads the target card by cardBean.cardId, stores its value and price for the watchers, and
     * derives the new validity date from the current expiry date. Failure is ignored, so the
     * fields keep their earlier values.
     */
    private void getCardDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("cardId", cardBean.cardId);
        NetTools.shared().post(this, "card.getCardDetail", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    CardNameBean bean = JSON.parseObject(response.getString("retData"), CardNameBean.class);
                    cardValue = bean.validValue;
                    newCardPrice = bean.priceNum;
                    // Writing the balance and then the amount paid runs their watchers, so the
                    // points given are recomputed from the new price.
                    edBalance.setText(cardValue);
                    edGetMoney.setText(newCardPrice);
                    String y = bean.validTermOption;
                    String validTermNum = bean.validTermNum;
                    // validTermOption "1" adds validTermNum days and "2" adds validTermNum months
                    // to cardBean.overDate; any other option leaves vaildDate unchanged.
                    if (y.equals("1")) //日
                        vaildDate = DateUtil.getNextDayOfOneDay(cardBean.overDate, "yyyy-MM-dd", StringUtil.toInt(validTermNum));
                    else if (y.equals("2")) //月
                        vaildDate = DateUtil.getNextMonthOfOneDay(cardBean.overDate, "yyyy-MM-dd", StringUtil.toInt(validTermNum));
                    tvVaildDate.setText(vaildDate);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
