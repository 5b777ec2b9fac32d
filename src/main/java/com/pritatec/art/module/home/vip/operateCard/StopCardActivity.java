/*
 * Screen for stopping a member card from a chosen start date, with an optional fee. onCreate reads
 * the card from the intent, builds its stop-rule text in initView, and then starts two requests:
 * one for the card's stop history and one for the payment methods. The history reply is shown
 * together with the rule text built earlier. The payment picker shows names from a list kept in
 * the same order as the payment beans, so the chosen name maps back to an id. Confirming in the
 * title bar runs setCardStop, which checks the fee amount and payment method only when the fee
 * switch is on.
 */
package com.pritatec.art.module.home.vip.operateCard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.pritatec.art.bean.PaymentBean;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.customview.PickerWindow;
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
 * 停卡
 */
public class StopCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Card being stopped, taken from the "cardBean" intent extra; initView needs it to be present.
     */
    ViperCardBean cardBean;
    private TextView tvMsg;
    private EditText edRemark;
    private TextView tvDate;
    private TextView tvPayment;
    private EditText edAmount;
    private RelativeLayout layoutDate;
    private RelativeLayout layoutPayment;
    private LinearLayout layoutBottom;
    private SwitchCompat switchView;

    private List<String> payments;
    private List<PaymentBean> paymentBeanList;
    private PickerWindow payStylePicker;
    /**
     * Readable form of the card's stop rule; it shares its name with the leave screen's field but
     * holds the stop rule.
     */
    String leaveOption = "";
    /**
     * Empty until a payment name is picked; setCardStop refuses a fee-bearing request without it.
     */
    private String paymentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_card);
        cardBean = (ViperCardBean) getIntent().getSerializableExtra("cardBean");
        initView();
        initTitleAndRightText("停卡", "确定停卡");
        // initView has already filled leaveOption, which the stop-history callback puts in front
        // of the counts.
        getLeaveMsg();
        getPaymentList(false);
    }

    private void initView() {
        tvMsg = findViewById(R.id.tv_msg);
        edRemark = findViewById(R.id.ed_remark);
        tvDate = findViewById(R.id.tv_date);
        layoutDate = findViewById(R.id.layout_date);
        layoutDate.setOnClickListener(this);
        switchView = findViewById(R.id.switch_view);
        edAmount = findViewById(R.id.ed_amount);
        tvPayment = findViewById(R.id.tv_payment);
        layoutPayment = findViewById(R.id.layout_payment);
        layoutPayment.setOnClickListener(this);
        layoutBottom = findViewById(R.id.layout_bottom);


        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layoutBottom.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // The stop start date defaults to today in yyyy-MM-dd form, the same form the picker
        // writes.
        tvDate.setText(DateUtil.getNextDay("yyyy-MM-dd", 0));

        // Option "1" means no limit, "2" means no stopping, and "3" builds the text from stopNum
        // and stopAddup, where an empty value means no limit. For example, stopAddup "30" adds a
        // note that the card is released automatically at 30 days. Any other value leaves the text
        // empty.
        if (cardBean.stopOption.equals("1")) {
            leaveOption = "不限制停卡次数和天数;";
        } else if (cardBean.stopOption.equals("2")) {
            leaveOption = "不允许停卡;";
        } else if (cardBean.stopOption.equals("3")) {
            if (StringUtil.isEmpty(cardBean.stopNum)) {
                leaveOption = "不限制停卡次数,";
            } else {
                leaveOption = "可停卡" + cardBean.stopNum + "次,";
            }
            if (StringUtil.isEmpty(cardBean.stopAddup)) {
                leaveOption = leaveOption + "累计不限制天数;";
            } else {
                leaveOption = leaveOption + "累计可停卡" + cardBean.stopAddup + "天; 到达" + cardBean.stopAddup + "天时，系统将自动解卡; 超过最大停卡天数继续停卡，需手动解卡;";
            }
        }
    }

    private void getLeaveMsg() {
        Map<String, String> params = new HashMap<>();
        params.put("userCardId", cardBean.userCardId);
        // Asks for how many times and how many days this card has been stopped; a reply code other
        // than "200" leaves tvMsg as it is.
        NetTools.shared().post(this, "placeUserCard.getCardStopInfo", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    String day = response.getJSONObject("retData").getString("day");
                    String num = response.getJSONObject("retData").getString("num");
                    tvMsg.setText("卡规则:" + leaveOption + "\n(此会员卡已停卡: " + num + "次," + "共" + day + "天)");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();

            }
        });
    }


    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);

        setCardStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_date:
                showTimeSelectior();
                break;

            case R.id.layout_payment:
                showPayStyleSelect();
                break;

        }
    }

    /**
     * When show is true the picker opens as soon as a non-empty list arrives; this is how a tap
     * that found no list still ends with the picker open.
     */
    private void getPaymentList(final boolean show) {
        HashMap<String, String> params = new HashMap<>();
        NetTools.shared().post(StopCardActivity.this, "public.getPaymentList", params, null, true, new FastResponseHandler() {

            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        // payments is rebuilt from these beans in the same order, so an index in
                        // one list finds the matching entry in the other.
                        paymentBeanList = JSON.parseArray(response.getString("retData"), PaymentBean.class);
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

            public void onFailure(int statusCode, String error_msg) {
                endRefresh();

            }
        });
    }

    private void showPayStyleSelect() {
        if (payments != null && !payments.isEmpty()) {
            if (payStylePicker == null) {
                payStylePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                    @Override
                    public void onTextSelected(String text, int index) {
                        // The chosen name is looked up by index; with duplicate names, the first
                        // matching bean supplies the id.
                        PaymentBean bean = paymentBeanList.get(payments.indexOf(text));
                        tvPayment.setText(text);
                        paymentId = bean.id;
                    }
                });
            }
            payStylePicker.showData(payments);
        } else {
            //支付方式列表数据没有获取到,请求一下,并在度请求完成后显示
            getPaymentList(true);
        }
    }

    /**
     * Date dialog built on first use and reused later; there is only one date field, so its
     * callback writes to tvDate directly.
     */
    DatePickDialog dialog;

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
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            //设置选择回调
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
            //设置起始日期
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));

            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    // No range or count is worked out here; the server receives only this start
                    // date as stopStartDate.
                    tvDate.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                }
            });
        }
        dialog.show();
    }

    /**
     * Sends the stop request with the card, operator, remark and start date. While the fee switch
     * is on, a missing amount or payment method shows a message and returns before the request is
     * sent.
     */
    public void setCardStop() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("puserId", cardBean.puserId);
        params.put("userCardId", cardBean.userCardId);
        params.put("remark", edRemark.getText().toString());
        params.put("stopStartDate", tvDate.getText().toString());
        if (switchView.isChecked()) {
            String amount = edAmount.getText().toString();
            if (StringUtil.isEmpty(amount)) {
                showMsg("请输入停卡手续费");
                return;
            }
            params.put("feeTotal", amount);

            if (StringUtil.isEmpty(paymentId)) {
                showMsg("请选择付款方式");
                return;
            }
            params.put("paymentId", paymentId);
        }
        params.put("operateUserId", MyApplication.getUserId_2());

        NetTools.shared().post(StopCardActivity.this, "placeUserCard.setCardStop", params, null, true, new FastResponseHandler() {
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        // RESULT_OK is set and the screen closes only when the reply has code
                        // "200" and contains retData; any other reply leaves the screen open.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            }

            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
