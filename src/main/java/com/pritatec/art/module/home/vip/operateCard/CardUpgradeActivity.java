/*
 * Runs the screen that upgrades an existing card to another card definition and then posts the
 * upgrade. onCreate reads the current card from the intent and wires the amount watchers. It then
 * starts background loads of point rules, card definitions, staff and payment methods, and renders
 * the current card. Choosing a type and then a card name fills the shared price, value and expiry
 * fields that the watchers read, so the paid amount, points to give and balance follow each edit.
 * Saving asks for confirmation, getRequestBean validates and builds the request, and
 * setCardUpgrade posts it and closes the screen with RESULT_OK on success.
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
import com.pritatec.art.bean.requestBean.CardUpgradeRequestBean;
import com.pritatec.art.customview.CurrencyUtil;
import com.pritatec.art.customview.FloatTextWatcher;
import com.pritatec.art.customview.PickerCommonWindow;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.module.home.vip.ViperStoredCardSearchActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 卡升级
* */
public class CardUpgradeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivCard;
    private TextView tvCardNo, tvCardName, tvCardBalance, tvCardOverdate, tvType, tvCardNameUpgrade,
            tvSalePrice, tvVaildDate, tvPayment, tvPoint, tvDiscount, tipJiazeng, tipBalance, tvTuijianren;
    private TextView tvPointGet, tvPointDikou, tvPaidCard;
    private EditText edJiazeng, edBalance, edZhejia, edPoint, edYouhui, edGetMoney, edGivePoint, edRemark;
    private RelativeLayout layoutType, layoutCardName,
            layoutValidDate, layoutBalanceAfter, layoutPayment, layoutGetPoint, switchlyout;
    private RelativeLayout layoutPoint, layoutPaidCard, layoutTuijianren;
    private SwitchCompat switchView;
    /**
     * The card being upgraded, read from the "cardBean" extra in initView. bindView,
     * doAfterSwicthCardType and getRequestBean dereference it without a check, so the screen needs
     * that extra.
     */
    private ViperCardBean cardBean;
    /**
     * Id of the chosen target card definition. It is set when a name is picked, cleared to empty
     * when the type changes, and sent as changeCardId.
     */
    private String changeCardId = "";
    /**
     * Expiry computed from the chosen definition's term, only for "期限卡" and "支付卡". The edJiazeng
     * watcher extends from it, and a type change clears it.
     */
    private String newOverDate = "";
    /**
     * Sale price of the chosen definition. Every paid-amount recalculation starts from it, so
     * before a name is picked those sums start from an empty string.
     */
    private String newCardPrice = "";
    /**
     * Value of the chosen definition; the edJiazeng watcher adds the entered amount to it to get
     * the new balance.
     */
    private String newCardValid = "";
    /**
     * Id of the payment method whose name matched the picker text. getRequestBean refuses to build
     * a request while it is empty.
     */
    private String paymentId = "";
    private CardRequestManager requestManager;
    private List<CardNameBean> allCardNameBeanList;
    private PickerWindow cardNamePicker, cardTypePicker, payStylePicker;
    DatePickDialog dialog;
    private List<PaymentBean> paymentBeanList;
    /**
     * Names shown in the payment picker. They are built only when getPayment runs with isShow
     * true.
     */
    private ArrayList<String> payments;
    ArrayList<String> cardTypeList;
    /**
     * Staff for the picker, filled by getTjr; it stays null until the first load arrives.
     */
    private List<StaffBean> tjrBeanList;
    private PickerCommonWindow pickerStaffWindow;
    private TextView tip2;
    private View layoutContent;
    ViperCardBean paidCardBean;
    /**
     * employeId of the chosen staff entry, sent as referrerUserId; it stays null when nobody is
     * picked.
     */
    private String selectStaffId;
    /**
     * Point rules, loaded only when MyApplication.isVipShop() is true. The edGetMoney, edYouhui
     * and edZhejia watchers and getRequestBean apply points only when it is non-null with
     * pointOpen "1".
     */
    BrandPointBean pointBean;
    /**
     * userCardId of the stored-value card picked in ViperStoredCardSearchActivity. It is sent only
     * when the payment text is "储值卡".
     */
    String storedCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_upgrade);
        // initView must run first, because it reads cardBean and creates requestManager, which
        // getData and bindView both use.
        initView();
        initTitleAndRightText("卡升级", "保存");
        // getData only starts asynchronous loads. bindView renders from cardBean straight away,
        // without waiting for them.
        getData();
        bindView();
    }

    private void initView() {
        // Point rows start hidden; getPoint shows them once the loaded rules report pointOpen "1".
        layoutGetPoint = findViewById(R.id.layout_get_point);
        layoutGetPoint.setVisibility(View.GONE);
        edGivePoint = findViewById(R.id.ed_give_point);
        switchlyout = findViewById(R.id.switchlyout);
        switchlyout.setVisibility(View.GONE);
        tvPointDikou = findViewById(R.id.tv_point_dikou);
        tvPointDikou.setVisibility(View.GONE);
        tvPointGet = findViewById(R.id.tv_point_get);
        tvPointGet.setVisibility(View.GONE);
        layoutPoint = findViewById(R.id.layout_point);
        layoutPoint.setVisibility(View.GONE);

        cardBean = (ViperCardBean) getIntent().getSerializableExtra("cardBean");
        requestManager = new CardRequestManager(this);

        layoutContent = findViewById(R.id.layout_content);

        ivCard = findViewById(R.id.iv_card);
        tvCardNo = findViewById(R.id.tv_card_no);
        tvCardName = findViewById(R.id.tv_card_name);
        tvCardBalance = findViewById(R.id.tv_card_balance);
        tvCardOverdate = findViewById(R.id.tv_card_overdate);
        tvType = findViewById(R.id.tv_type);
        layoutType = findViewById(R.id.layout_type);
        layoutType.setOnClickListener(this);
        tvCardNameUpgrade = findViewById(R.id.tv_card_name_upgrade);
        layoutCardName = findViewById(R.id.layout_card_name);
        layoutCardName.setOnClickListener(this);
        tvSalePrice = findViewById(R.id.tv_sale_price);
        tvVaildDate = findViewById(R.id.tv_vaild_date);
        layoutValidDate = findViewById(R.id.layout_valid_date);
        layoutValidDate.setOnClickListener(this);
        tipJiazeng = findViewById(R.id.tip_jiazeng);
        edJiazeng = findViewById(R.id.ed_jiazeng);
        tipBalance = findViewById(R.id.tip_balance);
        edBalance = findViewById(R.id.ed_balance);
        layoutBalanceAfter = findViewById(R.id.layout_balance_after);
        layoutBalanceAfter.setOnClickListener(this);
        tvPayment = findViewById(R.id.tv_payment);
        layoutPayment = findViewById(R.id.layout_payment);
        layoutPayment.setOnClickListener(this);
        edZhejia = findViewById(R.id.ed_zhejia);
        tvPoint = findViewById(R.id.tv_point);
        switchView = findViewById(R.id.switch_view);
        edPoint = findViewById(R.id.ed_point);
        tvPointDikou = findViewById(R.id.tv_point_dikou);
        tvDiscount = findViewById(R.id.tv_discount);
        edYouhui = findViewById(R.id.ed_youhui);
        tip2 = findViewById(R.id.tip2);
        edGetMoney = findViewById(R.id.ed_get_money);
        tvPointGet = findViewById(R.id.tv_point_get);
        tvPaidCard =findViewById(R.id.tv_paid_card);
        layoutPaidCard = findViewById(R.id.layout_paid_card);
        layoutPaidCard.setOnClickListener(this);
        tvTuijianren =findViewById(R.id.tv_tuijianren);
        layoutTuijianren = findViewById(R.id.layout_tuijianren);
        layoutTuijianren.setOnClickListener(this);
        edRemark =findViewById(R.id.ed_remark);

        // Toggling deduction clears edPoint. That reruns its watcher on empty text, which
        // recomputes the paid amount without points.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layoutPoint.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                tvPointDikou.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                edPoint.setText("");
            }
        });

        // Recomputes points to give as paid amount × (pointEnterVal ÷ pointEnterRmb, four places).
        // Reading CurrencyUtil.div as a decimal divide, pointEnterRmb 10 and pointEnterVal 1 give
        // 0.1, so a paid 265 gives 26.5. The product is a Java float turned into text. Every
        // change to edGetMoney runs this, including the ones the other watchers make.
        edGetMoney.addTextChangedListener(new FloatTextWatcher(10, 4) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (cardBean == null) return;
                String pointEnterPrice = "";
                if (pointBean != null && pointBean.pointOpen.equals("1")) {
                    pointEnterPrice = CurrencyUtil.div(pointBean.pointEnterVal, pointBean.pointEnterRmb,4);
                }
                String pointGet = "" + StringUtil.toFloat(edGetMoney.getText().toString()) * StringUtil.toFloat(pointEnterPrice);
                edGivePoint.setText(pointGet);
            }
        });

        // Deducts points from the paid amount. Each point is worth pointOutRmb ÷ pointOutVal to
        // two places: with 1 ÷ 100 = 0.01, 500 points take 5 off. A price of 300 with edYouhui 10
        // and edZhejia 20 then gives 300 − 5 − 10 − 20 = 265.
        edPoint.addTextChangedListener(new FloatTextWatcher(10, 2) {
            // Holds the text from before each edit, so that an over-limit entry can be put back.
            String befStr = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                befStr = edPoint.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (cardBean == null) {
                    return;
                }
                // Empty or unchanged input counts as no point deduction. The paid amount then
                // becomes price − edYouhui − edZhejia.
                if (StringUtil.isEmpty(edPoint.getText().toString()) || edPoint.getText().toString().equals(befStr)) {
                    String pointPayPrice = edYouhui.getText().toString();
                    edGetMoney.setText(CurrencyUtil.subtractBigDecimal(CurrencyUtil.subtractBigDecimal(CurrencyUtil.subtractBigDecimal(newCardPrice, "0"), pointPayPrice), edZhejia.getText().toString()));
                    return;
                }
                // Entries above the card's own points are refused. With 300 on the card, entering
                // 350 gives 50 > 0, which shows the limit and restores the earlier text. That
                // setText runs this watcher again with the restored value, which is then priced
                // normally.
                if (StringUtil.toInt(edPoint.getText().toString()) - StringUtil.toInt(cardBean.point) > 0) {
                    //输入积分大于卡内积分
                    showMsg("最多可使用积分 " + cardBean.point);
                    edPoint.setText(befStr);
                    return;
                }
                String pointPayPrice = CurrencyUtil.multiplyBigDecimal(edPoint.getText().toString(), CurrencyUtil.div(pointBean.pointOutRmb, pointBean.pointOutVal, 2));
                String pointBalanceDecokPrice = edYouhui.getText().toString();

                edGetMoney.setText(CurrencyUtil.subtractBigDecimal(CurrencyUtil.subtractBigDecimal(CurrencyUtil.subtractBigDecimal(newCardPrice, pointPayPrice), pointBalanceDecokPrice), edZhejia.getText().toString()));
            }
        });
        // Computes the same sum as the edPoint watcher. Here the point part stays "0" unless point
        // rules are loaded and open, so one formula keeps the three discount fields in step.
        edYouhui.addTextChangedListener(new FloatTextWatcher(10, 2) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String pointPayPrice = "0";
                if (pointBean != null && pointBean.pointOpen.equals("1")) {
                    pointPayPrice = CurrencyUtil.multiplyBigDecimal(edPoint.getText().toString(), CurrencyUtil.div(pointBean.pointOutRmb, pointBean.pointOutVal, 2));
                }
                String pointBalanceDecokPrice = edYouhui.getText().toString();

                edGetMoney.setText(CurrencyUtil.subtractBigDecimal(CurrencyUtil.subtractBigDecimal(CurrencyUtil.subtractBigDecimal(newCardPrice, pointPayPrice), pointBalanceDecokPrice), edZhejia.getText().toString()));
            }
        });
        // Rebuilds the same paid-amount sum when the edZhejia amount changes.
        edZhejia.addTextChangedListener(new FloatTextWatcher(10, 2) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String pointPayPrice = "0";
                if (pointBean != null && pointBean.pointOpen.equals("1")) {
                    pointPayPrice = CurrencyUtil.multiplyBigDecimal(edPoint.getText().toString(), CurrencyUtil.div(pointBean.pointOutRmb, pointBean.pointOutVal, 2));
                }
                String pointBalanceDecokPrice = edYouhui.getText().toString();
                edGetMoney.setText(CurrencyUtil.subtractBigDecimal(CurrencyUtil.subtractBigDecimal(CurrencyUtil.subtractBigDecimal(newCardPrice, pointPayPrice), pointBalanceDecokPrice), edZhejia.getText().toString()));
            }
        });
        // The entered number means different things by type. For "期限卡" and "支付卡" it is passed with
        // newOverDate to DateUtil.getNextDayOfOneDay to set the valid date, and this is skipped
        // while no expiry has been computed. For the other types it is added to newCardValid, so
        // 200 on a definition valued 1000 gives a balance of 1200.
        edJiazeng.addTextChangedListener(new FloatTextWatcher(10, 2) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String cardType = tvType.getText().toString();
                if (cardType.equals("期限卡") || cardType.equals("支付卡")) {
                    if (!StringUtil.isEmpty(newOverDate))
                        tvVaildDate.setText(DateUtil.getNextDayOfOneDay(newOverDate, "yyyy-MM-dd", StringUtil.toInt(edJiazeng.getText().toString())));
                } else {
                    edBalance.setText(CurrencyUtil.addBigDecimal(edJiazeng.getText().toString(), newCardValid));
                }
            }
        });
    }

    private void bindView() {
        // Renders the current card by its type code. "1" and "3" show the balance with their
        // units, while "2" and "4" hide it; any other code keeps the layout defaults.
        switch (cardBean.cardType) {
            case "1":
                ivCard.setImageResource(R.drawable.card_type_1);
                tvCardBalance.setText("余额：" + cardBean.validValue + "次");
                break;

            case "2":
                ivCard.setImageResource(R.drawable.card_type_2);
                tvCardBalance.setVisibility(View.GONE);
                break;

            case "3":
                tvCardBalance.setText("余额：" + cardBean.validValue + "元");

                ivCard.setImageResource(R.drawable.card_type_3);
                break;

            case "4":
                tvCardBalance.setVisibility(View.GONE);

                ivCard.setImageResource(R.drawable.card_type_4);
                break;
        }
        tvCardOverdate.setText("有效期：" + cardBean.overDate);
        tvCardNo.setText(cardBean.cardNo);
        tvCardName.setText(cardBean.cardName);
        ((TextView) findViewById(R.id.tv_point)).setText("开启抵扣(当前共有 " + cardBean.point + " 积分)");

        // A "4" card is locked to "支付卡" and its type row is hidden. Since the type picker never
        // offers that label, such a card can only move to another definition of the same type.
        if (cardBean.cardType.equals("4")) {
            tvType.setText("支付卡");
            doAfterSwicthCardType("支付卡");
            layoutType.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // Saving always goes through this confirmation; only the positive button calls
        // setCardUpgrade.
        new CircleDialog.Builder()
                .setTitle("提示")
                .setWidth(0.7f)
                .setText("升级卡自动会取消该卡正在预约的课程")
                .setNegative("取消", null)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCardUpgrade();
                    }
                })
                .show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_type://卡类型
                //类型切换
                showCardTypePicker();

                break;
            case R.id.layout_card_name://升级卡名
                // A type must be chosen first, because the name list is filtered by the type
                // label.
                if (!StringUtil.isEmpty(tvType.getText().toString())) {
                    showCardNamePicker();
                } else {
                    showMsg("无卡");
                }
                break;
            case R.id.layout_valid_date://有效期
                showTimeSelectior();
                break;
            // Taps on the balance row are accepted and do nothing.
            case R.id.layout_balance_after:
                break;
            case R.id.layout_payment://支付方式
                showPayStyleSelect();
                break;
            case R.id.layout_paid_card://储值卡
                // Opens the stored-value card search with request code 10; onActivityResult reads
                // what it returns.
                Intent intent = new Intent(this, ViperStoredCardSearchActivity.class);
                startActivityForResult(intent, 10);
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.ani_myani_1);
                break;
            case R.id.layout_tuijianren://推荐人
                showChooseStaffWindow();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any RESULT_OK result is read as a card from the search
        // screen. The local cardBean here shadows the field that holds the card being upgraded.
        if (resultCode == RESULT_OK) {
            ViperCardBean cardBean = (ViperCardBean) data.getSerializableExtra("cardBean");
            paidCardBean = cardBean;
            storedCardId = cardBean.userCardId;
            // Gender "1" shows "男" and any other non-empty value shows "女". An empty gender is
            // left blank in the slash-joined summary.
            String gender = "";
            if (!StringUtil.isEmpty(cardBean.gender)) {
                gender = cardBean.gender.equals("1") ? "男" : "女";
            }
            String isOutSide = cardBean.isOutside.equals("1") ? "外馆" : "本馆";
            tvPaidCard.setText(cardBean.trueName + "/" + gender + "/" + cardBean.userMobile + "/" + isOutSide + "/" + cardBean.validValue);

        }

    }

    private void getData() {
        // Point rules load only for VIP shops. The other three loads pass false, so they fill
        // their lists silently and the pickers show them later.
        if (MyApplication.isVipShop())
            getPoint();
        getCardName(false);
        getTjr(false);
        getPayment(false);
    }

    private void getPoint() {
        // On success, the three point rows are shown only when pointOpen is "1", and both ratio
        // lines are written. A failed load hands off to goPop.
        requestManager.getPoint(new CardRequestManager.onLoadOverListener() {
            @Override
            public void onLoadSuccess(Object object) {
                pointBean = (BrandPointBean) object;
                switchlyout.setVisibility(pointBean.pointOpen.equals("1") ? View.VISIBLE : View.GONE);
                layoutGetPoint.setVisibility(pointBean.pointOpen.equals("1") ? View.VISIBLE : View.GONE);
                tvPointGet.setVisibility(pointBean.pointOpen.equals("1") ? View.VISIBLE : View.GONE);
                ViperCardBean viperCardBean = cardBean;
                tvPointGet.setText("获取积分比例 " + pointBean.pointEnterRmb + "元:" + pointBean.pointEnterVal + "积分");
                tvPointDikou.setText("抵扣积分比例 " + pointBean.pointOutVal + "积分:" + pointBean.pointOutRmb + "  1积分价值" + CurrencyUtil.div(pointBean.pointOutRmb, pointBean.pointOutVal, 2) + "元");
            }
        }, new CardRequestManager.onLoadFailedListener() {
            @Override
            public void onLoadFail() {
                goPop();
            }
        });
    }

    private void getCardName(final boolean showAfterLoad) {
        // With showAfterLoad true, the name picker opens as soon as a non-empty list arrives.
        requestManager.getViperCardList(new CardRequestManager.onLoadOverListener() {
            @Override
            public void onLoadSuccess(Object object) {
                allCardNameBeanList = (List<CardNameBean>) object;
                if (showAfterLoad) {
                    if (allCardNameBeanList.size() > 0) {
                        showCardNamePicker();
                    }
                }
            }
        });
    }


    private void showCardNamePicker() {
        // A missing or empty list triggers a fresh load, and that load reopens this picker when it
        // returns.
        if (allCardNameBeanList == null || allCardNameBeanList.isEmpty()) {
            getCardName(true);
            return;
        }
        final List<CardNameBean> cardNameList = getCardNameList();
        if (cardNameList.isEmpty()) {
            showMsg("没有任何" + tvType.getText().toString());
            return;
        }
        // 每次按当前卡类型的列表重建，避免选中位置对应到旧列表
        cardNamePicker = new PickerWindow(CardUpgradeActivity.this, new PickerWindow.OnTextSelectedListener() {
            @Override
            public void onTextSelected(String text, int position) {
                // position indexes the filtered list captured here, which is the same list the
                // shown names were built from.
                CardNameBean cardNameBean = cardNameList.get(position);
                tvCardNameUpgrade.setText(cardNameBean.cardName);
                layoutContent.setVisibility(View.VISIBLE);
                changeCardId = cardNameBean.id;
                String selectedType = tvType.getText().toString();
                // Only these two types carry a computed expiry, so only they need getChangeCardId
                // to set newOverDate and the valid date.
                if (selectedType.equals("期限卡") || selectedType.equals("支付卡")) {
                    getChangeCardId(text);
                }
                // bindCardData writes the price into edGetMoney, which also reruns the
                // points-to-give watcher.
                bindCardData(text);
            }
        });
        List<String> date = new ArrayList<>();
        for (CardNameBean bean : cardNameList) {
            date.add(bean.cardName);
        }
        cardNamePicker.showData(date);

    }

    /**
     * Maps the type label to its code ("次数卡" 1, "期限卡" 2, "储值卡" 3, "支付卡" 4) and keeps the
     * definitions of that code in load order. An unrecognised label gives an empty list.
     */
    private List<CardNameBean> getCardNameList() {
        List<CardNameBean> dateDisplay = new ArrayList<>();
        String cardType = tvType.getText().toString();
        for (int i = 0; i < allCardNameBeanList.size(); i++) {
            CardNameBean cardNameBean = allCardNameBeanList.get(i);

            if (cardType.equals("次数卡") && cardNameBean.cardType.equals("1")) {
                dateDisplay.add(cardNameBean);
            }
            if (cardType.equals("期限卡") && cardNameBean.cardType.equals("2")) {
                dateDisplay.add(cardNameBean);
            }
            if (cardType.equals("储值卡") && cardNameBean.cardType.equals("3")) {
                dateDisplay.add(cardNameBean);
            }
            if (cardType.equals("支付卡") && cardNameBean.cardType.equals("4")) {
                dateDisplay.add(cardNameBean);
            }
        }
        return dateDisplay;
    }

    /**
     * Finds the definition of the current type with this name; if names repeat, the last one wins.
     * Option "1" passes num to DateUtil.getNextDay and "2" to getNextMonth. Any other option
     * leaves newOverDate as it was, which is empty after a type switch, yet still writes it to the
     * valid date. Returns the id, or "" when nothing matches.
     */
    private String getChangeCardId(String name) {
        List<String> dateDisplay = new ArrayList<>();
        String cardType = tvType.getText().toString();
        CardNameBean finalCardNameBean = null;
        for (int i = 0; i < allCardNameBeanList.size(); i++) {
            CardNameBean cardNameBean = allCardNameBeanList.get(i);
            if (cardType.equals("次数卡") && cardNameBean.cardType.equals("1") && cardNameBean.cardName.equals(name)) {
                finalCardNameBean = cardNameBean;
            }
            if (cardType.equals("期限卡") && cardNameBean.cardType.equals("2") && cardNameBean.cardName.equals(name)) {
                finalCardNameBean = cardNameBean;
            }
            if (cardType.equals("储值卡") && cardNameBean.cardType.equals("3") && cardNameBean.cardName.equals(name)) {
                finalCardNameBean = cardNameBean;
            }
            if (cardType.equals("支付卡") && cardNameBean.cardType.equals("4") && cardNameBean.cardName.equals(name)) {
                finalCardNameBean = cardNameBean;
            }
        }
        if (finalCardNameBean != null) {
            String option = finalCardNameBean.validTermOption;
            String num = finalCardNameBean.validTermNum;

            if (option.equals("1")) { //天

                newOverDate = DateUtil.getNextDay("yyyy-MM-dd", StringUtil.toInt(num));
            } else if (option.equals("2")) { //月
                newOverDate = DateUtil.getNextMonth("yyyy-MM-dd", StringUtil.toInt(num));
            }
            tvVaildDate.setText(newOverDate);
            return finalCardNameBean.id;
        }else {
            return "";
        }
    }

    /**
     * Looks up the named definition the same way. It copies the price into tvSalePrice, edGetMoney
     * and newCardPrice, and the value into edBalance and newCardValid; with no match nothing
     * changes.
     */
    private void bindCardData(String name) {
        List<String> dateDisplay = new ArrayList<>();
        String cardType = tvType.getText().toString();
        CardNameBean finalCardNameBean = null;
        for (int i = 0; i < allCardNameBeanList.size(); i++) {
            CardNameBean cardNameBean = allCardNameBeanList.get(i);
            if (cardType.equals("次数卡") && cardNameBean.cardType.equals("1") && cardNameBean.cardName.equals(name)) {
                finalCardNameBean = cardNameBean;
            }
            if (cardType.equals("期限卡") && cardNameBean.cardType.equals("2") && cardNameBean.cardName.equals(name)) {
                finalCardNameBean = cardNameBean;
            }
            if (cardType.equals("储值卡") && cardNameBean.cardType.equals("3") && cardNameBean.cardName.equals(name)) {
                finalCardNameBean = cardNameBean;
            }
            if (cardType.equals("支付卡") && cardNameBean.cardType.equals("4") && cardNameBean.cardName.equals(name)) {
                finalCardNameBean = cardNameBean;
            }
        }
        if (finalCardNameBean != null) {
            tvSalePrice.setText(finalCardNameBean.priceNum);
            edGetMoney.setText(finalCardNameBean.priceNum);
            edBalance.setText(finalCardNameBean.validValue);
            newCardPrice = finalCardNameBean.priceNum;
            newCardValid = finalCardNameBean.validValue;
        }
    }

    /**
     * Only an isShow call builds payments, so the preload from getData leaves it null. The first
     * tap on the payment row therefore loads again before showing, and an empty result shows
     * nothing.
     */
    private void getPayment(final boolean isShow) {
        requestManager.getPaymentList(new CardRequestManager.onLoadOverListener() {
            @Override
            public void onLoadSuccess(Object object) {
                paymentBeanList = (List<PaymentBean>) object;
                if (isShow) {
                    if (paymentBeanList.size() > 0) {
                        payments = new ArrayList<>();
                        for (PaymentBean bean : paymentBeanList) {
                            payments.add(bean.paymentName);
                        }
                        showPayStyleSelect();
                    }
                }
            }
        });
    }

    /**
     * With isShow true, the staff picker opens once the list arrives.
     */
    private void getTjr(final boolean isShow) {
        requestManager.getStaffList(new CardRequestManager.onLoadOverListener() {
            @Override
            public void onLoadSuccess(Object object) {
                tjrBeanList = (List<StaffBean>) object;
                if (isShow) {

                    showChooseStaffWindow();
                }
            }
        });
    }

    /**
     * Uses the list that the getTjr call made in getData filled. Before it has arrived, it is
     * fetched again and the picker opens afterwards.
     */
    private void showChooseStaffWindow() {
        if (tjrBeanList == null) {
            getTjr(true);
            return;
        }
        // Each entry shows the name and mobile and carries employeId as its value.
        List<CommonBean> arrayList = new ArrayList<CommonBean>();
        for (StaffBean bean : tjrBeanList) {
            CommonBean commonBean = new CommonBean(bean.trueName + " " + bean.userMobile, bean.employeId);
            arrayList.add(commonBean);
        }
        PickerCommonWindow.shared().showWindow(this, arrayList, new PickerCommonWindow.OnObjectSelectedListener() {
            @Override
            public void onObjectSelected(CommonBean object, int index) {
                tvTuijianren.setText(object.text);
                selectStaffId = object.value;
            }
        });
    }

    private void showPayStyleSelect() {
        if (payments == null || payments.isEmpty()) {
            getPayment(true);
            return;
        }
        // The picker is built once and reused, and its callback reads paymentBeanList at selection
        // time.
        if (payStylePicker == null) {
            payStylePicker = new PickerWindow(CardUpgradeActivity.this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int position) {
                    // Choosing "储值卡" reveals the card row and relabels tip2. paymentId takes the
                    // id of the last payment whose name matches.
                    layoutPaidCard.setVisibility(text.equals("储值卡") ? View.VISIBLE : View.GONE);
                    ((TextView) findViewById(R.id.tip2)).setText(text.equals("储值卡") ? "储值卡支付金额" : "实收金额");
                    tvPayment.setText(text);
                    for (int i = 0; i < paymentBeanList.size(); i++) {
                        PaymentBean paymentBean = paymentBeanList.get(i);
                        if (paymentBean.paymentName.equals(text)) {
                            paymentId = paymentBean.id;
                        }
                    }
                }
            });
        }
        payStylePicker.showData(payments);


    }


    private void showCardTypePicker() {
        // Built once with three types. "支付卡" is never offered here; only bindView sets it.
        if (cardTypePicker == null) {
            cardTypeList = new ArrayList<>();
            cardTypeList.add("次数卡");
            cardTypeList.add("期限卡");
            cardTypeList.add("储值卡");
            cardTypePicker = new PickerWindow(CardUpgradeActivity.this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int position) {
                    // Changing type resets everything tied to the previous choice. Clearing
                    // edJiazeng then runs its watcher against the emptied values.
                    tvType.setText(text);
                    doAfterSwicthCardType(text);
                    tvCardNameUpgrade.setText("");
                    layoutContent.setVisibility(View.GONE);
                    changeCardId = "";
                    tvSalePrice.setText("");
                    newCardPrice = "";
                    newCardValid = "";
                    newOverDate = "";
                    edJiazeng.setText("");
                }
            });
        }
        cardTypePicker.showData(cardTypeList);


    }

    /**
     * Sets the unit labels for the type and recomputes the default valid date. The first four
     * characters of the current expiry are read as a year. That year is raised by one for "次数卡"
     * and "期限卡", kept for "储值卡", and untouched for "支付卡", then rejoined with the rest. An empty
     * expiry falls back to DateUtil.getNextDay with 0.
     */
    private void doAfterSwicthCardType(String text) {
        tvCardName.setText("");
        switch (text) {
            case "次数卡":
                tipJiazeng.setText("(次)");
                tipBalance.setText("(次)");
                break;

            case "期限卡":
                tipJiazeng.setText("(天)");
                // Day-based types hide the balance row, so tipBalance is not updated for them.
                findViewById(R.id.layout_balance_after).setVisibility(View.GONE);
                break;

            case "储值卡":
                tipJiazeng.setText("(元)");
                tipBalance.setText("(元)");
                break;

            case "支付卡":
                tipJiazeng.setText("(天)");
                findViewById(R.id.layout_balance_after).setVisibility(View.GONE);
                break;
        }

        tvCardNo.setText(cardBean.cardNo);
        tvCardName.setText(cardBean.cardName);
        String overDate = cardBean.overDate;
        if (StringUtil.isEmpty(overDate)) {
            overDate = DateUtil.getNextDay("yyyy-MM-dd", 0);
        }
        // Needs an expiry of at least four characters with the year first, as in yyyy-MM-dd.
        String day = overDate.substring(0, 4);
        switch (text) {
            case "次数卡":
                tvCardBalance.setText("余额：" + cardBean.validValue + "次");
                day = "" + (StringUtil.toInt(day) + 1);
                break;

            case "期限卡":
                day = "" + (StringUtil.toInt(day) + 1);
                break;

            case "储值卡":
                tvCardBalance.setText("余额：" + cardBean.validValue + "元");
                day = "" + (StringUtil.toInt(day) + 0);
                break;

            case "支付卡":
                break;
        }
        tvVaildDate.setText(day + overDate.substring(4));
        tvCardOverdate.setText("有效期：" + cardBean.overDate);
    }

    private void showTimeSelectior() {
        // The dialog is built once and reused. Confirming writes the date as yyyy-MM-dd over
        // whatever valid date was computed.
        if (dialog == null) {
            dialog = new DatePickDialog(CardUpgradeActivity.this);
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_YMD);
            //设置消息体的显示格式
            dialog.setMessageFormat("yyyy-MM-dd");

            //不设置变化回调
            dialog.setOnChangeLisener(null);

            dialog.setYearLimt(100);
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    tvVaildDate.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));

                }
            });
        }
        dialog.show();

    }

    /**
     * Builds the request from the screen, returning null after a message when no type or no
     * payment method is chosen. The type is checked before the payment, so at most one message
     * shows per try.
     */
    private CardUpgradeRequestBean getRequestBean() {
        CardUpgradeRequestBean requestBean = new CardUpgradeRequestBean();
        requestBean.placeId = MyApplication.getPlaceId();
        requestBean.puserId = cardBean.puserId;
        requestBean.userCardId = cardBean.userCardId;
        String cardTypeStr = tvType.getText().toString();
        if (StringUtil.isEmpty(cardTypeStr)) {
            showMsg("请选择卡类型");
            return null;
        }
        // The default case leaves changeCardType unset; an empty label has already been rejected
        // above.
        switch (cardTypeStr) {
            case "次数卡":
                requestBean.changeCardType = "1";
                break;
            case "期限卡":
                requestBean.changeCardType = "2";
                break;
            case "储值卡":
                requestBean.changeCardType = "3";
                break;
            case "支付卡":
                requestBean.changeCardType = "4";
                break;
            default:
        }
        requestBean.changeCardId = changeCardId;
        requestBean.operateUserId = MyApplication.getUserId_2();
        requestBean.priceNum = tvSalePrice.getText().toString();
        requestBean.validDate = tvVaildDate.getText().toString();
        requestBean.offerValue = edJiazeng.getText().toString();
        requestBean.validValue = edBalance.getText().toString();
        if (StringUtil.isEmpty(paymentId)) {
            showMsg("请选择支付方式");
            return null;

        }
        // givePoint is sent only while points are open; otherwise it goes as an empty string.
        if (pointBean != null && pointBean.pointOpen.equals("1")) {
            requestBean.givePoint = edGivePoint.getText().toString();
        } else {
            requestBean.givePoint = "";
        }
        requestBean.paymentId = paymentId;
        requestBean.favorableMoney = edYouhui.getText().toString();
        requestBean.discountMoney = edZhejia.getText().toString();
        requestBean.paidMoney = edGetMoney.getText().toString();
        requestBean.remark = edRemark.getText().toString();
        // storedCardId is attached only for stored-value payment, so a card picked earlier is
        // dropped if the method is switched.
        if (tvPayment.getText().toString().equals("储值卡"))
            requestBean.storedCardId = storedCardId;
        requestBean.referrerUserId = selectStaffId;
        requestBean.convertPoint = edPoint.getText().toString();
        return requestBean;
    }

    /**
     * Serialises the bean with fastjson and copies only non-null values, as strings, into the
     * form. Unset fields such as a null referrer are therefore left out.
     */
    public void setCardUpgrade() {
        CardUpgradeRequestBean requestBean = getRequestBean();
        if (requestBean == null) return;
        JSONObject params = (JSONObject) JSONObject.toJSON(requestBean);

        Map<String, String> map = new HashMap<>();
        for (String key : params.keySet()) {
            if (params.getString(key) != null) {
                map.put(key, params.getString(key));
            }
        }
        NetTools.shared().post(this, "placeUserCard.setCardUpgrade", map, null, true, new FastResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Failures are ignored. The screen closes with RESULT_OK only when retCode is
                // "200" and retData is present; otherwise it stays open.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }

}
