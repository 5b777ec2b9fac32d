/*
 * Edits the sign-in window setting, which is stored as a JSON string with the keys time (the
 * mode), minute and end. onCreate parses the item's configValue into termJson, falling back to
 * defaults, then fills the two number fields and the mode label. Choosing a mode in the picker
 * updates termJson's time and calls initViewWithData. That method shows only the inputs the mode
 * uses and rewrites the summary text. Saving checks the inputs the current mode needs and posts
 * the mode plus both field values, always with status 1, closing the screen on success.
 */
package com.pritatec.art.module.home.systemSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BookSetBean;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//签到时间段
public class BookSetSignActivity extends BaseActivity {

    private BookSetBean.BookSetItemBean msgBean;
    private TextView tvName, tvMsg;
    private SegmentedGroup segmentGroup;
    private RelativeLayout layoutChild, rv2, rv1;
    private TextView tvChild, tvValue1;
    private EditText edValue1, edValue2;
    /**
     * Working copy of the setting; its time key is the single source of the selected mode for the
     * picker, the summary and the save step.
     */
    JSONObject termJson = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_set_detail3);
        msgBean = (BookSetBean.BookSetItemBean) getIntent().getSerializableExtra("bean");
        initTitleAndRightText(msgBean.label, "保存");
        initView();
    }

    void initView() {
        layoutChild = (RelativeLayout) findViewById(R.id.layout_child);
        tvChild = (TextView) findViewById(R.id.tv_child);
        rv2 = (RelativeLayout) findViewById(R.id.rv_2);
        edValue2 = (MEditText) findViewById(R.id.ed_value2);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvValue1 = (TextView) findViewById(R.id.tv_value1);
        edValue1 = (EditText) findViewById(R.id.ed_value1);
        edValue2 = (EditText) findViewById(R.id.ed_value2);
        rv1 = (RelativeLayout) findViewById(R.id.rv_1);
        setText(R.id.tv_name, msgBean.label);
        rv1.setVisibility(msgBean.status.equals("1") ? View.VISIBLE : View.GONE);
        // A missing value, or one without "time", is replaced by an any_time default whose minute
        // and end are empty, so both fields start blank.
        if (StringUtil.isEmpty(msgBean.configValue) || !msgBean.configValue.contains("time")) {
            msgBean.configValue = "{\"minute\":\"\",\"time\":\"any_time\",\"end\":\"\"}";
        }


        // If parsing still fails, the fallback is any_time with minute and end set to "0".
        try {
            termJson = JSONObject.parseObject(msgBean.configValue);
        } catch (Exception e) {
            termJson = new JSONObject();
            termJson.put("time", "any_time");
            termJson.put("minute", "0");
            termJson.put("end", "0");
        }
        edValue1.setText(termJson.getString("minute"));
        edValue2.setText(termJson.getString("end"));
        // Maps the stored mode to its label; any unrecognised mode is shown as after class starts.
        if (termJson.getString("time").equals("any_time")) {
            tvChild.setText("当日随时");
        } else if (termJson.getString("time").equals("range_time")) {
            tvChild.setText("自定义");
        } else if (termJson.getString("time").equals("before_time")) {
            tvChild.setText("课程开始前");
        } else if (termJson.getString("time").equals("not_allow")) {
            tvChild.setText("不允许");
        } else {
            tvChild.setText("课程开始后");
        }
        initViewWithData(termJson);
        layoutChild.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                showOpenCardSetSelect();
            }
        });

    }

    private PickerWindow openCardSetPicker;
    ArrayList<String> openCardSetArray = new ArrayList<>();

    private void showOpenCardSetSelect() {

        // The picker and its option list are created once, so reopening it does not add the five
        // labels again.
        if (openCardSetPicker == null) {
            openCardSetPicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {

                @Override
                public void onTextSelected(String text, int position) {
                    // Positions follow the order of openCardSetArray below: 0 not allowed, 1 any
                    // time that day, 2 custom, 3 before class starts, 4 after class starts.
                    if (position == 0) {
                        termJson.put("time", "not_allow");
                    } else if (position == 1) {
                        termJson.put("time", "any_time");
                    } else if (position == 2) {
                        termJson.put("time", "range_time");
                    } else if (position == 3) {
                        termJson.put("time", "before_time");
                    } else {
                        termJson.put("time", "after_time");
                    }
                    tvChild.setText(text);
                    initViewWithData(termJson);
                }
            });
            openCardSetArray.add("不允许");
            openCardSetArray.add("当日随时");
            openCardSetArray.add("自定义");
            openCardSetArray.add("课程开始前");
            openCardSetArray.add("课程开始后");
        }

        openCardSetPicker.showData(openCardSetArray);
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        requestEditPlaceConfig();
    }

    /**
     * Reads the mode from the termJson field, not from the parameter. rv1 holds the
     * minutes-before-start field and rv2 the minutes-after field; both are hidden first, then
     * shown again as the mode requires.
     */
    void initViewWithData(JSONObject jsonData) {
        rv1.setVisibility(View.GONE);
        rv2.setVisibility(View.GONE);
        if (termJson.getString("time").equals("not_allow")) {
            tvMsg.setText("不允许");
        } else if (termJson.getString("time").equals("any_time")) {
            tvMsg.setText("上课当日随时可以签到");
        } else if (termJson.getString("time").equals("range_time")) {
            rv1.setVisibility(View.VISIBLE);
            rv2.setVisibility(View.VISIBLE);
            // For example, minute 10 and end 15 reads as sign-in from 10 minutes before the class
            // starts until 15 minutes after it ends. The numbers are taken from the fields at the
            // moment of the call.
            tvMsg.setText("签到时间：从课程开始前"
                    + edValue1.getText().toString()
                    + "分钟，截止课程结束后"
                    + edValue2.getText().toString()
                    + "分钟");
        } else if (termJson.getString("time").equals("before_time")) {
            rv1.setVisibility(View.VISIBLE);
            tvMsg.setText("签到时间：从课程开始前"
                    + edValue1.getText().toString()
                    + "分钟，截止课程开始");
        } else {
            // Reached for after_time and for any unrecognised mode, showing only the end field.
            rv2.setVisibility(View.VISIBLE);
            tvMsg.setText("签到时间：从课程结束开始截止"
                    + edValue2.getText().toString()
                    + "分钟");
        }
    }

    private void requestEditPlaceConfig() {
        if (msgBean == null) {
            return;
        }

        // Minutes before start are required only for range_time and before_time, and the end
        // minutes only for range_time and after_time. Other modes save whatever the fields hold,
        // even blanks.
        if (StringUtil.isEmpty(edValue1.getText().toString())
                && (termJson.getString("time").equals("range_time")
                || termJson.getString("time").equals("before_time"))) {
            showMsg("请输入数值");
            return;
        }

        if (StringUtil.isEmpty(edValue2.getText().toString())
                && (termJson.getString("time").equals("range_time")
                || termJson.getString("time").equals("after_time"))) {
            showMsg("请输入数值");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("configKey", msgBean.configKey);
        // Both field values are sent in every mode, so a hidden field's old number stays in the
        // saved JSON.
        JSONObject object = new JSONObject();
        object.put("time", termJson.getString("time"));
        object.put("minute", edValue1.getText().toString());
        object.put("end", edValue2.getText().toString());
        map.put("configValue", object.toJSONString());
        // Status is always 1 here; this screen offers no way to disable the setting.
        map.put("status", "1");


        NetTools.shared().post(this, "place.editPlaceConfigV2", map, null, true, new FastResponseHandler() {
            @Override public void onSuccess(int statusCode, JSONObject response) {
                // Finishes with RESULT_OK only when retCode is "200" and retData is present.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override public void onFailure(int statusCode, String error_msg) {

            }
        });
    }


}
