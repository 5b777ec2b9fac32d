/*
 * Lets a shop rename its three course menus (group, small class and coach) and switch each one on
 * or off; all three are stored on the server as one JSON config value. On open, getPlaceConfig
 * fetches the course_display config, keeps its parsed value in placeConfigJson, and fills the name
 * fields and switches from it. Each switch shows or hides its own name row. Saving first validates
 * the inputs, then writes the names and "1"/"0" statuses back into that same JSON object, so any
 * other keys it holds are sent back unchanged. It posts the result under the key
 * course_display_modes, and success returns to MainActivity.
 */
package com.pritatec.art.module.home.courseManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.PlaceCofigBean;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义课程
 * 写死主键：course_display_modes
 */
public class CourseConfigActivity extends BaseActivity {

    private SwitchCompat switchGroup;
    private LinearLayout layoutGroup;
    private EditText edGroupName;
    private SwitchCompat switchSmall;
    private LinearLayout layoutSmall;
    private EditText edSmallName;
    private SwitchCompat switchPrivate;
    private LinearLayout layoutCoach;
    private EditText edPrivateName;

    /**
     * Starts as an empty object, so a save attempted before a successful load fails the section
     * check in requestEditCourseConfig instead of posting an empty config.
     */
    JSONObject placeConfigJson = new JSONObject(); //JSON配置对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_config);
        initView();
        initTitleAndRightText("自定义课程菜单", "保存");
        getPlaceConfig();
    }

    private void initView() {

        switchGroup = findViewById(R.id.switch_group);
        layoutGroup = findViewById(R.id.layout_group);
        edGroupName = findViewById(R.id.ed_group_name);
        switchSmall = findViewById(R.id.switch_small);
        layoutSmall = findViewById(R.id.layout_small);
        edSmallName = findViewById(R.id.ed_small_name);
        switchPrivate = findViewById(R.id.switch_private);
        layoutCoach = findViewById(R.id.layout_coach);
        edPrivateName = findViewById(R.id.ed_private_name);

        // getPlaceConfig changes the switches in code, so these listeners also bring the name rows
        // in line with the loaded statuses whenever a loaded status differs from the switch's
        // current state.
        switchGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layoutGroup.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        switchSmall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layoutSmall.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        switchPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layoutCoach.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        requestEditCourseConfig();
    }

    private void getPlaceConfig() {
        Map<String, String> map = new HashMap<>();
        map.put("configType", "course_display");
        NetTools.shared().post(this, "place.getPlaceConfigListV2", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // A retCode other than "200" leaves the fields and placeConfigJson untouched.
                if (response.getString("retCode").equals("200")) {

                    try {
                        // Only the first entry of retData is used; an empty array throws and lands
                        // in the catch below.
                        PlaceCofigBean bean = JSONObject.parseArray(response.getString("retData"), PlaceCofigBean.class).get(0);
                        // placeConfigJson is replaced before the fields are read, so if a later
                        // step throws, the new object is kept even though some fields or switches
                        // were not updated.
                        placeConfigJson = JSONObject.parseObject(bean.configValue);

                        edGroupName.setText(placeConfigJson.getJSONObject("group").getString("name"));
                        edPrivateName.setText(placeConfigJson.getJSONObject("coach").getString("name"));
                        edSmallName.setText(placeConfigJson.getJSONObject("small").getString("name"));

                        // Only the status "1" turns a switch on, and any other non-null value
                        // turns it off; a missing status throws into the catch.
                        if (placeConfigJson.getJSONObject("group").getString("status").equals("1")) {
                            switchGroup.setChecked(true);
                        } else {
                            switchGroup.setChecked(false);
                        }
                        if (placeConfigJson.getJSONObject("small").getString("status").equals("1")) {
                            switchSmall.setChecked(true);
                        } else {
                            switchSmall.setChecked(false);
                        }
                        if (placeConfigJson.getJSONObject("coach").getString("status").equals("1")) {
                            switchPrivate.setChecked(true);
                        } else {
                            switchPrivate.setChecked(false);
                        }
                    } catch (Exception e) {
                        // Any failure here, such as a missing group, coach or small section, is
                        // only logged, and the screen keeps whatever was filled in before the
                        // failure.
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

        // For a non-VIP shop, a prompt is shown and nothing is validated or sent.
        if (MyApplication.isVipShop() == false) {
            MyApplication.app.showVipMsg("自定义课程菜单");
            return;
        }

        // At least one menu must stay enabled, and each enabled menu needs a non-empty name; the
        // checks run in this order and stop at the first failure.
        if (!switchGroup.isChecked() && !switchPrivate.isChecked() && !switchSmall.isChecked()) {
            showMsg("至少开启一项");
            return;
        }

        if (switchGroup.isChecked() && StringUtil.isEmpty(edGroupName.getText().toString())) {
            showMsg("请设置团课自定义名称");
            return;
        }

        if (switchPrivate.isChecked() && StringUtil.isEmpty(edPrivateName.getText().toString())) {
            showMsg("请设置私教自定义名称");
            return;
        }

        if (switchSmall.isChecked() && StringUtil.isEmpty(edSmallName.getText().toString())) {
            showMsg("请设置小班课自定义名称");
            return;
        }

        // Catches a config that never loaded or lacks one of the three sections, since the writes
        // below would otherwise fail on a missing section.
        if (placeConfigJson == null || placeConfigJson.getJSONObject("group") == null
                || placeConfigJson.getJSONObject("coach") == null || placeConfigJson.getJSONObject("small") == null) {
            showMsg("配置加载失败，请稍后重试");
            return;
        }

        // Names are written for all three sections, including disabled ones, so the text of a
        // hidden row is still saved.
        placeConfigJson.getJSONObject("group").put("name", edGroupName.getText().toString());
        placeConfigJson.getJSONObject("coach").put("name", edPrivateName.getText().toString());
        placeConfigJson.getJSONObject("small").put("name", edSmallName.getText().toString());

        if (switchGroup.isChecked()) {
            placeConfigJson.getJSONObject("group").put("status", "1");
        } else {
            placeConfigJson.getJSONObject("group").put("status", "0");
        }

        if (switchPrivate.isChecked()) {
            placeConfigJson.getJSONObject("coach").put("status", "1");
        } else {
            placeConfigJson.getJSONObject("coach").put("status", "0");
        }

        if (switchSmall.isChecked()) {
            placeConfigJson.getJSONObject("small").put("status", "1");
        } else {
            placeConfigJson.getJSONObject("small").put("status", "0");
        }

        Map<String, String> map = new HashMap<>();
        // The save uses the key course_display_modes, while the load asks for the configType
        // course_display; the whole updated JSON is sent as one string.
        map.put("configKey", "course_display_modes");
        map.put("status", "1");
        map.put("configValue", placeConfigJson.toJSONString());

        NetTools.shared().post(this, "place.editPlaceConfigV2", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    Intent intent = new Intent(CourseConfigActivity.this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes every activity above an existing
                    // MainActivity in the task, this one included, so the user lands back on the
                    // main screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    CourseConfigActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
