/*
 * Registers a new organization account in three steps: it loads a list of referral channels into a
 * three-column grid, sends an SMS code to the entered phone, then submits the name, phone, code
 * and chosen channel in one request. The SMS button starts a one-minute countdown only after the
 * send request succeeds, and stays disabled until the countdown ends. When registration succeeds,
 * the returned user JSON is stored, the first brand and its first place become the current ones,
 * and this screen is replaced by BrandWaitOpenActivity. Each request replies through a
 * FastResponseHandler and acts only when retCode is "200".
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.bean.SignChannelBean;
import com.pritatec.art.customview.SignUpHelpWindow;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.home.brand.BrandChooseActivity;
import com.pritatec.art.module.home.brand.BrandWaitOpenActivity;
import com.pritatec.art.module.home.brand.CreateBrandFirstActivity;
import com.pritatec.art.utils.MobclickAgentUtils;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {

    private EditText edName;

    private EditText edPhone;

    private EditText edSms;

    private Button btnSms;

    private Button btnSure;

    /**
     * Holds the Timer of the running countdown so that the tick itself can cancel it when the
     * count reaches zero.
     */
    private Timer timer = null;
    /**
     * Seconds left in the SMS countdown. countDownTimer resets it to 60, and each tick lowers it
     * by one on the UI thread.
     */
    private int recLen = 60;

    private ImageView ivBack;

    private LinearLayout ll_bottom;

    private RecyclerView rvChannel;
    /**
     * Created along with the activity, so initView can attach it at once and getOriginList can
     * fill it later; requestSignUp reads the user's selected channel from it.
     */
    private SignChannelAdapter mSignChannelAdapter = new SignChannelAdapter();

    private SignUpHelpWindow signUpHelpWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setWhiteTheme();
        setContentView(R.layout.activity_sign_up);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initView();
        // The grid stays empty until this response arrives, and an empty or failed result leaves
        // it empty.
        getOriginList();
    }

    void initView() {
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
        // The whole bottom row is clickable, not just its text, and onClick opens the agreement
        // page for it.
        findViewById(R.id.ll_bottom).setOnClickListener(this);

        rvChannel = findViewById(R.id.rvChannel);
        // Three channels per row, so seven channels fill rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvChannel.setLayoutManager(manager);
        rvChannel.setAdapter(mSignChannelAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void getOriginList () {
        // Sends no parameters; retData in the reply is a JSON array that is parsed into
        // SignChannelBean items.
        NetTools.shared().post(this, "public.originList", null, null, true, new FastResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {

                try {

                    List<SignChannelBean> mDataList =  JSON.parseArray(response.getString("retData"), SignChannelBean.class);

                    // A null or empty list returns before setNewData, so the grid keeps whatever
                    // it already showed.
                    if (ObjectUtils.isEmpty(mDataList)) return;

                    mSignChannelAdapter.setNewData(mDataList);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A retData that fails to parse as a channel array ends up here and shows a
                    // message instead of crashing.
                    showMsg("渠道数据发生错误");
                }
            }
            }
        });


    }




    @Override
    public void onClick(View v) {

        // Ids match the views that initView gave this listener; the back arrow, SMS button, bottom
        // row and submit button each get their own case.
        switch (v.getId()) {
            case R.id.forgot_back:
                goPop();
                break;

            case R.id.btn_send_sms:
                requestGetSmsCode();
                break;

            case R.id.ll_bottom:
                // Opens the agreement in WebViewActivity, passing its title and address as the
                // "title" and "url" extras.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "艺小粒用户协议及隐私政策");
                intent.putExtra("url", "https://api.service.example/weixin/protocol/service");
                pushNext(intent);

                break;
            case R.id.btn_sure:
                // 立即注册（创建机构）
                requestSignUp();
                break;

            default:
                break;
        }
    }

    /**
     * Checks the inputs in a fixed order and stops at the first one that is missing, so an empty
     * name is reported even when the phone is also empty. Only empty strings are rejected; input
     * made only of spaces passes.
     */
    private void requestSignUp() {

        String brandName = edName.getText().toString();
        if (brandName == null || brandName.equals("")) {
            showMsg("请输入机构名称");
            return;
        }
        String phone = edPhone.getText().toString();
        if (phone == null || phone.equals("")) {
            showMsg("请输入手机号");
            return;
        }

        String code = edSms.getText().toString();
        if (code == null || code.equals("")) {
            showMsg("请输入验证码");
            return;
        }
        if (mSignChannelAdapter.getSelectedChannel() == null) {
            showMsg("请选择了解艺小粒的途径");
            return;
        }


        // Keys are the parameter names the register call expects; originId comes from the id of
        // the channel chosen in the grid.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("username", phone);
        hashMap.put("brandName", brandName);
        hashMap.put("originId", mSignChannelAdapter.getSelectedChannel().getId());
        hashMap.put("smsCode", code);

        NetTools.shared().post(this, "oauth.loginRegisterBrand", hashMap, null, true, new FastResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, com.alibaba.fastjson.JSONObject response) {
                if (response.getString("retCode").equals("200")) {

                    // Records the analytics event for every "200" reply, before the payload is
                    // checked.
                    MobclickAgentUtils.event(SignUpActivity.this, "CREATE_BRAND");

                    try {

                        // A missing retData or id throws, and the catch below shows an alert; an
                        // empty id takes the else branch instead.
                        String userId = response.getJSONObject("retData").getString("id");
                        if (!StringUtil.isEmpty(userId)) {

                            // Stores the whole retData object as JSON under "key_user" before the
                            // brand list is checked.
                            MyApplication.app.mmkv.encode("key_user", response.getJSONObject("retData").toJSONString());

                            List<BrandBean> brandBeans = JSON.parseArray(response.getJSONObject("retData").getString("brandList"), BrandBean.class);
                            // A null brandList and an empty one each show their own alert and stop
                            // here without leaving the screen.
                            if (brandBeans == null) {
                                showAlert("Sign;brandList异常，请联系客服");
                                return;
                            }

                            if (brandBeans.size() == 0) {
                                showAlert("Sign;无机构，请联系客服");
                                return;
                            }

                            // 保存第一个机构及其第一个场地信息
                            BrandBean brandBean = new BrandBean();
                            // Only the first brand is saved, and only its first place when it has
                            // one; a brand with no places is saved without a place, and the jump
                            // still happens.
                            if (brandBeans.size() > 0) {
                                brandBean = brandBeans.get(0);
                                MyApplication.saveBrand(brandBean);

                                if (brandBean.placeList != null && brandBean.placeList.size() > 0) {
                                    MyApplication.savePlace(brandBean.placeList.get(0));
                                }
                                jumpBrandNotOpen();
                            }
                        } else {
                            showAlert("puserId 获取异常");
                        }
                    } catch (Exception e) {
                        showAlert("登录信息异常");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Replaces this screen with a fade; finish removes sign-up from the back stack, so Back does
     * not return to the form.
     */
    public void jumpBrandNotOpen() {
        Intent intent = new Intent(SignUpActivity.this, BrandWaitOpenActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    // 获取场地信息 并通过场地信息存储
    private void requestGetPlaceDetail(final String placeId) {

        // Fetches one place by id and saves it as the current place, then reads the id back from
        // MyApplication to confirm the save before opening MainActivity.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("placeId", placeId);

        NetTools.shared().post(this, "place.getPlaceDetail", hashMap, null, true, new FastResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {

                    if (response.containsKey("retData")) {
                        PlaceBean placeBean = JSON.parseObject(response.getString("retData"), PlaceBean.class);
                        // 保存场地信息
                        MyApplication.savePlace(placeBean);

                        // If this read-back is empty, the save is treated as failed and an alert
                        // is shown instead of navigating.
                        String placeid = MyApplication.getPlaceId();

                        if (!StringUtil.isEmpty(placeid)) {
                            jumpMain();
                        } else {
                            showAlert("login 储存placeId 失败");
                        }

                    }
                }
            }
        });
    }


    /**
     * Opens MainActivity with the same fade and closes this screen.
     */
    public void jumpMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }


    void jumpBrandChoose(List<BrandBean> arr) {
        Intent intent = new Intent(this, BrandChooseActivity.class);
        // The caller must pass an ArrayList, because the list is cast so it can be put in the
        // intent extras.
        intent.putExtra("brandBeans", (ArrayList<BrandBean>) arr);
        pushNext(intent);
    }

    /**
     * Disables the SMS button and shows a per-second count on it until it can be pressed again.
     */
    private void countDownTimer() {
        btnSms.setEnabled(false);
        recLen = 60;
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // The Timer runs the task on its own thread; posting to the UI thread lets it
                // change the button and keeps every change to recLen on one thread.
                runOnUiThread(new Runnable() { // UI thread
                    public void run() {
                        recLen--;
                        btnSms.setText("剩余" + recLen + "秒");
                        // The first tick runs at once and shows 59; the sixtieth tick, at about 59
                        // seconds, reaches 0, stops the timer, restores the label and enables the
                        // button.
                        if (recLen <= 0) {
                            timer.cancel();
                            btnSms.setText("获取");
                            btnSms.setEnabled(true);
                        }
                    }
                });
            }
        };

        // The field is set before scheduling, so the first tick, which has no delay, can already
        // reach it to cancel.
        timer = new Timer();
        timer.schedule(task, 0, 1000);
    }

    /**
     * Only the phone is checked here, and sendType is always "1"; the countdown starts only on a
     * "200" reply, so a failed send leaves the button enabled.
     */
    private void requestGetSmsCode() {
        String phone = edPhone.getText().toString();
        if (phone == null || phone.equals("")) {
            showMsg("请输入手机号");
            return;
        }

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", phone);
        hashMap.put("sendType", "1");

        NetTools.shared().post(this, "public.sendSms", hashMap, null, true, new FastResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    countDownTimer();
                }
            }
        });
    }


    /**
     * Opens CreateBrandFirstActivity through an explicit ComponentName, then fades and finishes
     * this screen just as the other jumps do.
     */
    public void jumpCreateBrandFirst() {
        Intent newIntent = new Intent();
        ComponentName cn = new ComponentName(SignUpActivity.this, CreateBrandFirstActivity.class);
        newIntent.setComponent(cn);
        startActivity(newIntent);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }


}
