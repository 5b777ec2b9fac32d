/*
 * Ends a card's leave. On open it fetches the current leave period, shows it, and keeps its start
 * date. The return date defaults to the offset-0 date and can be changed in a date dialog, which
 * also fills in the day count between the leave start and the chosen date. The title bar's save
 * text posts the return date, day count and remark, and on success finishes with RESULT_OK.
 */
package com.pritatec.art.module.home.vip.operateCard;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.pritatec.art.bean.LeaveDateBean;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class XiaojiaActivity extends BaseActivity implements View.OnClickListener{

    //返回时间
    private TextView tvEndDate,tvDate;
    private EditText edRemark;
    private TextView tvQty;
    private RelativeLayout layoutEndDate;
    DatePickDialog dialog;
    ViperCardBean cardBean;
    /**
     * Leave start from the server. While it is empty, no day count is computed, so tvQty keeps
     * whatever text it already shows.
     */
    private String startDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaojia);
        initView();
        initTitleAndRightText("销假", "保存");
        // Read after initView and used by getCardLeaveDate, so the card must be passed under
        // "cardBean".
        cardBean = (ViperCardBean)getIntent().getSerializableExtra("cardBean");
        getCardLeaveDate();
    }

    public void getCardLeaveDate(){
        Map<String,String> params = new HashMap<>();
        params.put("placeId",MyApplication.getPlaceId());
        params.put("puserId",cardBean.puserId);//学员ID
        params.put("userCardId",cardBean.userCardId);//学员卡ID
        NetTools.shared().post(this, "placeUserCard.getCardLeaveDate", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String code = response.getString("retCode");
                if (code.equals("200") && response.containsKey("retData")) {
                    LeaveDateBean bean = JSON.parseObject(response.getString("retData"), LeaveDateBean.class);
                    startDate = bean.leaveStartDate;
                    // Shows start, end and total days on one line; only the start is kept for
                    // later calculation.
                    tvDate.setText(bean.leaveStartDate + "至" + bean.leaveEndDate + ",共" + bean.leaveDayNum + "天");
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    private void initView() {
        edRemark = (EditText) findViewById(R.id.ed_remark);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        // Defaults the return date to DateUtil.getNextDay with offset 0, so saving without picking
        // still sends a date.
        tvEndDate.setText(DateUtil.getNextDay("yyyy-MM-dd", 0));
        layoutEndDate = (RelativeLayout) findViewById(R.id.layout_end_date);
        layoutEndDate.setOnClickListener(this);
        tvQty = (TextView) findViewById(R.id.tv_qty);
    }

    @Override
    protected void onRightTextClick(View base) {
        super.onRightTextClick(base);
        setLeaveDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_end_date:
                showTimeSelectior();
                break;
        }
    }

    private void showTimeSelectior() {
        // The dialog is built on first open and reused, so its limits and listeners are set only
        // once.
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            // 设置类型
            dialog.setType(DateType.TYPE_YMD);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            // 设置选择回调
            dialog.setOnChangeLisener(null);
            // 重新设置年份限制
            dialog.setYearLimt(100);
            // The picker opens at the same offset-0 date, formatted with time and parsed back to a
            // Date.
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss",0)));
            // 设置点击确定按钮回调
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    String d = DateUtil.dateToStr(date,"yyyy-MM-dd");
                    tvEndDate.setText(d);
                    if (!StringUtil.isEmpty(startDate)){
                        // The message only warns; the chosen date stays in tvEndDate and its day
                        // count is still shown.
                        if (!DateUtil.compareDate(d,startDate))
                            showMsg("结束时间不能小于开始时间");
                        int days = DateUtil.getDiscrepantDays(startDate,d);
                        tvQty.setText(""+days);
                    }
                }
            });
        }

        dialog.show();
    }

    /**
     * Success needs retCode "200" and retData present. Any other reply or a failure keeps the
     * screen open with nothing shown.
     */
    public void setLeaveDestroy(){
        Map<String,String> params = new HashMap<>();
        params.put("placeId",MyApplication.getPlaceId());
        params.put("puserId",cardBean.puserId);//学员ID
        params.put("userCardId",cardBean.userCardId);//学员卡ID
        params.put("remark",edRemark.getText().toString());//备注
        params.put("operateUserId",MyApplication.getUserId_2());

        params.put("destroyDate",tvEndDate.getText().toString());
        // The day count is recomputed from the return date that is sent, once the start date is known.
        if (!StringUtil.isEmpty(startDate))
            tvQty.setText(""+DateUtil.getDiscrepantDays(startDate,tvEndDate.getText().toString()));
        // If startDate is still empty, dayNum is whatever tvQty already shows, such as its initial
        // layout text.
        params.put("dayNum",tvQty.getText().toString());

        NetTools.shared().post(this, "placeUserCard.setLeaveDestroy", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String code = response.getString("retCode");
                if (code.equals("200") && response.containsKey("retData")) {
                    // RESULT_OK makes ViperCardManagerActivity reload the card's operations and
                    // details.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }
}
