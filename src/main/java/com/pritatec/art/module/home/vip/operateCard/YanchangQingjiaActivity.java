/*
 * Lets staff extend the current leave period on a member card and optionally record a fee for the
 * extension. onCreate reads the card from the "cardBean" extra, prefetches the payment methods
 * without opening a picker, and loads the existing leave range, whose end date is kept in endDate.
 * Picking a new end date is checked against endDate and fills in the extra-day count, and the
 * switch shows or hides the fee section. Tapping the title bar's right text posts everything to
 * placeUserCard.setLeaveLengthen and, on success, closes the screen with RESULT_OK.
 */
package com.pritatec.art.module.home.vip.operateCard;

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
import com.pritatec.art.bean.LeaveDateBean;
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
 * Implements View.OnClickListener so initView can register this activity on both the end-date row
 * and the payment row; onClick dispatches by view id.
 */
public class YanchangQingjiaActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvStartDate;
    private RelativeLayout layoutStartDate;
    private TextView tvEndDate;
    private RelativeLayout layoutEndDate;
    private TextView tvQty;
    private SwitchCompat switchView;
    private TextView tvPayment;
    private EditText edAmount;
    private RelativeLayout layoutPayment;
    private LinearLayout layoutBottom;
    private EditText edRemark;
    /**
     * Every request here reads puserId and userCardId from this card, so the "cardBean" extra must
     * be present.
     */
    ViperCardBean cardBean;
    DatePickDialog dialog;
    /**
     * Previous leave end from getCardLeaveDate. It stays null until that request succeeds, and it
     * is the reference both for checking the picked date and for counting days.
     */
    private String endDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanchang_qingjia);
        initView();
        // Must be set before getCardLeaveDate runs below, which reads the card's ids.
        cardBean = (ViperCardBean) getIntent().getSerializableExtra("cardBean");
        initTitleAndRightText("延长请假","保存");
        // false keeps the picker closed; the names are only cached so the first tap on the payment
        // row can open the picker at once.
        getPaymentList(false);
        getCardLeaveDate();
    }

    private void initView() {
        edRemark = findViewById(R.id.ed_remark);
        tvStartDate = findViewById(R.id.tv_start_date);
        layoutStartDate = findViewById(R.id.layout_start_date);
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
        // The fee amount and payment method live in layoutBottom. setLeaveLengthen validates and
        // sends those fields only while this switch is checked.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layoutBottom.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        setLeaveLengthen();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_end_date:
                showTimeSelectior();
                break;
            case R.id.layout_payment:
                showPayStyleSelect();
                break;
        }
    }
    //获取总请假天数
    public void getCardLeaveDate(){
        // Asks for the card's current leave at this place. On a "200" reply with retData, the
        // start, end and day count are shown together in tvStartDate and the end date is kept. Any
        // other reply, or a failure, leaves the screen unchanged.
        final Map<String,String> params = new HashMap<>();
        params.put("placeId",MyApplication.getPlaceId());
        params.put("puserId",cardBean.puserId);
        params.put("userCardId",cardBean.userCardId);
        NetTools.shared().post(this,"placeUserCard.getCardLeaveDate",params,null,true,new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String code = response.getString("retCode");
                if (code.equals("200")){
                    if (response.containsKey("retData")) {
                        LeaveDateBean bean = JSON.parseObject(response.getString("retData"),LeaveDateBean.class);
                        endDate = bean.leaveEndDate;
                        tvStartDate.setText(bean.leaveStartDate+"至"+bean.leaveEndDate+",共"+bean.leaveDayNum+"天");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
    //选择延长截止时间
    private void showTimeSelectior() {
        // The dialog and its listener are built once and reused, so later taps reopen it with the
        // same settings.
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
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
            // The earliest selectable date comes from DateUtil.getNextDay with an offset of 0,
            // formatted as text and parsed back into a Date.
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    String picked = DateUtil.dateToStr(date,"yyyy-MM-dd");
                    //与上次结束时间做对比
                    if(!DateUtil.compareDate(picked,endDate)){
                        showMsg("延长时间不能小于上次结束时间");
                        return;
                    }
                    tvEndDate.setText(picked);
                    // Counts from the stored previous end to the new end. The text view is read
                    // back right after being set, so it holds the same picked string.
                    int day = DateUtil.getDiscrepantDays(endDate,tvEndDate.getText().toString());
                    // Shows the helper's result less one: if getDiscrepantDays returns 6, tvQty
                    // shows 5. This text is sent unchanged as dayNum when saving.
                    tvQty.setText(""+(day-1));
                }
            });
        }
        dialog.show();
    }

    private List<String> payments;
    private List<PaymentBean> paymentBeanList;
    /**
     * With show true, the picker opens once the list arrives, which lets showPayStyleSelect fetch
     * on demand. payments holds only the names, in the same order as paymentBeanList, and both
     * lists are replaced on each successful reply.
     */
    private void getPaymentList(final boolean show){
        final HashMap<String,String> params = new HashMap<>();
        NetTools.shared().post(this,"public.getPaymentList",params,null,true,new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // endRefresh runs on success and on failure alike, before the retCode check.
                endRefresh();
                String code = response.getString("retCode");
                if (code.equals("200")){
                    if (response.containsKey("retData")) {
                        paymentBeanList = JSON.parseArray(response.getString("retData"),PaymentBean.class);
                        payments = new ArrayList<>();
                        for (PaymentBean bean : paymentBeanList) {
                            payments.add(bean.paymentName);
                        }
                        // An empty list does not open the picker, so an empty reply ends here
                        // instead of making showPayStyleSelect fetch again.
                        if (show && payments.size() > 0) {
                            showPayStyleSelect();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }
    private PickerWindow payStylePicker;

    private String paymentId;
    private void showPayStyleSelect() {
        // With no names cached yet, this fetches with show true and returns; the picker then opens
        // from the network callback.
        if (payments == null || payments.isEmpty()) {
            getPaymentList(true);
            return;
        }
        if (payStylePicker == null){
            payStylePicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int position) {
                    // Maps the chosen name back to its bean by position in the parallel lists.
                    // With duplicate names, indexOf gives the first match, so that entry's id is
                    // used.
                    PaymentBean bean = paymentBeanList.get(payments.indexOf(text));
                    tvPayment.setText(text);
                    paymentId = bean.id;
                }
            });
        }
        // The names are passed on every call, so a refreshed list shows the latest entries.
        payStylePicker.showData(payments);
    }

    //延长接口
    public void setLeaveLengthen(){
        // lengthenDate and dayNum are read from the text views exactly as they stand when Save is
        // tapped.
        final Map<String,String> params = new HashMap<>();
        params.put("placeId",MyApplication.getPlaceId());
        params.put("puserId",cardBean.puserId);
        params.put("remark",edRemark.getText().toString());
        params.put("userCardId",cardBean.userCardId);
        params.put("lengthenDate",tvEndDate.getText().toString());
        params.put("dayNum",tvQty.getText().toString());
        // Checks run in order: an empty amount stops first, then a missing payment method. Either
        // one stops the request with a message.
        if (switchView.isChecked()){
            String amount = edAmount.getText().toString();
            if (StringUtil.isEmpty(amount)){
                showMsg("请输入请假费用");
                return;
            }
            params.put("feeTotal",amount);
            if (StringUtil.isEmpty(paymentId)){
                showMsg("请选择付款方式");
                return;
            }
            params.put("paymentId",paymentId);
        }
        params.put("operateUserId",MyApplication.getUserId_2());
        NetTools.shared().post(this,"placeUserCard.setLeaveLengthen",params,null,true,new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String code = response.getString("retCode");
                // The screen closes only when the code is "200" and the reply contains retData.
                // Otherwise, and on failure, it stays open.
                if (code.equals("200")){
                    if (response.containsKey("retData")){
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
