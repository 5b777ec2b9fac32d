/*
 * Shows the detail of one bargain order. onCreate finds the views, reads the OrderBean passed
 * under the "detail" extra and posts its bargainId to "place.activeBargainOrderDetail". When
 * retCode is "200", the retData JSON is parsed into an ActivityOrderBean and written into the text
 * views by bindData. Any other code, and any failure, leaves the screen unchanged.
 */
package com.pritatec.art.module.home.cutPrice;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.joooonho.SelectableRoundedImageView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.OrderBean;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class CutPriceOrderDetailActivity extends BaseActivity {

    private RelativeLayout menulayout;
    // 头部
    private TextView
            tvActivityName;

    private TextView tvPrice, tvValue, tvRightTop;
    private SelectableRoundedImageView icon;
    private TextView tvName;
    private TextView tvPeopleCount;
    private TextView tvCutPrice;
    private TextView tvRight1;
    private TextView tvRight2;
    private TextView tvRight3;
    private TextView tvRight4;


    /**
     * Set from the intent in onCreate; only its bargainId is read, as the request key.
     */
    private OrderBean receiveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_price_order_detail);
        // Views must be found before the request is sent, because bindData writes to them when the
        // response arrives.
        initView();

        receiveData = (OrderBean) getIntent().getSerializableExtra("detail");
        initTitleLayout("砍价详情");
        requestGetOrderDetail();

    }

    void initView() {
        tvActivityName = findViewById(R.id.tv_activity_name);
        icon = findViewById(R.id.icon);
        tvPrice = findViewById(R.id.tv_price);
        tvValue = findViewById(R.id.tv_value);
        tvRightTop = findViewById(R.id.tv_right_top);
        tvName = findViewById(R.id.tv_name);
        tvPeopleCount = findViewById(R.id.tv_people_count);
        tvCutPrice = findViewById(R.id.tv_cut_price);
        tvRight1 = findViewById(R.id.tv_right1);
        tvRight2 = findViewById(R.id.tv_right2);
        tvRight3 = findViewById(R.id.tv_right3);
        tvRight4 = findViewById(R.id.tv_right4);

    }


    /**
     * Values from the response are set without formatting, except paidMoney, which gets a ¥
     * prefix; the payment-method label is a fixed string.
     */
    void bindData(ActivityBean.ActivityOrderBean itemBean) {
        tvActivityName.setText(itemBean.productName);

        tvPeopleCount.setText(itemBean.totalNum);
        tvCutPrice.setText(itemBean.bargainPrice);
        tvRight1.setText(itemBean.bargainSn);
        tvRight2.setText("微信支付");
        tvRight3.setText(itemBean.createDate);
        tvRight4.setText("¥" + itemBean.paidMoney);
    }

    private void requestGetOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("bargainId", receiveData.bargainId);
        NetTools.shared().post(this, "place.activeBargainOrderDetail", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only a retCode of "200" binds the data; the request's failure callback does
                // nothing.
                if (response.getString("retCode").equals("200")) {
                    ActivityBean.ActivityOrderBean orderBean = JSON.parseObject(response.getString("retData"), ActivityBean.ActivityOrderBean.class);
                    bindData(orderBean);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
