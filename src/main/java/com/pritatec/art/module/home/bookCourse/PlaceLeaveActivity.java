/*
 * Lets the user turn a place's class-suspension setting on or off, pick its start and end dates,
 * and save it to the server. The setting arrives as a BookSetItemBean in the intent, and its
 * status and configValue JSON fill the switch, the two date rows and the summary label. Every date
 * pick goes through one shared DatePickDialog whose confirm callback is bound to either the start
 * or the end row each time it opens. Each pick is checked against the other date. Tapping the
 * title's right-hand text sends the status and configValue, and a 200 reply that carries retData
 * closes the screen with RESULT_OK.
 */
package com.pritatec.art.module.home.bookCourse;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.BookSetBean;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/*
 * 场所停课设置
 * */
public class PlaceLeaveActivity extends BaseActivity {
    private TextView tvPlaceTag;
    private SwitchCompat switchOpen;
    private RelativeLayout layoutStartTime,layoutEndTime;
    private TextView tvStartTime,tvEndTime;
    DatePickDialog dialogYMD;
    /**
     * Reassigned in initView from the bean's configValue and read only there.
     */
    JSONObject termJson = new JSONObject();

    private BookSetBean.BookSetItemBean msgBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_leave_set);
        // The intent must carry a non-null "bean" extra, because label, status, configValue and
        // configKey are all read from it without checks.
        msgBean = (BookSetBean.BookSetItemBean) getIntent().getSerializableExtra("bean");
        initTitleAndRightText(msgBean.label,"保存");
        initView();
    }

    void initView(){
        tvPlaceTag = findViewById(R.id.tv_place_tag);
        switchOpen = findViewById(R.id.switch_open);
        // The checked state is set before the listener is attached, so this does not call
        // showTimeView; the call at the end of initView applies the matching visibility instead.
        switchOpen.setChecked(msgBean.status.equals("1"));
        layoutStartTime = findViewById(R.id.layout_start_time);
        tvStartTime = findViewById(R.id.tv_start_time);
        layoutEndTime = findViewById(R.id.layout_end_time);
        tvEndTime = findViewById(R.id.tv_end_time);

        switchOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showTimeView(isChecked);
            }
        });

        termJson = JSONObject.parseObject(msgBean.configValue);
        // The two rows and the summary label are filled only when both start_date and end_date are
        // present. A missing key or an unparsed value leaves them blank, and saving then rejects
        // that while the switch is on.
        if(termJson!=null&&termJson.getString("start_date")!=null&&termJson.getString("end_date")!=null){
            tvStartTime.setText(termJson.getString("start_date"));
            tvEndTime.setText(termJson.getString("end_date"));
            tvPlaceTag.setText("开始时间"+termJson.getString("start_date")+" - 结束时间"+termJson.getString("end_date"));

        }

        layoutStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYMDtime(true);
            }
        });
        layoutEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An end date cannot be picked before a start date exists, because the end pick is
                // validated against the start text.
                if(StringUtil.isEmpty(tvStartTime.getText().toString())){
                    showMsg("请选择开始日期");
                    return;
                }
                showYMDtime(false);
            }
        });

        showTimeView(msgBean.status.equals("1"));
    }

    /**
     * Shows or hides both date rows together; the switch itself stays visible, and any chosen
     * dates stay in the hidden rows.
     */
    void showTimeView(boolean isShow){
        if(isShow){
            layoutStartTime.setVisibility(View.VISIBLE);
            layoutEndTime.setVisibility(View.VISIBLE);
        }else{
            layoutStartTime.setVisibility(View.GONE);
            layoutEndTime.setVisibility(View.GONE);
        }
    }

    /**
     * Maps true to the "start" row and false to the "end" row before opening the picker.
     */
    void showYMDtime(boolean isShow){
        String type = "end";
        if(isShow){
            type = "start";
        }
        showYMDTimeSelectior(type);
    }

    private void showYMDTimeSelectior(final String type) {
        if (type.equals("end")&&StringUtil.isEmpty(tvStartTime.getText().toString())) {
            showMsg("请先选择开始时间");
            return;
        }
        // The dialog is built once and reused for both rows, so its settings are applied only on
        // the first open.
        if (dialogYMD == null) {
            dialogYMD = new DatePickDialog(this);
            //设置上下年分限制
            dialogYMD.setYearLimt(5);
            //设置标题
            dialogYMD.setTitle("选择时间");
            //设置类型
            dialogYMD.setType(DateType.TYPE_YMD);
            //设置消息体的显示格式，日期格式
            dialogYMD.setMessageFormat("yyyy-MM-dd");
            //设置选择回调
            dialogYMD.setOnChangeLisener(null);

            //设置上下年分限制
            dialogYMD.setYearLimt(100);
        }
        // The confirm listener is replaced on every open so that the captured type matches the row
        // that was tapped; otherwise every later pick would be written into the row chosen first.
        dialogYMD.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if(type.equals("start")){
                    String endStr = tvEndTime.getText().toString();
                    // A new start is rejected only if an end already exists and compareDate(end,
                    // newStart) is false; with no end yet, any start is accepted. The picked Date
                    // is formatted as yyyy-MM-dd first, so the check runs on the same text that is
                    // shown.
                    if(!StringUtil.isEmpty(endStr)&&!DateUtil.compareDate(endStr,DateUtil.dateToStr(date,"yyyy-MM-dd"),"yyyy-MM-dd")){
                        showMsg("时间段：开始需小于结束");
                        return;
                    }
                    tvStartTime.setText(DateUtil.dateToStr(date,"yyyy-MM-dd"));
                    tvPlaceTag.setText("开始时间"+tvStartTime.getText().toString()+" - 结束时间"+tvEndTime.getText().toString());
                }else{
                    // Here the arguments are compareDate(newEnd, start), so both branches need
                    // compareDate to return true with the later date first. A false result shows
                    // the same range message and leaves the end unchanged.
                    boolean isBig = DateUtil.compareDate(DateUtil.dateToStr(date,"yyyy-MM-dd"),tvStartTime.getText().toString(),"yyyy-MM-dd");
                    if(!isBig){
                        showMsg("时间段：开始需小于结束");
                        return;
                    }
                    tvEndTime.setText(DateUtil.dateToStr(date,"yyyy-MM-dd"));
                    tvPlaceTag.setText("开始时间"+tvStartTime.getText().toString()+" - 结束时间"+tvEndTime.getText().toString());
                }
            }
        });

        dialogYMD.show();
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        requestSaveLeaveConfig();
    }

    /**
     * With the switch on, both dates must be filled, and they are sent as configValue JSON with
     * status "1". With it off, status "0" is sent with empty start_date and end_date strings
     * instead of the old dates. configKey from the bean is added in both cases.
     */
    public void requestSaveLeaveConfig(){
        Map<String,String> param = new HashMap<>();
        if(switchOpen.isChecked()){
            if(StringUtil.isEmpty(tvStartTime.getText().toString())){
                showMsg("请选择开始日期");
                return;
            }
            if(StringUtil.isEmpty(tvEndTime.getText().toString())){
                showMsg("请选择结束日期");
                return;
            }

            JSONObject obj = new JSONObject();
            obj.put("start_date",tvStartTime.getText().toString());
            obj.put("end_date",tvEndTime.getText().toString());
            param.put("configValue",obj.toJSONString());
            param.put("status","1");
        }else{
            param.put("status","0");
            JSONObject obj = new JSONObject();
            obj.put("start_date","");
            obj.put("end_date","");
            param.put("configValue",obj.toJSONString());
        }
        param.put("configKey", msgBean.configKey);

        NetTools.shared().post(this, "place.editPlaceConfigV2", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The screen closes with RESULT_OK only for retCode "200" together with a retData
                // key; any other reply, and the failure callback, leave it open with no message.
                if(response.getString("retCode").equals("200")){
                    if(response.containsKey("retData")){
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int stcatusCode, String error_msg) {

            }
        });



    }
}
