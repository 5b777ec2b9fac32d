/*
 * Lets the user edit one booking setting for group classes and save it back to the server. The
 * setting arrives as a bean in the launching intent, and its JSON configValue is parsed into
 * termJson. Three radio buttons set termJson's "type" and a picker sets its "child".
 * initViewWithData then shows or hides the condition rows to match. Tapping the right-hand title
 * text checks only the fields the chosen child needs, builds a new JSON value from the views and
 * posts it. A successful reply finishes the screen with RESULT_OK.
 */
package com.pritatec.art.module.home.systemSetting;

import android.app.Activity;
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
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BookGroupSetActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rvDay;
    private MEditText edDay;
    private LinearLayout layoutSub;
    private SegmentedGroup segmented;
    private RadioButton buttonNotAllow;
    private RadioButton buttonNotLimit;
    private RadioButton buttonLimit;
    private RelativeLayout layoutChild;
    private TextView tvChild;
    private RelativeLayout rv1;
    private RelativeLayout layoutStart;
    private TextView tvStart;
    private RelativeLayout layoutEnd;
    private TextView tvEnd;
    private RelativeLayout rv2;
    private MEditText edEnd;
    private TextView tvMsg;
    /**
     * The setting being edited, taken from the launching intent. Its label titles the screen, its
     * configValue seeds termJson and its configKey is sent back on save.
     */
    private BookSetBean.BookSetItemBean msgBean;
    private MEditText edStart;
    private TextView tvStartTitle;

    /**
     * Holds the working "type" and "child" choices. The radio buttons and the picker write into it
     * and initViewWithData reads it, while the typed and picked values stay in the views until
     * save.
     */
    JSONObject termJson = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_set_group);

        // The caller passes the setting under the "bean" key; BookSetActivity does this for the
        // reserve_group_daily_way_time item.
        msgBean = (BookSetBean.BookSetItemBean) getIntent().getSerializableExtra("bean");

        // The right-hand title text acts as the save button, and its tap reaches onRightTextClick.
        initTitleAndRightText(msgBean.label, "保存");

        initView();

    }

    void initView() {
        tvStartTitle = findViewById(R.id.tv_start_title);
        rvDay = findViewById(R.id.rv_day);
        edStart = findViewById(R.id.ed_start);
        layoutSub = findViewById(R.id.layout_sub);
        segmented = findViewById(R.id.segmented);
        buttonNotAllow = findViewById(R.id.button_not_allow);
        buttonNotLimit = findViewById(R.id.button_not_limit);
        buttonLimit = findViewById(R.id.button_limit);
        layoutChild = findViewById(R.id.layout_child);
        tvChild = findViewById(R.id.tv_child);

        rv1 = findViewById(R.id.rv_1);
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
            public void onClick(View v) {
                showTimeSelectior("start");
            }
        });
        layoutEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelectior("end");
            }
        });
        layoutChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOpenCardSetSelect();
            }
        });

        // A missing or empty "child" defaults to daily_time and a missing "type" to not_allow, so
        // the later equals calls on these two keys have a value to compare.
        try {
            termJson = JSONObject.parseObject(msgBean.configValue);
            if(StringUtil.isEmpty(termJson.getString("child"))){
                termJson.put("child", "daily_time");
            }
            if(StringUtil.isEmpty(termJson.getString("type"))){
                termJson.put("type", "not_allow");
            }
        }catch (Exception e){
            // If parsing or reading fails for any reason, a fresh object with the same two
            // defaults replaces whatever was parsed.
            termJson = new JSONObject();
            termJson.put("child", "daily_time");
            termJson.put("type", "not_allow");
        }

        // Restores the saved state into the controls. A type other than the three known values
        // leaves every radio button unchecked, and any exception here is swallowed so the screen
        // still opens with whatever was filled so far.
        try {
            if(termJson.getString("type").equals("not_allow")){
                buttonNotAllow.setChecked(true);
            }else if(termJson.getString("type").equals("range_time")){
                buttonLimit.setChecked(true);
            }else if(termJson.getString("type").equals("not_time")){
                buttonNotLimit.setChecked(true);
            }
            edDay.setText(termJson.getString("early_day"));
            edEnd.setText(termJson.getString("end_each_class"));
            edStart.setText(termJson.getString("start_each_class"));

            tvStart.setText(termJson.getString("start_time"));
            tvEnd.setText(termJson.getString("end_time"));
        }catch (Exception e){ }

        // Applies visibility and labels for the restored type and child. This also sets tvChild's
        // text, which otherwise changes only when the picker reports a selection.
        initViewWithData(termJson);
    }

    /**
     * Built on first use and kept for later taps, so the list of labels below is filled only once.
     */
    private PickerWindow openCardSetPicker;
    ArrayList<String> openCardSetArray = new ArrayList<>();
    private void showOpenCardSetSelect() {

        if (openCardSetPicker == null) {
            openCardSetPicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {
                @Override
                public void onTextSelected(String text, int index) {

                    // Index 0 maps to daily_time, 1 to each_class and any other index to
                    // early_range. For example, picking the third label stores early_range and
                    // hides the end-time row on redraw.
                    if(index == 0){
                        termJson.put("child", "daily_time");
                    }else if(index == 1){
                        termJson.put("child", "each_class");
                    }else {
                        termJson.put("child", "early_range");
                    }

                    tvChild.setText(text);

                    initViewWithData(termJson);
                }
            });
            // Labels are added only while the picker is being created, so reopening does not
            // duplicate them. Their order must match the index mapping in onTextSelected.
            openCardSetArray.add("可预约时间段");
            openCardSetArray.add("开课前");
            openCardSetArray.add("提前时间点");
        }

        openCardSetPicker.showData(openCardSetArray);
    }

    DatePickDialog dialog;
    private void showTimeSelectior(final String type) {
        // An end time can only be picked once a start exists, because the chosen end is compared
        // against the start text.
        if(type.equals("end") && StringUtil.isEmpty(tvStart.getText().toString())){
            showMsg("请先输入开始时间");
            return;
        }
        // The dialog is configured once, for hour and minute selection only, and reused on later
        // taps.
        if(dialog == null){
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

        // The sure-listener is replaced on every call so that the captured type belongs to the row
        // that was tapped.
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if(type.equals("start")){
                    tvStart.setText(DateUtil.dateToStr(date, "HH:mm"));
                }else{
                    // Both times are formatted as HH:mm and compared by DateUtil.compareDate, and
                    // the end is written only when it returns true. For example, with a start of
                    // 09:00, picking 08:30 leaves tvEnd unchanged and shows a message.
                    if(DateUtil.compareDate(DateUtil.dateToStr(date, "HH:mm"), tvStart.getText().toString(), "HH:mm")){
                        tvEnd.setText(DateUtil.dateToStr(date, "HH:mm"));
                    }else{
                        showMsg("时间段：结束需大于开始");
                    }
                }

            }
        });



        //显示
        dialog.show();

    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);

        // Saving is the only action of the title's right text.
        requestEditPlaceConfig();
    }

    void initViewWithData(JSONObject termJson){
        // The condition panel appears only for range_time; the other two types show just a summary
        // message.
        layoutSub.setVisibility(termJson.getString("type").equals("range_time") ? View.VISIBLE : View.GONE);
        if(termJson.getString("type").equals("not_allow")){
            tvMsg.setText("不允许会员自主预约");
        }else if(termJson.getString("type").equals("not_time")){
            tvMsg.setText("不限制会员预约时间");
        }else if(termJson.getString("type").equals("range_time")){
            tvMsg.setText("按照条件限制会员预约");
            // These five rows are all made visible before the child branch hides some, so
            // switching child never leaves a row hidden by an earlier choice.
            rvDay.setVisibility(View.VISIBLE);
            layoutStart.setVisibility(View.VISIBLE);
            layoutEnd.setVisibility(View.VISIBLE);
            rv1.setVisibility(View.VISIBLE);
            rv2.setVisibility(View.VISIBLE);
            // daily_time hides rv1. each_class hides the day count and both time rows, leaving rv1
            // and rv2. early_range hides the end row and rv1.
            if(termJson.getString("child").equals("daily_time")){
                tvChild.setText("可预约时间段");
                rv1.setVisibility(View.GONE);
            }else if(termJson.getString("child").equals("each_class")){
                tvChild.setText("开课前");
                rvDay.setVisibility(View.GONE);
                layoutStart.setVisibility(View.GONE);
                layoutEnd.setVisibility(View.GONE);
            } else if(termJson.getString("child").equals("early_range")){
                tvChild.setText("提前时间点");
                layoutEnd.setVisibility(View.GONE);
                rv1.setVisibility(View.GONE);
            }

            // The start row is titled as a booking time point for early_range and as a daily start
            // time otherwise.
            tvStartTitle.setText(termJson.getString("child").equals("early_range") ? "开始预约时间点" : "每日开始时间");
        }
    }

    @Override
    public void onClick(View view) {
        // Each radio button writes its type, and the redraw keeps the panel in step with termJson.
        // The save check relies on buttonLimit being checked exactly when the type is range_time.
        if(view.getId() == R.id.button_not_allow){
            termJson.put("type", "not_allow");
        }else if(view.getId() == R.id.button_not_limit){
            termJson.put("type", "not_time");
        }else if(view.getId() == R.id.button_limit){
            termJson.put("type", "range_time");
        }
        initViewWithData(termJson);

    }

    private void requestEditPlaceConfig() {

        // Without a bean there is no configKey to save under, so nothing is sent.
        if (msgBean == null) {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("configKey", msgBean.configKey);
        map.put("status", "1");

        // Fields are checked only under the limit option, and only those the chosen child shows.
        // daily_time needs the day count, start, end and the minutes before class. each_class
        // needs only the minutes. early_range needs the day count, start and minutes. edStart is
        // never required.
        if(buttonLimit.isChecked()){
            if(termJson.getString("child").equals("daily_time")){
                if(StringUtil.isEmpty(edDay.getText().toString())){
                    showMsg("请输入提前预约天数");
                    return;
                }
                if(StringUtil.isEmpty(tvStart.getText().toString())){
                    showMsg("请选择每日开始时间");
                    return;
                }
                if(StringUtil.isEmpty(tvEnd.getText().toString())){
                    showMsg("请选择每日结束时间");
                    return;
                }
                if(StringUtil.isEmpty(edEnd.getText().toString())){
                    showMsg("开课前多少分钟停止预约");
                    return;
                }
            }else if(termJson.getString("child").equals("each_class")){
                if(StringUtil.isEmpty(edEnd.getText().toString())){
                    showMsg("开课前多少分钟停止预约");
                    return;
                }
            }else if(termJson.getString("child").equals("early_range")){

                if(StringUtil.isEmpty(edDay.getText().toString())){
                    showMsg("请输入提前预约天数");
                    return;
                }

                if(StringUtil.isEmpty(tvStart.getText().toString())){
                    showMsg("请选择开始预约时间点");
                    return;
                }
                if(StringUtil.isEmpty(edEnd.getText().toString())){
                    showMsg("开课前多少分钟停止预约");
                    return;
                }
            }
        }

        // The saved value is rebuilt from the current views with all seven keys, whatever their
        // visibility. Values left in hidden rows are saved as they stand, and any other keys from
        // the original configValue are dropped.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", termJson.getString("type"));
        jsonObject.put("child", termJson.getString("child"));
        jsonObject.put("early_day", edDay.getText().toString());
        jsonObject.put("start_time", tvStart.getText().toString());
        jsonObject.put("end_time", tvEnd.getText().toString());
        jsonObject.put("start_each_class", edStart.getText().toString());
        jsonObject.put("end_each_class", edEnd.getText().toString());
        map.put("configValue", jsonObject.toJSONString());

        NetTools.shared().post(this, "place.editPlaceConfigV2", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only a 200 retCode with retData closes the screen with RESULT_OK, which makes
                // BookSetActivity reload its list. Any other reply or a failure leaves the screen
                // open with no message from this code.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    BookGroupSetActivity.this.setResult(Activity.RESULT_OK);
                    BookGroupSetActivity.this.finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
