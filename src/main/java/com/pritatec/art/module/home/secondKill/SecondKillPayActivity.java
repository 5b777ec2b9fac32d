/*
 * Lets the user pick a payment method for one order, received as the "order" extra, and submit the
 * order with status "2". Tapping the payment row loads the method list on first use and then opens
 * a picker, which stores the chosen method's id in paymentId. The title bar's right-hand text
 * calls convertOrder. That method posts the order id, the status and paymentId, and on a "200"
 * reply it sets result code 2000 and closes the screen.
 */
package com.pritatec.art.module.home.secondKill;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.OrderBean;
import com.pritatec.art.bean.PaymentBean;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondKillPayActivity extends BaseActivity {

    private TextView tvOrder;
    private TextView tvName;
    private TextView tvStatus;
    private TextView tvPrice;
    /**
     * Parallel to payments: payments[i] holds the paymentName of paymentBeanList[i]. The picker
     * works on names, and onTextSelected maps a name back to its bean.
     */
    private List<PaymentBean> paymentBeanList;
    private List<String> payments;
    private RelativeLayout layoutPayment;
    private TextView tvPayment;
    private OrderBean orderBean;

    /**
     * Stays null until a method is picked; convertOrder puts it into the request as it is.
     */
    private String paymentId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_kill_pay);
        initTitleAndRightText("立即兑换","保存");
        orderBean = (OrderBean) getIntent().getSerializableExtra("order");
        initView();
    }

    private void initView() {
        tvOrder = (TextView) findViewById(R.id.tv_order);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        layoutPayment = (RelativeLayout) findViewById(R.id.layout_payment);
        layoutPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap, or any tap after an empty reply, fetches the list, and the picker
                // opens once the data arrives.
                if (null == paymentBeanList || paymentBeanList.size()<=0) {
                    getPaymentList(true);
                } else {
                    showPayStyleSelect();
                }
            }
        });
        tvPayment = (TextView) findViewById(R.id.tv_payment);
        tvOrder.setText(orderBean.orderSn);
        tvName.setText(orderBean.trueName);
        tvStatus.setText(orderBean.payStr);
        // paidMoney is shown as received.
        tvPrice.setText(orderBean.paidMoney);

    }

    /**
     * isOpenPick decides whether the picker opens as soon as the list has loaded.
     */
    private void getPaymentList(final boolean isOpenPick) {
        HashMap<String, String> map = new HashMap<>();
        NetTools.shared().post(this, "public.getPaymentList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<PaymentBean> tempData = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                    // Both lists are rebuilt together so that their indexes stay aligned.
                    paymentBeanList = tempData;
                    payments = new ArrayList<>();
                    for (PaymentBean bean : paymentBeanList) {
                        payments.add(bean.paymentName);
                    }
                    // An empty list opens no picker, and the next tap on the row fetches again.
                    if (isOpenPick && payments.size() > 0) {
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

    /**
     * Created on first use and reused afterwards, so its listener always reads the current lists.
     */
    private PickerWindow payStylePicker;

    private void showPayStyleSelect() {
        if (null == payments || payments.isEmpty()) {
            getPaymentList(true);
            return;
        }
        if (null == payStylePicker) {
            payStylePicker = new PickerWindow(SecondKillPayActivity.this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String value, int position) {
                    // indexOf returns the first match. For example, with payments ["A","B"],
                    // choosing "B" gives index 1, and paymentBeanList.get(1).id is stored. With
                    // duplicate names, the first bean's id is used.
                    PaymentBean paymentBean = paymentBeanList.get(payments.indexOf(value));
                    tvPayment.setText(value);
                    paymentId = paymentBean.id;
                }
            });
        }
        payStylePicker.showData(payments);
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        convertOrder();
    }

    private void convertOrder() {
        Map<String, String> map = new HashMap<>();
        // The status is always sent as "2", together with whatever paymentId holds at the moment
        // of the tap.
        map.put("status", "2");
        map.put("orderId", orderBean.id);
        map.put("paymentId", paymentId);
        NetTools.shared().post(this, "place.activeSeckillUpdateOrderStatus", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    // Result code 2000 is returned to the calling screen only on a "200" reply;
                    // otherwise the screen stays open.
                    setResult(2000);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
