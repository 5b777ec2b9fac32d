/*
 * Edits a booking limit of the form num times per week or month, plus a day count, stored as JSON
 * with keys term, num and day. The switch starts from msgBean.status and shows or hides the
 * segment control and both input rows. The text watchers and the week/month buttons keep termJson
 * in step with the widgets, but the save request reads the widgets directly. Saving requires both
 * fields when the switch is on and then sends the rebuilt JSON with status "1"; when off it sends
 * status "0" with the original configValue, so edits made while off are dropped.
 */
package com.pritatec.art.module.home.systemSetting;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BookSetBean;
import com.pritatec.art.customview.FloatTextWatcher;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约设置 - 详情1
 * 开启后按周/月设置次数与天数
 * */

public class BookSetDetail1Activity extends BaseActivity implements View.OnClickListener {

    private TextView tvName;
    private SwitchCompat switchView;
    private RelativeLayout rvSegment;
    private EditText edValue1;
    private EditText edValue2;
    private TextView tvValue1;
    private TextView tvValue2;
    private RadioGroup group;
    private RadioButton buttonLeft;
    private RadioButton buttonRight;
    private RelativeLayout rv1;
    private RelativeLayout rv2;

    /**
     * Item being edited; status "1" means enabled, and its configValue is expected to be a JSON
     * object with term, num and day.
     */
    private BookSetBean.BookSetItemBean msgBean;

    /**
     * Mirror of the on-screen values, updated by the text watchers and the radio button clicks.
     */
    JSONObject termJson = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_set_detail1);
        msgBean = (BookSetBean.BookSetItemBean)getIntent().getSerializableExtra("bean");
        initTitleAndRightText(msgBean.label, "保存");
        initView();
    }

    void initView() {

        tvName = findViewById(R.id.tv_name);;
        switchView = findViewById(R.id.switch_view);
        tvValue1 = findViewById(R.id.tv_value1);
        edValue1 = findViewById(R.id.ed_value1);
        group = findViewById(R.id.group);
        buttonLeft = findViewById(R.id.button_book1_left);;
        buttonRight = findViewById(R.id.button_book1_right);;
        tvValue2 = findViewById(R.id.tv_value2);
        edValue2 = findViewById(R.id.ed_value2);
        rvSegment = findViewById(R.id.rv_segment);
        rv1 = findViewById(R.id.rv_1);
        rv2 = findViewById(R.id.rv_2);

        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                rvSegment.setVisibility(b ? View.VISIBLE : View.GONE);
                rv1.setVisibility(b ? View.VISIBLE : View.GONE);
                rv2.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        setText(R.id.tv_name, msgBean.label);
        switchView.setChecked(msgBean.status.equals("1"));
        // Visibility is also set directly because the change listener does not fire if the switch
        // starts off.
        rvSegment.setVisibility(msgBean.status.equals("1") ? View.VISIBLE : View.GONE);
        rv1.setVisibility(msgBean.status.equals("1") ? View.VISIBLE : View.GONE);
        rv2.setVisibility(msgBean.status.equals("1") ? View.VISIBLE : View.GONE);

        termJson = JSONObject.parseObject(msgBean.configValue);
        edValue1.setText(termJson.getString("num"));
        edValue2.setText(termJson.getString("day"));
        // Only "week" selects the left button; any other term, including "month", selects the
        // right one.
        if(termJson.getString("term").equals("week")) {
            buttonLeft.setChecked(true);
        }else {
            buttonRight.setChecked(true);
        }
        initViewWithData(termJson);


        // The watchers are attached after the initial setText calls, so filling the fields from
        // configValue does not write back into termJson.
        edValue1.addTextChangedListener(new FloatTextWatcher(1000, 0) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                termJson.put("num", edValue1.getText().toString());
                initViewWithData(termJson);
            }
        });
        edValue2.addTextChangedListener(new FloatTextWatcher(1000, 0) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                termJson.put("day", edValue2.getText().toString());
                initViewWithData(termJson);
            }
        });
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        requestEditPlaceConfig();
    }

    /**
     * Reads day and num from termJson; any exception there is printed and swallowed so the screen
     * keeps running.
     */
    void initViewWithData(JSONObject jsonData) {

        try {
            String day = termJson.getString("day");
            String num = termJson.getString("num");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        // The two radio buttons record the chosen period in termJson as "week" or "month"; any
        // other view id leaves term as it was.
        if(view.getId() == R.id.button_book1_left) {
            termJson.put("term", "week");
        }else if(view.getId() == R.id.button_book1_right){
            termJson.put("term", "month");
        }

        initViewWithData(termJson);
    }

    private void requestEditPlaceConfig() {

        if(msgBean == null) return;

        // Validation runs only when enabled; a disabled setting can be saved with empty fields
        // because the fields are not sent then.
        if(switchView.isChecked()) {
            if(StringUtil.isEmpty(edValue1.getText().toString()) || StringUtil.isEmpty(edValue2.getText().toString())) {
                showMsg("请输入数值");
                return;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("configKey", msgBean.configKey);
        if(switchView.isChecked()) {
            JSONObject jsonObject = new JSONObject();
            // The period comes from the left button's checked state at save time, not from
            // termJson.
            jsonObject.put("term", buttonLeft.isChecked() ? "week" : "month");
            jsonObject.put("num", edValue1.getText().toString());
            jsonObject.put("day", edValue2.getText().toString());
            params.put("configValue", jsonObject.toJSONString());
            params.put("status", "1");
        }else {
            params.put("status", "0");
            // The stored configValue is resent unchanged, so values typed while the switch is off
            // are discarded.
            params.put("configValue", msgBean.configValue);
        }

        NetTools.shared().post(this,
                "place.editPlaceConfigV2", params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onFailure(int errorId, String error_msg) {
                    }

                    @Override
                    public void onSuccess(int errorId, JSONObject obj) {
                        // The screen closes only on retCode "200" with retData present; otherwise
                        // it stays open.
                        if (obj.getString("retCode").equals("200")) {
                            if (obj.containsKey("retData")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                });
    }
}
