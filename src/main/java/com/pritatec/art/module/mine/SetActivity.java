/*
 * Settings screen that turns each row into an action: navigation to other screens, a benefit
 * popup, a privacy page, logout, and account deletion. Account deletion runs as a chain of steps:
 * the row click, a confirmation dialog, an SMS code sent to the staff's mobile, a dialog to enter
 * that code, and a disable request. Logout runs only when that request succeeds. Every row depends
 * on the StaffBean passed in the intent; without it, no row listeners are set.
 */
package com.pritatec.art.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.BenefitView;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.login.ForgotPwdActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.Map;

public class SetActivity extends BaseActivity {
    private RelativeLayout layout0;
    private RelativeLayout layout1;
    private RelativeLayout layout2;
    private RelativeLayout layout3;
    private RelativeLayout layout4;
    private RelativeLayout layout5;
    private RelativeLayout layout6;
    private RelativeLayout layoutLogout;
    /**
     * The default instance is replaced in onCreate by the intent extra "staff", which may be null.
     */
    StaffBean displayStaff = new StaffBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
        setContentView(R.layout.activity_set);
        displayStaff = (StaffBean) getIntent().getSerializableExtra("staff");
        // Returning here leaves every row without a listener, so the screen shows only the alert.
        if (displayStaff == null) {
            showAlert("staff 获取失败");
            return;
        }

        layout0 = findViewById(R.id.layout_0);
        layout1 = findViewById(R.id.layout_1);
        layout2 = findViewById(R.id.layout_2);
        layout3 = findViewById(R.id.layout_3);
        layout4 = findViewById(R.id.layout_4);
        layout5 = findViewById(R.id.layout_5);
        layout6 = findViewById(R.id.layout_6);
        layoutLogout = findViewById(R.id.layout_logout);
        initTitleLayout("设置");
        layout0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, AppPushSetActivity.class);
                pushNext(intent);

            }
        });
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, ForgotPwdActivity.class);
                pushNext(intent);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row and layout6 open the same benefit window with the same arguments.
                BenefitView.shared().showWindow(SetActivity.this,true,null);

            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is refused for the test shop account before any dialog or request is
                // made.
                if (MyApplication.isTestShop()) {
                    showMsg("测试账号，无法删除");
                } else {
                    new CircleDialog.Builder()
                            .setTitle("是否注销账号？")
                            .setWidth(0.7f)
                            .setText("注销账号将退出认证校区并清除历史数据")
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming does not delete yet. It only asks the server to
                                    // send an SMS code to the staff's mobile number.
                                    requestGetSmsCode();
                                }
                            })
                            .setNegative("取消", null)
                            .show(getSupportFragmentManager());
                }
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, WebViewActivity.class);
                intent.putExtra("title", "艺小粒-隐私政策");
                intent.putExtra("url", "https://app.example/weixin/protocol/privacy");
                pushNext(intent);
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, AboutUsActivity.class);
                pushNext(intent);
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BenefitView.shared().showWindow(SetActivity.this,true,null);
            }
        });
        layoutLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CircleDialog.Builder()
                        .setTitle("提示")
                        .setWidth(0.7f)
                        .setText("是否退出登录")
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Logout();
                            }
                        })
                        .setNegative("取消", null)
                        .show(getSupportFragmentManager());
            }
        });
    }


    /**
     * Final step of account deletion. The server receives the entered code, and on retCode "200"
     * the user is logged out. Any other reply, or a failed request, leaves the user signed in with
     * no message shown here.
     */
    private void requestRemoveUser(String smsCode) {
        Map<String, String> map = new HashMap<>();
        map.put("smsCode", smsCode);
        NetTools.shared().post(this, "user.disabled", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseBody) {

                if (responseBody.getString("retCode").equals("200")) {
                    Logout();
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {

            }
        });
    }

    private void requestGetSmsCode() {
        String mobile = displayStaff.userMobile;
        // The mobile number comes from the StaffBean, not from an input field, so an empty value
        // ends the flow with only a message.
        if (mobile == null || mobile.equals("")) {
            showMsg("请输入手机号");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("sendType", "4");
        // The code-entry dialog opens only after the server confirms the SMS was sent.
        NetTools.shared().post(this, "public.sendSms", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseBody) {
                if (responseBody.getString("retCode").equals("200")) {
                    new CircleDialog.Builder()
                            .setCanceledOnTouchOutside(false)
                            .setTitle("已发送验证码，请输入")
                            .setWidth(0.7f)
                            .setInputText("", "验证码")
                            .setText("销输入验证码后，完成账户注销")
                            .setPositiveInput("确定", (text, v) -> {
                                // The returned boolean tells the dialog whether the input was
                                // accepted. Empty input returns false after showing a message, and
                                // any non-empty text is passed on to requestRemoveUser.
                                if (StringUtil.isEmpty(text)) {
                                    showMsg("请输入验证码");
                                    return false;
                                } else {
                                    requestRemoveUser(text);
                                }
                                return true;
                            })
                            .setNegative("取消", null)
                            .show(getSupportFragmentManager());
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {

            }
        });
    }
}
