/*
 * Lets the signed-in staff member view and save the push-message setting. On creation it binds the
 * switch, sets a title with a save action, then posts a detail request keyed by the stored user id
 * whose reply presets the switch. Pressing save posts the switch state as "1" or "0" and closes
 * the screen when the reply's retCode is "200". The two requests don't wait for each other, so
 * saving before the detail arrives sends whatever the switch shows at that moment.
 */
package com.pritatec.art.module.mine;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandPointBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class AppPushSetActivity extends BaseActivity {

    private SwitchCompat switchPush;

    BrandPointBean pointBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_set);

        // The switch must be bound before the detail request, because its success callback writes
        // to switchPush.
        initView();

        initTitleAndRightText("App推送消息", "保存");

        requestStaffDetail();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        changePush();
    }

    private void changePush(){

        Map<String, String> map = new HashMap<>();

        // Only the checked state is sent; the server reads "1" as on and "0" as off.
        map.put("isPushMsg", switchPush.isChecked() ? "1":"0");

        NetTools.shared().post(this, "placeStaff.changePushMsg", map, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                // Called on both outcomes so the loading state started by this request is cleared
                // even when the save fails or returns another code.
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    goPop();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    private void requestStaffDetail(){

        Map<String, String> map = new HashMap<>();

        // The staff record is looked up by the stored second user id, not by anything on this
        // screen.
        map.put("employeId", MyApplication.getUserId_2());

        NetTools.shared().post(this, "placeStaff.getPlaceStaffDetail", map, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                if (response.getString("retCode").equals("200")) {
                    StaffBean bean = JSON.parseObject(response.getString("retData"), StaffBean.class);

                    // An empty or absent isPushMsg leaves the switch at its layout default; any
                    // non-empty value other than "1" turns it off.
                    if(StringUtil.isNotEmpty(bean.isPushMsg)){
                        switchPush.setChecked(bean.isPushMsg.equals("1")?true:false);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    private void initView(){
        switchPush = (SwitchCompat)findViewById(R.id.switch_push);
    }
}
