/*
 * Adds points to or deducts points from one member. The caller passes puserId and an isAdd flag;
 * the flag sets the title and prompt texts and the option code that is sent. The commit button
 * validates the typed amount, then posts placeUser.setUserPoint, and on a successful reply the
 * screen returns RESULT_OK to its caller and closes.
 */
package com.pritatec.art.module.home.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class ViperPointActivity extends BaseActivity {

    private String puserId;
    private EditText pointEdit;
    private EditText remarkEdit;
    /*
    true:增加
    false:减少
     */
    private boolean isAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_point);

        puserId = getIntent().getStringExtra("puserId");
        // A missing extra reads as false, so the screen defaults to deducting.
        isAdd = getIntent().getBooleanExtra("isAdd", false);

        initView();
    }

    private void initView() {
        initTitleLayout(isAdd ? "增加积分" : "扣减积分");
        ((TextView) findViewById(R.id.tip)).setText(isAdd ? "增加积分" : "扣减积分");

        pointEdit = (EditText) findViewById(R.id.ed_point);
        remarkEdit = (EditText) findViewById(R.id.ed_remark);
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserPoint();
            }
        });
    }

    private void setUserPoint() {
        String point = pointEdit.getText().toString();
        if (StringUtil.isEmpty(point)) {
            showMsg("请输入积分");
            return;
        }
        // Empty input and input that StringUtil.toInt turns into 0 are both rejected with a
        // message before any request is made.
        if (StringUtil.toInt(point) == 0) {
            showMsg("积分不能为0");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("operateUserId", MyApplication.getUserId_2());
        params.put("puserId", puserId);
        params.put("remark", remarkEdit.getText().toString());
        // option is "1" for adding and "2" for deducting. point is sent as the typed text rather
        // than the parsed number, so the direction of the change comes only from option.
        params.put("option", isAdd ? "1" : "2");
        params.put("point", point);

        NetTools.shared().post(ViperPointActivity.this, "placeUser.setUserPoint", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // RESULT_OK is set only when retCode is "200" and retData exists; any other reply
                // or a failure leaves the screen open so the user can submit again.
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }
}
