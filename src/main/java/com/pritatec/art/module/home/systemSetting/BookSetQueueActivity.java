/*
 * Edits a booking queue setting stored as JSON with the keys limit_num and cancel_min. The switch
 * starts from msgBean.status and shows or hides the two input rows; initViewWithData fills both
 * fields from termJson once it is parsed from configValue. Saving always sends both typed values
 * and sets status to "1" or "0" from the switch, so the numbers are kept when the setting is
 * turned off. An accepted reply from place.editPlaceConfigV2 sets RESULT_OK and closes the screen.
 */
package com.pritatec.art.module.home.systemSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.BookSetBean;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约设置 - 排队设置
 * 开启后可设置人数上限与取消分钟数
 * */

public class BookSetQueueActivity extends BaseActivity implements View.OnClickListener {

    private SwitchCompat switchView;
    private RelativeLayout rvSegment;
    private EditText edValue1;
    private EditText edValue2;
    private RadioButton buttonLeft;
    private RadioButton buttonRight;
    private RelativeLayout rv1;
    private RelativeLayout rv2;

    /**
     * Item being edited; status "1" means the queue rule is on.
     */
    private BookSetBean.BookSetItemBean msgBean;

    JSONObject termJson = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_set_detail2);
        msgBean = (BookSetBean.BookSetItemBean)getIntent().getSerializableExtra("bean");
        initTitleAndRightText(msgBean.label, "保存");
        initView();
    }

    void initView() {

        switchView = findViewById(R.id.switch_view);
        edValue1 = findViewById(R.id.ed_value1);
        edValue2 = findViewById(R.id.ed_value2);
        rv1 = findViewById(R.id.rv_1);
        rv2 = findViewById(R.id.rv_2);


        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                rv1.setVisibility(b ? View.VISIBLE : View.GONE);
                rv2.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        switchView.setChecked(msgBean.status.equals("1"));
        // Rows are shown or hidden directly because the switch listener does not fire when the
        // switch starts off.
        rv1.setVisibility(msgBean.status.equals("1") ? View.VISIBLE : View.GONE);
        rv2.setVisibility(msgBean.status.equals("1") ? View.VISIBLE : View.GONE);

        termJson = JSONObject.parseObject(msgBean.configValue);
        // This value is replaced right away by initViewWithData, which sets the first field from
        // limit_num.
        edValue1.setText(termJson.getString("num"));
        initViewWithData(termJson);
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        requestEditPlaceConfig();
    }

    /**
     * Fills the first field from limit_num and the second from cancel_min in termJson; an
     * exception is printed and the fields keep whatever they already held.
     */
    void initViewWithData(JSONObject jsonData) {

        try {
            edValue1.setText(termJson.getString("limit_num"));
            edValue2.setText(termJson.getString("cancel_min"));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

    }

    private void requestEditPlaceConfig() {

        if(msgBean == null) return;

        Map<String, String> params = new HashMap<>();
        params.put("configKey", msgBean.configKey);

        // Both branches build the same JSON from the two fields; only status differs, so switching
        // off keeps the entered numbers for next time.
        if(switchView.isChecked()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("limit_num", edValue1.getText().toString());
            jsonObject.put("cancel_min", edValue2.getText().toString());
            params.put("configValue", jsonObject.toJSONString());
            params.put("status", "1");
        }else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("limit_num", edValue1.getText().toString());
            jsonObject.put("cancel_min", edValue2.getText().toString());
            params.put("configValue", jsonObject.toJSONString());
            params.put("status", "0");
        }

        NetTools.shared().post(this,
                "place.editPlaceConfigV2", params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onFailure(int errorId, String error_msg) {
                    }

                    @Override
                    public void onSuccess(int errorId, JSONObject obj) {
                        // Closes only when retCode is "200" and retData is present; any other
                        // reply leaves the screen open.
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
