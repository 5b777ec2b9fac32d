/*
 * Screen for creating a label from one text field. The save text in the title bar triggers
 * onRightTextClick, which calls addVipTag. addVipTag posts the typed name to place.addLabel. When
 * the reply is accepted, it hands RESULT_OK back to the screen that opened it and closes.
 */
package com.pritatec.art.module.home.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class AddVipTagActivity extends BaseActivity {
    private EditText edTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vip_tag);
        edTag = findViewById(R.id.ed_tag);
        // The right-hand text set here is the save control that onRightTextClick handles.
        initTitleAndRightText("新增标签", "保存");
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        addVipTag();

    }

    private void addVipTag() {
        String tag = edTag.getText().toString();
        // Empty input stops here with a prompt, so no request is sent.
        if (StringUtil.isEmpty(tag)) {
            showMsg("请输入标签");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("labelName", tag);

        NetTools.shared().post(this, "place.addLabel", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseJson) {
                // The screen closes only when retCode is "200" and retData is present. Any other
                // reply leaves it open with the typed text still in place.
                if (responseJson.getString("retCode").equals("200")) {
                    if (responseJson.containsKey("retData")) {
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
