/*
 * Edits one reminder setting that arrives as the "bean" intent extra. A switch sets its status.
 * Unless the item's type is "single_status", an input holds its config value, and that input is
 * shown only while the switch is on. Every edit to the input is copied into the bean as it is
 * typed. Tapping the right title text posts the key, the status and, when required, the value. On
 * a 200 reply that carries retData, the screen returns RESULT_OK and closes.
 */
package com.pritatec.art.module.home.systemSetting;

import android.os.Bundle;
import android.text.Editable;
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
import com.pritatec.art.customview.FloatTextWatcher;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class RemindItemSetActivity extends BaseActivity {


    /**
     * The item being edited. It is set in onCreate before initView runs, and initView dereferences
     * it without a null check.
     */
    private BookSetBean.BookSetItemBean msgBean;
    private SwitchCompat switchCompat;
    private EditText valueEdit;
    private View bottomLayout;
    private TextView valueText;
    private LinearLayout lyMsg;
    private TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_item_set);

        // The launching screen must put a serializable item under "bean". Without it, initView
        // fails on the first field access.
        msgBean = (BookSetBean.BookSetItemBean) getIntent().getSerializableExtra("bean");
        initView();
    }

    private void initView() {
        initTitleAndRightText(msgBean.label, "保存");
        switchCompat = findViewById(R.id.switch_view);
        valueEdit = findViewById(R.id.ed_value1);
        bottomLayout = findViewById(R.id.layout_bottom);
        valueText = findViewById(R.id.tv_value1);
        lyMsg = findViewById(R.id.ly_msg);
        tvMsg = findViewById(R.id.tv_msg);


        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Items of type single_status have no value field, so toggling the switch must not
                // reveal the bottom layout.
                if (msgBean.type.equals("single_status")) {
                    return;
                }
                bottomLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // The listener is already attached, so this call fires it whenever the state actually
        // changes. The explicit visibility set below decides the final state either way.
        switchCompat.setChecked(msgBean.status.equals("1"));
        String text = "开启";
        // The watcher's own afterTextChanged runs first. The field's text is then copied into the
        // bean, so configValue follows every edit, including the setText further down.
        valueEdit.addTextChangedListener(new FloatTextWatcher(1000, 0) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                msgBean.configValue = valueEdit.getText().toString();
            }
        });

        // For single_status items the label becomes the row name and the value area stays hidden.
        // Otherwise the row gets the fixed enable text, and the label captions the value input.
        if (msgBean.type.equals("single_status")) {
            bottomLayout.setVisibility(View.GONE);
            setText(R.id.tv_name, msgBean.label);
        } else {
            setText(R.id.tv_name, text);
            bottomLayout.setVisibility(msgBean.status.equals("1") ? View.VISIBLE : View.GONE);
            valueEdit.setText(msgBean.configValue);
            valueText.setText(msgBean.label);
        }

        // The description row appears only when desp is non-empty and is hidden otherwise.
        if (StringUtil.isNotEmpty(msgBean.desp)) {
            lyMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msgBean.desp);
        } else {
            lyMsg.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        editPlaceConfig();
    }

    private void editPlaceConfig() {
        if (msgBean == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("configKey", msgBean.configKey);
        // A value is required and sent only for items that are not single_status and are switched
        // on. An empty value there stops the save with a prompt. For example, with the switch off,
        // the map holds only configKey and status "0".
        if (!msgBean.type.equals("single_status") && switchCompat.isChecked()) {
            if (StringUtil.isEmpty(valueEdit.getText().toString())) {
                showMsg("请输入");
                return;
            }
            map.put("configValue", valueEdit.getText().toString());
        }
        map.put("status", switchCompat.isChecked() ? "1" : "0");

        // The screen closes only when retCode is "200" and retData is present. Any other reply,
        // and any failure, leaves it open without a message.
        NetTools.shared().post(this, "place.editPlaceConfigV2", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, final JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        // RESULT_OK tells the caller that something was saved.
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
