/*
 * Screen for putting a member card on leave: it reads the card passed in the intent, shows its
 * leave rules and leave history, and sends a leave request with an optional fee. onCreate builds
 * the rule text in initView before getLeaveMsg fetches the history, because the history callback
 * adds that text to the message line. Date rows share one dialog, and curClickTextView tells its
 * callback which field to fill. The payment list is loaded once and kept as two lists in the same
 * order: the picker shows names and maps the chosen one back to a payment id. Saving from the
 * title bar runs setLeave, which checks the fee fields only when the fee switch is on.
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
 * 会员卡 - 请假
 */
public class QingjiaActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout layoutStartDate;
    private RelativeLayout layoutEndDate;
    private RelativeLayout layoutPayment;
    private TextView tvMsg;
    private SwitchCompat switchView;

    private EditText edRemark;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private TextView tvQty;
    private TextView tvPayment;
    private EditText edAmount;
    private LinearLayout layoutBottom;

    /**
     * Card being changed, taken from the "cardBean" intent extra; its ids and leave rules are used
     * throughout.
     */
    ViperCardBean cardBean;

    /**
     * Date field that the shared date dialog writes into; set by onClick just before the dialog is
     * shown.
     */
    private TextView curClickTextView;
    DatePickDialog dialog;
    /**
     * Payment names in the same order as paymentBeanList, so a name's index also finds its bean.
     */
    private List<String> payments;
    private List<PaymentBean> paymentBeanList;
    /**
     * Id of the chosen payment method; it stays empty until the picker reports a choice, and
     * setLeave then refuses a fee-bearing request.
     */
    private String paymentId;
    private PickerWindow payStylePicker;

    /**
     * Readable form of the card's leave rule, built in initView and shown by getLeaveMsg.
     */
    String leaveOption = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qingjia);
        // The extra must be present, because initView reads cardBean.leaveOption directly.
        cardBean = (ViperCardBean) getIntent().getSerializableExtra("cardBean");
        initView();
        initTitleAndRightText("请假","保存");
        // Both requests run asynchronously; the payment list is loaded ahead of time so the first
        // tap on the payment row can open the picker at once.
        getPaymentList(false);
        getLeaveMsg();
    }

    private void initView() {
        edRemark = findViewById(R.id.ed_remark);
        tvStartDate = findViewById(R.id.tv_start_date);
        layoutStartDate = findViewById(R.id.layout_start_date);
        layoutStartDate.setOnClickListener(this);
        tvEndDate = findViewById(R.id.tv_end_date);
        layoutEndDate = findViewById(R.id.layout_end_date);
        layoutEndDate.setOnClickListener(this);
        tvQty = findViewById(R.id.tv_qty);
        switchView = findViewById(R.id.switch_view);
        tvPayment = findViewById(R.id.tv_payment);
        edAmount = findViewById(R.id.ed_amount);
        layoutPayment = findViewById(R.id.layout_payment);
        layoutPayment.setOnClickListener(this);
        layoutBottom = findViewById(R.id.layout_bottom);
        tvMsg = findViewById(R.id.tv_msg);

        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The fee amount and payment rows are shown only while the switch is on, matching
                // the check in setLeave.
                layoutBottom.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });


        // Both dates start as today, so the range starts as a single day.
        tvStartDate.setText(DateUtil.getNextDay("yyyy-MM-dd", 0));
        tvEndDate.setText(DateUtil.getNextDay("yyyy-MM-dd", 0));


        // Option "1" means no limit, "2" means no leave, and "3" builds the text from leaveNum and
        // leaveAddup, each of which may be empty to mean no limit. Any other value leaves the text
        // empty. For example, option "3" with leaveNum "2" and leaveAddup "10" gives
        // "可请假2次,累计可请假10天;".
        if (cardBean.leaveOption.equals("1")) {
            leaveOption = "不限制请假次数和天数;";
        } else if (cardBean.leaveOption.equals("2")) {
            leaveOption = "不允许请假;";
        } else if (cardBean.leaveOption.equals("3")) {
            if (StringUtil.isEmpty(cardBean.leaveNum)) {
                leaveOption = "不限制请假次数,";
            } else {
                leaveOption = "可请假" + cardBean.leaveNum + "次,";
            }
            if (StringUtil.isEmpty(cardBean.leaveAddup)) {
                leaveOption = leaveOption + "累计不限制天数;";
            } else {
                leaveOption = leaveOption + "累计可请假" + cardBean.leaveAddup + "天;";
            }
        }

    }


    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);

        setLeave();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_start_date:
                curClickTextView = tvStartDate;
                showTimeSelectior();
                break;

            case R.id.layout_end_date:
                curClickTextView = tvEndDate;
                showTimeSelectior();
                break;

            case R.id.layout_payment:
                showPayStyleSelect();
                break;

        }
    }

    /**
     * The dialog is built on first use and reused later, so its settings and callback are set only
     * once.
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
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            //设置选择回调
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
            //设置起始日期
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    // The picked date goes to whichever field curClickTextView points at, then the
                    // range is checked again using both fields.
                    curClickTextView.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                    if (!DateUtil.compareDate(tvEndDate.getText().toString(), tvStartDate.getText().toString())) {
                        // This is only a message: the picked date stays in the field and the day
                        // count below is still recomputed.
                        showMsg("结束时间不能小于开始时间");
                    }
                    // tvQty is written only here, so until a date is picked, setLeave sends the
                    // layout's initial text as dayNum.
                    int qty = DateUtil.getDiscrepantDays(tvStartDate.getText().toString(), tvEndDate.getText().toString());
                    tvQty.setText("" + qty);
                }
            });
        }
        dialog.show();
    }

    /**
     * When show is true the picker opens once the list arrives; showPayStyleSelect passes true
     * when it had no list to show.
     */
    private void getPaymentList(final boolean show) {
        HashMap<String, String> params = new HashMap<>();
        NetTools.shared().post(QingjiaActivity.this, "public.getPaymentList", params, null, true, new FastResponseHandler() {

            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        // The name list is rebuilt from the parsed beans in the same loop order,
                        // which keeps the indexes of the two lists matched.
                        paymentBeanList = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                        payments = new ArrayList<>();
                        for (PaymentBean bean : paymentBeanList) {
                            payments.add(bean.paymentName);
                        }
                        // If the server returns an empty list the picker stays closed, and the
                        // next tap on the payment row requests the list again.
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

    /**
     * Fetches how many times and how many days this card has already been on leave, and shows that
     * below the rule text.
     */
    private void getLeaveMsg() {
        Map<String, String> params = new HashMap<>();
        params.put("userCardId", cardBean.userCardId);
        NetTools.shared().post(this, "placeUserCard.getCardLeaveInfo", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    String day = response.getJSONObject("retData").getString("day");
                    String num = response.getJSONObject("retData").getString("num");
                    // A reply code other than "200" leaves tvMsg unchanged.
                    tvMsg.setText("卡规则: " + leaveOption + "\n(此会员卡已请假: " + num + "次," + "共" + day + "天)");
                }
            }

            @Override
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
                        // The name is mapped back to its bean through its index in payments; if
                        // two methods share a name, the first one is chosen.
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
     * The request is built from the current screen state and sent only after the fee checks pass;
     * a failed check shows a message and returns without sending anything.
     */
    public void setLeave() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("puserId", cardBean.puserId);
        params.put("remark", edRemark.getText().toString());
        params.put("userCardId", cardBean.userCardId);
        params.put("startDate", tvStartDate.getText().toString());
        params.put("endDate", tvEndDate.getText().toString());
        params.put("dayNum", tvQty.getText().toString());
        // Fee and payment method are checked and sent only while the fee switch is on; when it is
        // off, any typed amount or earlier choice is ignored.
        if (switchView.isChecked()) {
            String amount = edAmount.getText().toString();
            if (StringUtil.isEmpty(amount)) {
                showMsg("请输入请假费用");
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

        NetTools.shared().post(QingjiaActivity.this, "placeUserCard.setLeave", params, null, true, new FastResponseHandler() {
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        // The screen closes with RESULT_OK only when the reply has code "200" and
                        // contains retData.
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
