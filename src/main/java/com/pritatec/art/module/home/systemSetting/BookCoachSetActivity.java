/*
 * Edits one member-booking configuration item received as the "bean" intent extra. onCreate parses
 * its configValue JSON into termJson, checks the matching radio button and fills the day, minute
 * and start/end time fields. Radio clicks change only termJson's "type" and refresh the visibility
 * of the extra fields and the hint text. A time picker fills the start and end times. The "保存"
 * title button rebuilds configValue from termJson's type and child plus the current field values
 * and posts it to place.editPlaceConfigV2, finishing with RESULT_OK on an accepted reply.
 */
package com.pritatec.art.module.home.systemSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.BookSetBean;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BookCoachSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This comes from the intent extra. Its label becomes the title, its configValue seeds
     * termJson, and its configKey identifies the item when saving.
     */
    private BookSetBean.BookSetItemBean msgBean;

    private TextView tvStartTitle;
    private RelativeLayout rvDay;
    private LinearLayout layoutSub;
    private RadioButton buttonNotAllow;
    private RadioButton buttonNotLimit;
    private RadioButton buttonLimit;
    private MEditText edDay;
    private RelativeLayout layoutStart;
    private TextView tvStart;
    private RelativeLayout layoutEnd;
    private TextView tvEnd;
    private RelativeLayout rv2;
    private MEditText edEnd;
    private TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_set_coach);
        // The intent must carry a "bean" extra, because the next line reads its label directly.
        msgBean = (BookSetBean.BookSetItemBean) getIntent().getSerializableExtra("bean");
        initTitleAndRightText(msgBean.label, "保存");
        initView();
    }

    void initView() {
        tvStartTitle = findViewById(R.id.tv_start_title);
        rvDay = findViewById(R.id.rv_day);
        layoutSub = findViewById(R.id.layout_sub);
        buttonNotAllow = findViewById(R.id.button_not_allow);
        buttonNotLimit = findViewById(R.id.button_not_limit);
        buttonLimit = findViewById(R.id.button_limit);
        edDay = findViewById(R.id.ed_day);
        layoutStart = findViewById(R.id.layout_start);
        tvStart = findViewById(R.id.tv_start);
        layoutEnd = findViewById(R.id.layout_end);
        tvEnd = findViewById(R.id.tv_end);
        rv2 = findViewById(R.id.rv_2);
        edEnd = findViewById(R.id.ed_end);
        tvMsg = findViewById(R.id.tv_msg);
        buttonNotAllow.setOnClickListener(this);
        buttonNotLimit.setOnClickListener(this);
        buttonLimit.setOnClickListener(this);

        layoutStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeSelectior("start");
            }
        });
        layoutEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeSelectior("end");
            }
        });

        // A missing or empty "type" defaults to not_allow. If configValue cannot be parsed, or
        // parsing yields no object so getString throws, the catch starts a fresh object whose type
        // is not_allow.
        try {
            termJson = JSONObject.parseObject(msgBean.configValue);
            if (StringUtil.isEmpty(termJson.getString("type"))) {
                termJson.put("type", "not_allow");
            }
        } catch (Exception e) {
            termJson = new JSONObject();
            termJson.put("type", "not_allow");
        }
        // An unrecognised type leaves all three buttons unchecked. Missing keys make getString
        // return null, which leaves the fields showing empty text.
        try {
            if (termJson.getString("type").equals("not_allow")) {
                buttonNotAllow.setChecked(true);
            } else if (termJson.getString("type").equals("range_time")) {
                buttonLimit.setChecked(true);
            } else if (termJson.getString("type").equals("not_time")) {
                buttonNotLimit.setChecked(true);
            }
            edDay.setText(termJson.getString("early_day"));
            edEnd.setText(termJson.getString("end_each_class"));
            tvStart.setText(termJson.getString("start_time"));
            tvEnd.setText(termJson.getString("end_time"));
        } catch (Exception e) {
        }
        // initViewWithData reads the termJson field, not its argument, so the two must be the same
        // object here.
        initViewWithData(termJson);
    }

    /**
     * type is "start" or "end". An end time can only be picked once a start time is shown.
     */
    private void showTimeSelectior(String type) {
        if (type.equals("end")) {
            if (StringUtil.isEmpty(tvStart.getText().toString())) {
                showMsg("请先输入开始时间");
                return;
            }
        }
        // The dialog is built once and reused. Of the two year-limit calls, the later value of 100
        // is the one that stays.
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_HM);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("HH:mm");
            //设置选择回调
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);

        }
        // The sure-listener is replaced on each call, so the picked time goes to the field named
        // by this call's type.
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if (type.equals("start")) {
                    tvStart.setText(DateUtil.dateToStr(date, "HH:mm"));
                } else {
                    // An end time is written only when DateUtil.compareDate accepts it against the
                    // current start in HH:mm format. Otherwise the previous end stays and a
                    // message asks for an end after the start.
                    if (!DateUtil.compareDate(DateUtil.dateToStr(date, "HH:mm"), tvStart.getText().toString(), "HH:mm")) {
                        showMsg("时间段：结束需大于开始");
                    } else {
                        tvEnd.setText(DateUtil.dateToStr(date, "HH:mm"));
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        requestEditPlaceConfig();
    }

    void initViewWithData(com.alibaba.fastjson.JSONObject jsonData) {
        // The day and time fields are shown only for range_time. The hint text describes whichever
        // of the three types is set.
        layoutSub.setVisibility(termJson.getString("type").equals("range_time") ? View.VISIBLE : View.GONE);
        if (termJson.getString("type").equals("not_allow")) {
            tvMsg.setText("不允许会员自主预约");
        } else if (termJson.getString("type").equals("not_time")) {
            tvMsg.setText("不限制会员预约时间");
        } else if (termJson.getString("type").equals("range_time")) {
            tvMsg.setText("按照条件限制会员预约");
        }
    }

    @Override
    public void onClick(View view) {
        // Only termJson's "type" changes here. Values already typed into the day, minute and time
        // fields stay put and are still sent on save.
        if (view.getId() == R.id.button_not_allow) {
            termJson.put("type", "not_allow");
        } else if (view.getId() == R.id.button_not_limit) {
            termJson.put("type", "not_time");
        } else if (view.getId() == R.id.button_limit) {
            termJson.put("type", "range_time");
        }
        initViewWithData(termJson);
    }

    /**
     * termJson keeps every key parsed from configValue. Its "child" value is sent back unchanged
     * on save.
     */
    JSONObject termJson = new JSONObject();
    DatePickDialog dialog;

    private void requestEditPlaceConfig() {
        if (msgBean == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("configKey", msgBean.configKey);
        map.put("status", "1");
        // Both number fields must be filled only for range_time. The other types submit whatever
        // the fields hold, even when empty.
        if (buttonLimit.isChecked()) {
            if (StringUtil.isEmpty(edDay.getText().toString())) {
                showMsg("请输入提前预约天数");
                return;
            }
            if (StringUtil.isEmpty(edEnd.getText().toString())) {
                showMsg("开课前多少分钟停止预约");
                return;
            }
        }
        // configValue is rebuilt from scratch, with type and child taken from termJson and the
        // other four values taken from the views. For example:
        // {"type":"range_time","early_day":"3","start_time":"08:00","end_time":"20:00","end_each_class":"30"}.
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("type", termJson.getString("type"));
        object.put("child", termJson.getString("child"));
        object.put("early_day", edDay.getText().toString());
        object.put("start_time", tvStart.getText().toString());
        object.put("end_time", tvEnd.getText().toString());
        object.put("end_each_class", edEnd.getText().toString());
        map.put("configValue", object.toJSONString());
        // The screen closes with RESULT_OK only when retCode is "200" and retData is present. Any
        // other reply or failure leaves it open.
        NetTools.shared().post(this, "place.editPlaceConfigV2", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")
                        && response.
                        containsKey("retData")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
