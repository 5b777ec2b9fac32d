/*
 * Edits three timetable display settings: whether to show a logo, a title and a remark. On create
 * it loads them from place.getPlaceConfigListV2, filtered by configType "time_table". The first
 * returned entry's configValue is parsed as JSON and written into the switch and the two text
 * fields. The save button turns the current inputs back into a JSON string and posts it to
 * place.editPlaceConfigV2 under configKey "time_table_export". When the server answers with
 * retCode "200", the screen returns RESULT_OK and closes. A watcher on the remark field keeps a
 * character counter up to date.
 */
package com.pritatec.art.module.home.schedule;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.PlaceCofigBean;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

/*
* 编辑课程表
* */
public class ScheduleMsgActivity extends BaseActivity {

    private SwitchCompat switchView;
    private MEditText edTitle;
    private MEditText edRemark;
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_msg);
        initTitleLayout("课程表编辑");
        initView();
        getPlaceScheduleConfig();
    }

    //获取课程表编辑内容
    private void getPlaceScheduleConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("configType", "time_table");
        NetTools.shared().post(this, "place.getPlaceConfigListV2", params, null, true,
                new FastResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject result) {
                        String retCode = result.getString("retCode");
                        // retCode is compared as a string. Any other code leaves the fields at
                        // their layout defaults without a message.
                        if (retCode.equals("200")) {
                            try {
                                // Only the first config entry is used. An empty list throws and is
                                // handled by the catch below.
                                String content = JSONObject.parseArray(result.getString("retData"), PlaceCofigBean.class).get(0).configValue;
                                JSONObject jsonObject = JSONObject.parseObject(content);
                                // The fields are filled in order. An exception part way through
                                // stops the filling, so later fields stay as they were. One
                                // example is a missing show_logo value, which cannot unbox to the
                                // primitive that setChecked takes.
                                switchView.setChecked(jsonObject.getBoolean("show_logo"));
                                edTitle.setText(jsonObject.getString("title_name"));
                                edRemark.setText(jsonObject.getString("remark"));
                            } catch (Exception e) {
                                LogUtils.d("app course_display 异常");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        endRefresh();
                    }
                });
    }


    public void requestEditCourseConfig() {
        // Uses the same three JSON keys that getPlaceScheduleConfig reads, so a saved value can be
        // read back into the same field.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("show_logo", switchView.isChecked());
        jsonObject.put("title_name", edTitle.getText().toString());
        jsonObject.put("remark", edRemark.getText().toString());

        Map<String, String> params = new HashMap<>();
        params.put("configKey", "time_table_export");
        params.put("status", "1");
        // configValue is sent as one serialized JSON string inside the form parameters, not as
        // separate parameters.
        params.put("configValue", jsonObject.toJSONString());
        NetTools.shared().post(this, "place.editPlaceConfigV2", params, null, true,
                new FastResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject result) {
                        String retCode = result.getString("retCode");
                        // Any retCode other than "200", and any network failure, leaves the screen
                        // open with the user's input still in place.
                        if (retCode.equals("200")) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });

    }

    private void initView() {
        switchView = (SwitchCompat) findViewById(R.id.switch_view);
        edTitle = (MEditText) findViewById(R.id.ed_title);
        edRemark = (MEditText) findViewById(R.id.ed_remark);
        countText = (TextView) findViewById(R.id.tv_count);

        edRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole text after each edit, so 25 characters shows "25/180". This
                // code only displays the 180; it does not cut the text at that length.
                countText.setText(edRemark.getText().toString().length()+"/180");
            }
        });
        // Saving happens only through this button. Leaving the screen any other way sends nothing.
        findViewById(R.id.btnSave).setOnClickListener(view-> {requestEditCourseConfig();  });

    }
}
