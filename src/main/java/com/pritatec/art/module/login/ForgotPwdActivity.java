/*
 * Resets an account password using an SMS code. The phone field is filled in from the stored
 * "userMobile" value. The user first requests a code through "public.sendSms", and a successful
 * reply starts a 60-second countdown that locks the send button. The user then submits the code
 * and the new password twice to "user.forget". A retCode of "200" pops the screen; any other reply
 * leaves the form as it is.
 */
package com.pritatec.art.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener {
    private Button btnSms, btnSure;
    private EditText edPhone, edPwd, edSms, edPwdSure;
    private ImageView ivBack;
    /**
     * A new Timer is created for each countdown, and the countdown's own tick cancels it when it
     * reaches zero.
     */
    private Timer timer = null;
    /**
     * Seconds left on the send button. It is reset to 60 each time a countdown starts.
     */
    private int recLen = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_forgot_pwd);
        initView();
    }

    void initView() {
        edPhone = findViewById(R.id.ed_phone);
        edPwd = findViewById(R.id.ed_pwd);
        edSms = findViewById(R.id.ed_code);
        btnSms = findViewById(R.id.btn_send_sms);
        btnSure = findViewById(R.id.btn_sure);
        edPwdSure = findViewById(R.id.ed_pwd_sure);
        ivBack = findViewById(R.id.forgot_back);
        ivBack.setOnClickListener(this);
        btnSms.setOnClickListener(this);
        btnSure.setOnClickListener(this);

       String phone = MyApplication.getUserValue("userMobile");
        edPhone.setText(phone);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.forgot_back:
                goPop();
                break;
            case R.id.btn_send_sms:
                requestGetSmsCode();
                break;
            case R.id.btn_sure:
                requestForgotPwd();
                break;
            default: break;
        }
    }

    //修改密码
    private void requestForgotPwd(){
        // The phone is sent as entered. Only the code and both password fields are checked for
        // emptiness, in that order, and the first empty one shows a prompt and stops the request.
        String phone = edPhone.getText().toString();
        String smsCode = edSms.getText().toString();
        if(smsCode==null || smsCode.equals("")){
            showMsg("请输入验证码");
            return;
        }
        String pwd = edPwd.getText().toString();
        if(pwd == null || pwd.equals("")){
            showMsg("请输入密码");
            return;
        }
        String pwdSure = edPwdSure.getText().toString();
        if(pwdSure == null || pwdSure.equals("")){
            showMsg("请输入密码");
            return;
        }
        // Both entries must match exactly before anything is sent; the server gets both values, as
        // password and confirmPassword.
        if(!pwdSure.equals(pwd)){
            showMsg("密码不一致");
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("username", phone);
        map.put("password", pwd);
        map.put("confirmPassword", pwdSure);
        map.put("smsCode", smsCode);

        NetTools.shared().post(this, "user.forget", map, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Only "200" counts as success. Any other retCode, like the empty
                        // onFailure, leaves the user on the form to try again.
                        if (response.getString("retCode").equals("200")) {
                            goPop();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                    }
                });

    }



    /**
     * The first tick fires at once, so the button shows 59 right away. Later ticks come each 1000
     * ms, and on the 60th tick recLen hits 0 and the button is restored, about 59 seconds after
     * the start.
     */
    private void countDownTimer() {
        btnSms.setEnabled(false);
        recLen = 60;
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the counter and button are
                // updated on the UI thread.
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {
                        recLen--;
                        btnSms.setText("剩余"+recLen+"秒");
                        // The check uses <= 0, so cancelling and re-enabling happen on the same
                        // tick that reaches zero.
                        if(recLen <= 0){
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
     * The countdown starts only after a "200" reply, so a failed send leaves the button enabled
     * for another try. This screen sends sendType "2".
     */
    private void requestGetSmsCode(){
        String phone = edPhone.getText().toString();
        if(phone == null || phone.equals("")){
            showMsg("请输入手机号");
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", phone);
        map.put("sendType", "2");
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

}
