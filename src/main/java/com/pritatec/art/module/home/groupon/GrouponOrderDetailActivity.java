/*
 * Shows one group-buy order as a header summary above a list of participants that comes from the
 * server. onCreate reads the order passed as the "data" extra, wires the header's invite, cancel
 * and confirm buttons, fills the header from that extra and then requests fresh detail. Each
 * successful detail response replaces receiveData, rebinds the header and replaces the participant
 * list. Cancel and confirm each post an operate code and, on success, reload the detail, so the
 * screen shows their effect only through that reload. Invite opens a bottom popup that shares the
 * order through WXShareUtil.
 */
package com.pritatec.art.module.home.groupon;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.joooonho.SelectableRoundedImageView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.utils.WXShareUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.Map;

public class GrouponOrderDetailActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private GrouponOrderDetailAdapter mAdapter;
    /**
     * Current order. It starts as the intent extra and is replaced by each successful detail
     * response, and its tuanId keys every later request.
     */
    private ActivityBean.ActivityOrderBean receiveData;
    View headerView;
    /**
     * Created on the first invite and reused on later ones.
     */
    private EasyPopup shareWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupon_order_detail);
        initTitleLayout("订单详情");
        mRecyclerView = (RecyclerView) findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GrouponOrderDetailAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Must be set before bindData and requestGetOrderDetail run at the end of onCreate,
        // because both read it.
        receiveData = (ActivityBean.ActivityOrderBean) getIntent().getSerializableExtra("data");

        // Inflated with no parent because the adapter adds it as a header row that scrolls with
        // the participant list.
        headerView = getLayoutInflater().inflate(R.layout.layout_groupon_order_detail_header, null);
        mAdapter.addHeaderView(headerView);
        // Keeps the header shown alongside the empty view, so the order summary is visible before
        // any participants arrive.
        mAdapter.setHeaderAndEmpty(true);

        ((TextView)headerView.findViewById(R.id.tv_invite)) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteFriend();
            }
        });
        ((TextView)headerView.findViewById(R.id.tv_cancel)) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
            }
        });
        ((TextView)headerView.findViewById(R.id.tv_sure)) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okOrder();

            }
        });



        // Header views are looked up once here, and bindData relies on these fields, so it must
        // not run before these assignments.
        tvActivityName = headerView.findViewById(R.id.tv_activity_name);
        icon = headerView.findViewById(R.id.icon);
        tvPrice = headerView.findViewById(R.id.tv_price);
        tvValue = headerView.findViewById(R.id.tv_value);
        tvRightTop = headerView.findViewById(R.id.tv_right_top);
        tvName = headerView.findViewById(R.id.tv_name);
        tvPeopleCount = headerView.findViewById(R.id.tv_people_count);
        tvStatus = headerView.findViewById(R.id.tv_status);
        tvRight1 = headerView.findViewById(R.id.tv_right1);
        tvRight2 = headerView.findViewById(R.id.tv_right2);
        tvRight3 = headerView.findViewById(R.id.tv_right3);

        // The header is bound from the intent data first so it has content while the detail
        // request is in flight.
        bindData();
        requestGetOrderDetail();
    }
    void inviteFriend() {
        showShareWindow(receiveData);
    }
    /**
     * Asks for confirmation and posts operate "0" only from the positive button; the negative
     * button has no listener and just closes the dialog.
     */
    void cancelOrder() {
        new CircleDialog.Builder()
                .setTitle("是否取消订单?")
                .setWidth(0.7f)
                .setText("取消后付款订单后，系统会将支付金额自动退还")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestGetOrderConvert("0");
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }
    /**
     * Same confirmation flow as cancelOrder, but the positive button posts operate "1".
     */
    void okOrder() {
        new CircleDialog.Builder()
                .setTitle("提示")
                .setWidth(0.7f)
                .setText("确认手动成团")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestGetOrderConvert("1");
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }
    private SelectableRoundedImageView icon;
    private TextView tvActivityName, tvPrice,tvValue,tvRightTop, tvName, tvPeopleCount, tvStatus, tvRight1, tvRight2, tvRight3;
    /**
     * Copies the current receiveData into the header. Runs from onCreate and again after each
     * detail response, so it reads receiveData afresh each time.
     */
    void bindData() {
        // The cancel and confirm row is shown only when status is exactly "3"; any other status
        // hides it.
        if (receiveData.status.equals("3")) {
            ((LinearLayout)headerView.findViewById(R.id.layout_convert)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout)headerView.findViewById(R.id.layout_convert)).setVisibility(View.GONE);
        }
        tvActivityName.setText(receiveData.productName);
        tvStatus.setText(receiveData.statusStr);
        // diffNum is concatenated with a people suffix, e.g. 2 becomes "2人".
        tvPeopleCount.setText(receiveData.diffNum+"人");
        tvRight1.setText(receiveData.orderSn);
        // The payment method label is fixed text and is not read from the order.
        tvRight2.setText("微信支付");
        tvRight3.setText(receiveData.createDate);


    }
    /**
     * Posts tuanId to place.activeTuanOrderDetail. On retCode "200" it parses retData into a new
     * order bean, rebinds the header and hands orderList to the adapter as the participant rows.
     * Any other code or a failure leaves the screen unchanged.
     */
    private void requestGetOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("tuanId", receiveData.tuanId);

        NetTools.shared().post(this, "place.activeTuanOrderDetail", map, null, true, new FastResponseHandler() {
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // An exception while parsing or binding is ignored, so whatever was already on
                    // screen stays.
                    try {
                        receiveData = JSON.parseObject(response.getString("retData"), ActivityBean.ActivityOrderBean.class);
                        bindData();
                        mAdapter.setNewData(receiveData.orderList);
                    } catch (Exception ignored) {
                    }
                }
            }
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
    /**
     * type is the operate code: "0" from cancelOrder, "1" from okOrder. On success it reloads the
     * detail instead of editing local state, so status and the action row come from the server.
     */
    private void requestGetOrderConvert(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("tuanId", receiveData.tuanId);
        map.put("operate", type);
        NetTools.shared().post(this, "place.activeTuanOperate", map, null, true, new FastResponseHandler() {
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    requestGetOrderDetail();
                }
            }
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
    /**
     * Builds the share from the order's product name, product image and shareUrl, plus a fixed
     * description; isfriend is passed through to pick between WXShareUtil's two targets.
     */
    void shareWx(Boolean isfriend, ActivityBean.ActivityOrderBean data) {
        String str_apptitle = data.productName;
        String str_appurl = data.shareUrl;
        WXShareUtil.share(isfriend, str_apptitle,"拼团下单，人越多越便宜",data.productImageUrl, str_appurl);
    }
    /**
     * Builds the dimmed popup once, with its two buttons wired to shareWx, then shows it at the
     * bottom of the window on every call.
     */
    private void showShareWindow(ActivityBean.ActivityOrderBean data) {
        if (shareWindow == null) {
            shareWindow = EasyPopup.create().setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setContentView(this, R.layout.layout_share)
                    .apply();

            shareWindow.findViewById(R.id.btn_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss runs only if shareWx returns normally; if shareWx throws, the popup
                    // stays open.
                    try {
                        shareWx(true, data);
                        shareWindow.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            shareWindow.findViewById(R.id.btn_pyq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        shareWx(false, data);
                        shareWindow.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

        }
        shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
