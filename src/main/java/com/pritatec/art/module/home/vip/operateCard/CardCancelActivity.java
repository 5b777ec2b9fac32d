/*
 * Lets staff return a member card. The screen collects a refund amount, a payment method and a
 * remark, then posts them to "placeUserCard.setGiveBack" when the title bar's save text is tapped.
 * Payment methods are fetched once in onCreate so the picker can open at once. If they are not
 * loaded yet, tapping the payment row fetches them and opens the picker when they arrive.
 * paymentBeanList and payments are filled together in the same order, and the picker's selected
 * position indexes back into paymentBeanList to set paymentId, which the save step requires.
 */
package com.pritatec.art.module.home.vip.operateCard;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * 说明：退卡
 */
public class CardCancelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the chosen payment method. It stays null until the picker reports a selection, and
     * setCardStop refuses to send without it.
     */
    private String paymentId;
    private RelativeLayout layoutDate;
    private EditText edAmount;
    private RelativeLayout layoutPayment;
    private TextView tvPayment;
    private LinearLayout layoutBottom;
    private EditText edRemark;
    private TextView tvDate;

    /**
     * Card being returned, read from the "cardBean" intent extra in onCreate. The save request
     * takes puserId and userCardId from it.
     */
    ViperCardBean cardBean;
    /**
     * Parsed payment methods. payments holds their names at the same indexes, so a picker position
     * maps straight back to an entry here.
     */
    private List<PaymentBean> paymentBeanList;
    private List<String> payments;
    private PickerWindow payStylePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_card);
        // Must run before initView, which reads cardBean.
        cardBean = (ViperCardBean) getIntent().getSerializableExtra("cardBean");
        initView();

        initTitleAndRightText("退卡", "保存");

        // Preloads with isShow false so the picker does not open unprompted; a later tap then
        // finds payments already filled.
        getPaymentList(false);
    }


    private void initView() {
        edRemark = findViewById(R.id.ed_remark);
        tvDate = findViewById(R.id.tv_date);

        layoutDate = findViewById(R.id.layout_date);
        layoutDate.setOnClickListener(this);

        edAmount = findViewById(R.id.ed_amount);

        tvPayment = findViewById(R.id.tv_payment);
        layoutPayment = findViewById(R.id.layout_payment);
        layoutPayment.setOnClickListener(this);

        layoutBottom = findViewById(R.id.layout_bottom);

        tvDate.setText(cardBean.lastPaidMoney);


    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        setCardStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_payment:
                showPayStyleSelect();
                break;
        }
    }


    /**
     * 获取支付方式
     */
    private void getPaymentList(boolean isShow) {
        HashMap<String, String> params = new HashMap<>();
        // Posts with an empty parameter map; the retData array is parsed into PaymentBean objects.
        NetTools.shared().post(this, "public.getPaymentList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                endRefresh();
                if (jsonObject.getString("retCode").equals("200")) {
                    if (jsonObject.containsKey("retData")) {
                        paymentBeanList = JSON.parseArray(jsonObject.getString("retData"), PaymentBean.class);

                        // Rebuilt from scratch on each response so names stay aligned by index
                        // with paymentBeanList. For example, beans [cash, card] put their names at
                        // 0 and 1, and picking index 1 yields the second bean's id.
                        payments = new ArrayList<>();
                        for (PaymentBean bean : paymentBeanList) {
                            payments.add(bean.paymentName);
                        }

                        // Opens the picker only when the fetch was triggered by a tap and at least
                        // one method came back. An empty list leaves the screen as is rather than
                        // calling showPayStyleSelect, which would fetch again.
                        if (isShow && payments.size() > 0) {
                            showPayStyleSelect();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                endRefresh();
            }
        });
    }


    /**
     * 显示支付类型选择层
     */
    private void showPayStyleSelect() {
        // When the preload failed, is still pending or returned no methods, fetch now and let the
        // response open the picker.
        if (payments == null || payments.isEmpty()) {
            getPaymentList(true);
            return;
        }
        // The picker is built once and reused. Its listener reads the current paymentBeanList
        // field, so it matches the most recently fetched list.
        if (payStylePicker == null) {
            payStylePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int position) {
                    PaymentBean paymentBean = paymentBeanList.get(position);
                    tvPayment.setText(text);
                    paymentId = paymentBean.id;
                }
            });
        }
        payStylePicker.showData(payments);
    }


    DatePickDialog dialog;

    /**
     * Picks a date and writes it into tvDate as yyyy-MM-dd; the dialog is built on the first call
     * and shown again on later ones.
     */
    private void showTimeSelectior() {
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            dialog.setYearLimt(5);
            dialog.setTitle("选择时间");
            dialog.setType(DateType.TYPE_YMD);
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));

            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    tvDate.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                }
            });
        }
        dialog.show();
    }


    public void setCardStop() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("puserId", cardBean.puserId);
        params.put("userCardId", cardBean.userCardId);

        // The remark is optional and is sent as typed, even when empty.
        String remark = edRemark.getText().toString();
        params.put("remark", remark);
        String amount = edAmount.getText().toString();
        // The amount is checked only for emptiness; no numeric check is made here.
        if (StringUtil.isEmpty(amount)) {
            showMsg("请输入退回金额");
            return;
        }
        params.put("feeTotal", amount);
        // Params are partly filled before this check, but nothing is sent until both amount and
        // payment method are present.
        if (StringUtil.isEmpty(paymentId)) {
            showMsg("请选择付款方式");
            return;
        }
        params.put("paymentId", paymentId);
        params.put("operateUserId", MyApplication.getUserId_2());

        NetTools.shared().post(this, "placeUserCard.setGiveBack", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                // The screen closes with RESULT_OK only when retCode is "200" and retData is
                // present. Any other reply, or a failure, leaves the user on this screen with the
                // entries intact and no message.
                if (jsonObject.getString("retCode").equals("200")) {
                    if (jsonObject.containsKey("retData")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

}
