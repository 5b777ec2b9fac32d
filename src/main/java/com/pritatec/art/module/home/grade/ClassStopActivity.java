/*
 * Turns a class's suspension on or off and sets its start and end times. onCreate reads a
 * CourseBean from the "courseBean" extra, then getLeaveMsg loads the current state. Status "1"
 * turns the switch on and shows the server's dates; any other status hides the date rows and
 * clears them. Both date rows share one date picker, and curClickTextView records which row opened
 * it. setLeave posts the switch state and both texts, and finishes with RESULT_OK when the reply
 * is accepted.
 */
package com.pritatec.art.module.home.grade;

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
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 停课
 */

public class ClassStopActivity extends BaseActivity implements View.OnClickListener {
    private SwitchCompat switchView;
    private RelativeLayout layoutStartDate;
    private RelativeLayout layoutEndDate;

    CourseBean courseBean;
    private TextView tvStartDate;
    private TextView tvEndDate;
    DatePickDialog dialog;
    /**
     * The row that opened the picker; onClick sets it before showing the dialog, and the confirm
     * callback writes into it.
     */
    private TextView curClickTextView;

    /**
     * Last status read from the server: "1" means suspended and "0" means normal.
     */
    String status;   //0正常  1请假
    String startDate;
    String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_stop);
        courseBean=(CourseBean)getIntent().getSerializableExtra("courseBean");
        initView();
        initTitleAndRightText("停班","保存");
        getLeaveMsg();
    }

    private void initView() {
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        layoutStartDate = (RelativeLayout) findViewById(R.id.layout_start_date);
        layoutStartDate.setOnClickListener(this);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        layoutEndDate = (RelativeLayout) findViewById(R.id.layout_end_date);
        layoutEndDate.setOnClickListener(this);
        switchView = (SwitchCompat) findViewById(R.id.switch_view);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on shows the two date rows and switching off hides them; their text is
                // kept and still sent by setLeave.
                layoutStartDate.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                layoutEndDate.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // Placeholder text from getNextDay with offset 0; getLeaveMsg overwrites it when the
        // server answers with retCode "200".
        tvStartDate.setText(DateUtil.getNextDay("yyyy-MM-dd", 0));
        tvEndDate.setText(DateUtil.getNextDay("yyyy-MM-dd", 0));
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        setLeave();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_start_date:
                curClickTextView = tvStartDate;
                showTimeSelectior();
                break;
            case R.id.layout_end_date:
                curClickTextView = tvEndDate;
                showTimeSelectior();
                break;
        }
    }

    /**
     * The dialog is built on first use and reused afterwards; because the callback reads
     * curClickTextView when a date is confirmed, one dialog serves both rows.
     */
    private void showTimeSelectior() {
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_YMDHM);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            //设置选择回调
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
            // The picker opens at the value getNextDay gives for offset 0 with minutes, parsed
            // back into a Date.
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm", 0)));
            //设置点击确定按钮回调
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    // A picked date is written as "yyyy-MM-dd HH:mm", while the placeholder uses
                    // "yyyy-MM-dd", so the two rows can hold different formats.
                    curClickTextView.setText(DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm"));
                }
            });
        }

        dialog.show();
    }

    /**
     *获取停班的状态信息
     */
    private void getLeaveMsg(){
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseBean.id);
        NetTools.shared().post(this, "course.getClassLeave", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    status=response.getJSONObject("retData").getString("status");
                    // Any status other than "1" clears both dates, so saving with the switch still
                    // off sends empty strings.
                    if (status.equals("1")) {
                        switchView.setChecked(true);
                        layoutStartDate.setVisibility(View.VISIBLE);
                        layoutEndDate.setVisibility(View.VISIBLE);
                        tvStartDate.setText(response.getJSONObject("retData").getString("startDate"));
                        tvEndDate.setText(response.getJSONObject("retData").getString("endDate"));
                    } else {
                        switchView.setChecked(false);
                        layoutStartDate.setVisibility(View.GONE);
                        layoutEndDate.setVisibility(View.GONE);
                        tvStartDate.setText("");
                        tvEndDate.setText("");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Both reply paths call endRefresh, so the loading state ends even when the
                // request fails.
                endRefresh();
            }
        });
    }

    /**
     * 设置停班信息
     */
    public void setLeave() {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseBean.id);
        // Both dates are always sent, but they must be non-empty only when the switch is on.
        params.put("status", switchView.isChecked() ? "1" : "0");
        params.put("startDate", tvStartDate.getText().toString());
        params.put("endDate", tvEndDate.getText().toString());
        if(switchView.isChecked()){
            if(StringUtil.isEmpty(tvStartDate.getText().toString()))
            {
                showMsg("请选择开始时间");
                return;
            }
            if(StringUtil.isEmpty(tvEndDate.getText().toString()))
            {
                showMsg("请选择结束时间");
                return;
            }
        }
        NetTools.shared().post(this, "course.editClassLeave", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // The caller receives RESULT_OK only when the reply has retCode "200" and
                    // includes retData; otherwise this screen stays open.
                    if(response.containsKey("retData")){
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
