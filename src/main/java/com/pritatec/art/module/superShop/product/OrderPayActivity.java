/*
 * Shows an order passed in the "order" extra (number, buyer name, paid amount) and lets the user
 * pick a payment method. Tapping the title's right text asks the server to update the order status
 * with the picked payment id. Payment methods load lazily: tapping the payment row either opens
 * the picker on the cached list or loads the list first and then opens it. paymentBeanList and
 * payments are parallel lists built in one loop, so a name's index in payments is also its bean's
 * index.
 */
package com.pritatec.art.module.superShop.product;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.OrderBeanV2;
import com.pritatec.art.bean.PaymentBean;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPayActivity extends BaseActivity {
    //        支付方式
    private RelativeLayout layoutPayment;
    private TextView tvPayment,tvOrder,tvName,tvPoint,tvPrice;
    private PickerWindow payStylePicker;
    private List<String> payments;
    private List<PaymentBean> paymentBeanList;
    private OrderBeanV2 orderBean;
    /**
     * Id of the last picked payment method; it stays null until the picker reports a choice and is
     * sent as-is in convertOrder.
     */
    private String paymentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        initTitleAndRightText("立即兑换", "保存");
        // initView dereferences orderBean right away, so the starting intent must carry a non-null
        // "order" extra.
        orderBean = (OrderBeanV2)getIntent().getSerializableExtra("order");
        initView();
    }

    private void initView() {
        tvOrder = findViewById(R.id.tv_order);
        tvName = findViewById(R.id.tv_name);
        tvPoint = findViewById(R.id.tv_point);
        tvPrice = findViewById(R.id.tv_price);
        layoutPayment = findViewById(R.id.layout_payment);
        layoutPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A loaded, non-empty list opens the picker directly; otherwise the list is
                // fetched with show set, so the picker opens once it arrives.
                if (paymentBeanList !=null && paymentBeanList.size()>0)
                    showPayStyleSelect();
                else
                    getPaymentList(true);
            }
        });
        tvPayment = findViewById(R.id.tv_payment);
        tvOrder.setText(orderBean.orderSn);
        tvName.setText(orderBean.puserShort.trueName);
        tvPrice.setText(orderBean.paidMoney);
    }

    private void getPaymentList(final boolean show) {
        HashMap<String, String> params = new HashMap<>();
        NetTools.shared().post(this, "public.getPaymentList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // endRefresh runs on success and on failure alike, before any parsing.
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        // Both lists are replaced together on each successful load, which keeps
                        // them index-aligned.
                        paymentBeanList = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                        payments = new ArrayList<>();
                        for (PaymentBean temp:paymentBeanList) {
                            payments.add(temp.paymentName);
                        }
                        // An empty list from the server opens nothing, which also keeps
                        // showPayStyleSelect from fetching again in a loop.
                        if (show && payments.size() > 0)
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

    private void showPayStyleSelect() {
        // With no names the picker would be empty, so the list is fetched instead; getPaymentList
        // re-enters this method only if names arrive.
        if (payments==null || payments.isEmpty()) {
            getPaymentList(true);
            return;
        }
        // The picker is created on first use and reused; each call reloads it with the current
        // names.
        if (payStylePicker == null) {
            payStylePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text,int index) {
                    // The chosen text maps back through its index in payments; indexOf returns the
                    // first match, so duplicate names resolve to the first bean.
                    PaymentBean bean = paymentBeanList.get(payments.indexOf(text));
                    tvPayment.setText(text);
                    paymentId = bean.id;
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

//        orderId	orderId
//        status	订单状态
        Map<String, String> params = new HashMap<>();
        params.put("status","2");
        params.put("orderId",orderBean.id);
        params.put("paymentId",paymentId);
        NetTools.shared().post(this, "placeShop.updateOrderStatus", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                  // The activity closes with RESULT_OK only on retCode "200". Any other reply or
                  // a failure leaves the screen open.
                  setResult(RESULT_OK, getIntent());
                  finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
