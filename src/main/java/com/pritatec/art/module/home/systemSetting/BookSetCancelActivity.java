/*
 * Edits one booking setting that controls cancellation: the item bean from the "bean" extra
 * supplies a label, a config key and a JSON configValue, which is parsed into termJson with a type
 * and a start_time in minutes. The switch maps to type "range_time" when on and "not_allow" when
 * off, and the minutes field is shown only while the switch is on. Tapping the right title text
 * posts the rebuilt JSON to place.editPlaceConfigV2 and, on an accepted reply, returns RESULT_OK
 * to the caller and closes.
 */
package com.pritatec.art.module.home.systemSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.BookSetBean;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约设置 - 取消设置
 * 开启后可设置截止课程开始前的分钟数
 * */

public class BookSetCancelActivity extends BaseActivity {

    private SwitchCompat switchCompat;
    private EditText valueEdit;
    private TextView valueText;
    private LinearLayout lyMsg;
    private View bottomLayout;

    /**
     * Item being edited; it is read in onCreate before initView, which needs its label and
     * configValue.
     */
    private BookSetBean.BookSetItemBean msgBean;
    /**
     * Working copy of the parsed configValue, used only to fill the screen; saving builds a fresh
     * object from the widgets instead.
     */
    JSONObject termJson = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_item_set);
        msgBean = (BookSetBean.BookSetItemBean)getIntent().getSerializableExtra("bean");

        initView();
    }

    private void initView() {
        initTitleAndRightText(msgBean.label, "保存");
        lyMsg = findViewById(R.id.ly_msg);
        switchCompat = findViewById(R.id.switch_view);
        valueEdit = findViewById(R.id.ed_value1);
        bottomLayout = findViewById(R.id.layout_bottom);
        valueText = findViewById(R.id.tv_value1);

        // Any exception while parsing or reading configValue, for example text that is not a JSON
        // object, falls back to type not_allow and start_time "0".
        try {
            termJson = JSONObject.parseObject(msgBean.configValue);
            if(StringUtil.isEmpty(termJson.getString("type")))  termJson.put("type", "not_allow");
            // Only a null start_time is replaced; an empty string is kept and shown as it is.
            if(termJson.getString("start_time") == null)  termJson.put("start_time", "0");
        }catch (Exception e) {
            termJson = new JSONObject();
            termJson.put("type", "not_allow");
            termJson.put("start_time", "0");
        }

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bottomLayout.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        // The change listener fires only when the checked state actually changes, so the explicit
        // visibility call below covers the case where the switch stays off.
        switchCompat.setChecked(termJson.getString("type").equals("range_time"));
        setText(R.id.tv_name, "开启");
        valueText.setText("截止课程开始前 (分)");
        bottomLayout.setVisibility(termJson.getString("type").equals("range_time") ? View.VISIBLE : View.GONE);
        valueEdit.setText(termJson.getString("start_time"));
        lyMsg.setVisibility(View.GONE);
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        editPlaceConfig();
    }

    private void editPlaceConfig() {

        if(msgBean == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("configKey", msgBean.configKey);
        if(switchCompat.isChecked()) {
            // An empty minutes field is written back as "0" before it is read, so an enabled rule
            // is never saved with a blank start_time.
            if(StringUtil.isEmpty(valueEdit.getText().toString())) {
                valueEdit.setText("0");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "range_time");
            jsonObject.put("start_time", valueEdit.getText().toString());
            params.put("configValue", jsonObject.toJSONString());
        }else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "not_allow");
            jsonObject.put("start_time", valueEdit.getText().toString());
            params.put("configValue", jsonObject.toJSONString());
        }
        // Status is always "1" on this screen; on and off are carried by the type field instead.
        params.put("status", "1");

        NetTools.shared().post(this,
                "place.editPlaceConfigV2", params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onFailure(int errorId, String error_msg) {
                    }

                    @Override
                    public void onSuccess(int errorId, JSONObject obj) {
                        // The screen closes only when retCode is "200" and retData is present; any
                        // other reply leaves it open with the edits intact.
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
