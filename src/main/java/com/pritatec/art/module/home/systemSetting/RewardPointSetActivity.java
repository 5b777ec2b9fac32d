/*
 * Edits the weekly reward setting stored under config key "user_practice_reward". The setting is
 * an on/off status plus a JSON config value with "week_num" and "point" fields. On create,
 * getPoint loads it into the switch and two inputs. The right title text runs setPoint, which
 * posts the status and the rebuilt JSON. The placeConfigJson field carries the loaded object from
 * load to save, so other keys it held are sent back unchanged.
 */
package com.pritatec.art.module.home.systemSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.PlaceCofigBean;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

//周奖励积分设置
public class RewardPointSetActivity extends BaseActivity implements MEditText.OnTextChangedListener {
    private LinearLayout layoutContent;
    private SwitchCompat switchPoint;
    private MEditText edCount;
    private MEditText edPoint;
    /**
     * Starts as an empty object so a save still builds a valid value if the load failed. A
     * successful load replaces it with the parsed config value.
     */
    JSONObject placeConfigJson = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_reword);
        // The views must be looked up before getPoint, because its callback writes into them.
        initView();
        initTitleAndRightText("周奖励设置","保存");
        getPoint();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        setPoint();
    }

    private void getPoint() {
        Map<String, String> map = new HashMap<>();
        map.put("configKey", "user_practice_reward");

        NetTools.shared().post(this, "place.getPlaceConfigListV2", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, final JSONObject response) {
                try {
                    // Only the first element of retData is used. A missing retData, an empty array
                    // or malformed JSON throws here and is caught below, leaving the views as they
                    // were.
                    PlaceCofigBean placeCofigBean = JSONObject.parseArray(response.getString("retData"), PlaceCofigBean.class).get(0);
                    placeConfigJson = JSONObject.parseObject(placeCofigBean.configValue);
                    // A null or blank configValue parses to null. The field is reset to an empty
                    // object so the put calls in setPoint still work.
                    if (placeConfigJson == null) {
                        placeConfigJson = new JSONObject();
                    }

                    // Visibility is set directly as well as through the switch, because setChecked
                    // fires the listener only when the state changes.
                    layoutContent.setVisibility(placeCofigBean.status.equals("1") ? View.VISIBLE : View.GONE);

                    switchPoint.setChecked(placeCofigBean.status.equals("1"));

                    // A missing key yields null, which leaves the input empty.
                    edCount.setText(placeConfigJson.getString("week_num"));
                    edPoint.setText(placeConfigJson.getString("point"));

                } catch (Exception e) {
                    LogUtils.d("app course_display 异常");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    private void setPoint() {
        Map<String, String> map = new HashMap<>();

        // Both inputs are required only when the switch is on. When it is off, their current text,
        // possibly empty, is still saved with status "0".
        if (switchPoint.isChecked()) {
            if (StringUtil.isEmpty(edCount.getText().toString())) {
                showMsg("请输入必填内容");
                return;
            }
            if (StringUtil.isEmpty(edPoint.getText().toString())) {
                showMsg("请输入必填内容");
                return;
            }
            map.put("status", "1");
        } else {
            map.put("status", "0");
        }


        // Writes into the loaded object, so any other keys survive. For example, with "week_num"
        // loaded as "3" and the input changed to 4, the posted value holds "week_num" "4" and the
        // untouched "point". Values are stored as strings.
        placeConfigJson.put("week_num", edCount.getText().toString());
        placeConfigJson.put("point", edPoint.getText().toString());

        map.put("configKey", "user_practice_reward");
        map.put("configValue", placeConfigJson.toJSONString());

        NetTools.shared().post(this, "place.editPlaceConfigV2", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, final JSONObject response) {
                endRefresh();
                // The screen closes only on retCode "200" with retData. No result code is set for
                // the caller.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }


    private void initView() {
        layoutContent = findViewById(R.id.layout_content);
        switchPoint = findViewById(R.id.switch_point);
        edCount = findViewById(R.id.ed_count);
        edPoint = findViewById(R.id.ed_point);

        switchPoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layoutContent.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    public void onTextChanged(EditText editText, String beforeStr, String afterStr) {

    }

}
