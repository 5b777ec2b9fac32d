/*
 * Lets a staff member confirm identity by SMS code. It takes the phone number and employee id from
 * the launching intent and shows the number. It then asks "public.sendSms" to text a code, with
 * send type "3". A 200 reply reveals the phone row and starts a 60-second countdown on the send
 * button. The title's right-hand "save" action sends the typed code and employee id to
 * "placeStaff.bothApprove". On a 200 reply, back() returns to the coach list or the staff list,
 * depending on the "isFromCoach" extra.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.module.home.courseManager.course.CoachListActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class StaffApproveActivity extends BaseActivity {

    private EditText edCode;
    private Button btnSendSms;
    private LinearLayout layoutPhone;
    private TextView tvPhone;
    /**
     * Created afresh by each countdownTimer() call; the countdown task itself cancels it once
     * recLen reaches zero.
     */
    private Timer timer = null;
    String phone;
    String employeId;
    /**
     * Seconds left on the resend countdown; countdownTimer() resets it to 60 before each run.
     */
    private int recLen = 60;
    /**
     * Read once in onCreate, defaulting to false when the extra is absent; it only decides which
     * list back() returns to.
     */
    private Boolean isFromCoach;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_approve);
        initTitleAndRightText("员工身份认证","保存");
        isFromCoach = getIntent().getBooleanExtra("isFromCoach",false);
        edCode = findViewById(R.id.ed_code);
        btnSendSms = findViewById(R.id.btn_send_sms);
        layoutPhone = findViewById(R.id.layout_phone);
        tvPhone = findViewById(R.id.tv_phone);

        btnSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGetSmsCode();
            }
        });
        // Missing extras become empty strings, so the request maps and setText always receive a
        // non-null value; an empty phone is still sent to the server as is.
        phone = getIntent().getStringExtra("phone") != null ? getIntent().getStringExtra("phone") : "";
        employeId = getIntent().getStringExtra("employeId") != null ? getIntent().getStringExtra("employeId") : "";
        tvPhone.setText(phone);
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        requestVerifyPlaceUserMobile();
    }

    private void requestGetSmsCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("sendType","3");
        NetTools.shared().post(this, "public.sendSms", map,null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only the exact code "200" reveals the phone row and starts the countdown; any
                // other code or an onFailure leaves the button enabled and the screen unchanged.
                if (response.getString("retCode").equals("200")) {
                    layoutPhone.setVisibility(View.VISIBLE);
                    countDownTimer();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    @Override
    protected void back() {
        // Both branches use FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of the target list
        // already in the task comes to the front and every activity above it, this one included,
        // is closed.
        if (isFromCoach){
            Intent intent = new Intent(this, CoachListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, StaffListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void requestVerifyPlaceUserMobile() {
        // An empty code field shows a prompt and returns before any request is built.
        if (StringUtil.isEmpty(edCode.getText().toString())) {
            showMsg("请输入验证码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("employeId", employeId);
        map.put("smsCode", edCode.getText().toString());
        NetTools.shared().post(this, "placeStaff.bothApprove", map,null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Success sends the user straight back to the originating list; a non-200 code or
                // a failure keeps this screen open with no message.
                if (response.getString("retCode").equals("200")) {
                    back();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    private void countDownTimer() {
        // The button is disabled before the timer starts, so further taps cannot request another
        // SMS or start a second timer until the countdown ends.
        btnSendSms.setEnabled(false);
        recLen = 60;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread. Both the view updates and the
                // recLen decrement go through runOnUiThread, so they all happen on one thread.
                runOnUiThread(new Runnable() { // UI thread
                    @Override
                    public void run() {
                        // Decrementing before display means the first tick, fired at once, shows
                        // 59. The sixtieth tick brings recLen to 0, cancels the timer and restores
                        // the button text and enabled state.
                        recLen--;
                        btnSendSms.setText("剩余" + recLen + "秒");
                        if (recLen <= 0) {
                            timer.cancel();
                            btnSendSms.setText("获取");
                            btnSendSms.setEnabled(true);
                        }
                    }
                });
            }
        };

        timer = new Timer();
        // The first run starts with no delay, then repeats every 1000 ms until the task cancels
        // the timer.
        timer.schedule(task, 0, 1000);
    }
}
