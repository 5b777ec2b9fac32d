/*
 * Adds a new phone account to an existing organisation, named by its ID or an administrator's
 * phone number. The flow matches the password reset screen: an SMS code is requested with sendType
 * "3", a 60-second countdown locks the send button, and the form is then posted to
 * "oauth.loginJoinBrand". On a "200" reply the screen logs the "JOIN_PLACE" analytics event and
 * calls Logout(). A bottom strip opens the user agreement in a web view. Helper methods open the
 * main screen, the brand chooser or brand creation, each with a fade transition.
 */
package com.pritatec.art.module.login;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.customview.SignUpHelpWindow;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.home.brand.BrandChooseActivity;
import com.pritatec.art.module.home.brand.CreateBrandFirstActivity;
import com.pritatec.art.utils.MobclickAgentUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 加入品牌机构
 */
public class LoginJoinBrandActivity extends BaseActivity implements View.OnClickListener {
    private Button btnSms, btnSure;
    private EditText edPhone, edPwd, edSms, edName;
    private ImageView ivBack;
    private Timer timer = null;
    private int recLen = 60;
    private SignUpHelpWindow signUpHelpWindow;
    /**
     * Tapping this bottom strip opens the user agreement and privacy policy page.
     */
    private LinearLayout ll_bottom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setWhiteTheme();
        setContentView(R.layout.activity_login_join);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initView();
    }

    void initView() {
        edPwd = findViewById(R.id.ed_pwd);
        edName = findViewById(R.id.ed_name);
        edPhone = findViewById(R.id.ed_phone);
        edSms = findViewById(R.id.ed_code);
        btnSms = findViewById(R.id.btn_send_sms);
        btnSure = findViewById(R.id.btn_sure);
        ivBack = findViewById(R.id.forgot_back);
        ivBack.setOnClickListener(this);
        btnSms.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_bottom.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgot_back:
                goPop();
                break;
            case R.id.btn_send_sms:
                requestGetSmsCode();
                break;
            case R.id.btn_sure:
                requestJoinBrand();
                break;
            case R.id.ll_bottom://用户协议及隐私政策
                // WebViewActivity reads the page title and address from the "title" and "url"
                // extras set here.
                Intent potocolintent = new Intent(LoginJoinBrandActivity.this, WebViewActivity.class);
                potocolintent.putExtra("title", "艺小粒用户协议及隐私政策");
                potocolintent.putExtra("url", "https://app-api.example/weixin/protocol/service");
                pushNext(potocolintent);
                break;
            default:
                break;
        }
    }


    /**
     * Fields are checked in this order: phone, SMS code, password, organisation field. The first
     * empty one shows its prompt and stops the request before any network call.
     */
    private void requestJoinBrand() {
        String phone = edPhone.getText().toString();
        if (phone == null || phone.equals("")) {
            showMsg("请输入手机号");
            return;
        }
        String smsCode = edSms.getText().toString();
        if (smsCode == null || smsCode.equals("")) {
            showMsg("请输入验证码");
            return;
        }
        String pwd = edPwd.getText().toString();
        if (pwd == null || pwd.equals("")) {
            showMsg("请输入密码");
            return;
        }
        String name = edName.getText().toString();
        if (name == null || name.equals("")) {
            showMsg("请输入机构ID 或 管理员手机号");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", phone);
        // Whatever was typed, organisation ID or administrator phone, goes to the server under the
        // single key displayId.
        map.put("displayId", name);
        map.put("password", pwd);
        map.put("smsCode", smsCode);
        NetTools.shared().post(this, "oauth.loginJoinBrand", map, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response.getString("retCode").equals("200")) {
                            // On success the analytics event is recorded first and then Logout()
                            // is called. Other retCodes and failures do nothing.
                            MobclickAgentUtils.event(LoginJoinBrandActivity.this, "JOIN_PLACE");
                            Logout();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                    }
                });
    }

    /**
     * Finishing after the start keeps this screen out of the back stack, so Back from the main
     * screen does not return here.
     */
    public void jumpMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }


    /**
     * The cast to ArrayList lets the list go as a Serializable extra. The caller must pass an
     * actual ArrayList, or the cast throws ClassCastException.
     */
    void jumpBrandChoose(List<BrandBean> brandBeans) {
        Intent intent = new Intent(this, BrandChooseActivity.class);
        intent.putExtra("brandBeans", (ArrayList) brandBeans);
        pushNext(intent);
    }

    /**
     * This works like the countdown on the password reset screen: the first tick shows 59 at once,
     * and the button is re-enabled on the tick that brings recLen to 0.
     */
    private void countDownTimer() {
        btnSms.setEnabled(false);
        recLen = 60;
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {
                        recLen--;
                        btnSms.setText("剩余" + recLen + "秒");
                        if (recLen <= 0) {
                            timer.cancel();
                            btnSms.setText("获取");
                            btnSms.setEnabled(true);
                        }
                    }
                });
            }
        };

        timer = new Timer();
        timer.schedule(task, 0, 1000);
    }

    /**
     * Only the phone must be non-empty here. The countdown starts only on a "200" reply, so a
     * failed send keeps the button usable.
     */
    private void requestGetSmsCode() {
        String phone = edPhone.getText().toString();
        if (phone == null || phone.equals("")) {
            showMsg("请输入手机号");
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", phone);
        map.put("sendType", "3");
        NetTools.shared().post(this, "public.sendSms", map, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (response.getString("retCode").equals("200")) {
                            countDownTimer();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                    }
                });
    }


    /**
     * The target is set through an explicit ComponentName rather than the class constructor. It is
     * then started with a fade, and this screen is finished so it leaves the back stack.
     */
    public void jumpCreateBrandFirst() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this, CreateBrandFirstActivity.class));
        startActivity(intent);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }
}
