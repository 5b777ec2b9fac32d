/*
 * The login screen: it signs a user in with a phone number plus either a password or an SMS code,
 * and offers sign-up, contact and agreement links. On first launch it shows a policy dialog that
 * cannot be dismissed by touching outside it. Login also needs the on-page agreement checkbox to
 * be ticked. A successful user.login reply is stored, then its brand list decides the next screen:
 * brand choice, wait-to-open, or place.getPlaceDetail followed by MainActivity. Persisted keys
 * (key_first_open, key_app_is_test, key_user, key_test_login) link this screen to the rest of the
 * app, and six taps on the title toggle the test environment.
 */
package com.pritatec.art.module.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.customview.BenefitView;
import com.pritatec.art.customview.SignUpHelpWindow;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.home.brand.BrandChooseActivity;
import com.pritatec.art.module.home.brand.BrandWaitOpenActivity;
import com.pritatec.art.module.home.brand.CreateBrandActivity;
import com.pritatec.art.module.home.brand.CreateBrandFirstActivity;
import com.pritatec.art.utils.ContactUtil;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.MobclickAgentUtils;
import com.pritatec.art.utils.SPSingleton;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.res.drawable.CircleDrawable;
import com.mylhyl.circledialog.res.values.CircleColor;
import com.mylhyl.circledialog.view.listener.OnBindBodyViewCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Test-environment flag read from the persisted key_app_is_test value in onCreate.
     */
    boolean isTestEvn = false;
    /**
     * Counts taps on the title for the hidden environment toggle; it goes back to 0 each time it
     * reaches 6.
     */
    int clickCount = 0;
    /**
     * Chooses the credential the login needs: false means password, true means SMS code. tvRight0
     * flips it, and setLoginBtnEnabled and requestLoginSubmit read it.
     */
    boolean isSmsLogin = false;

    private EasyPopup signChooseWindow;
    private SignUpHelpWindow signUpHelpWindow;//申请机构帮助window

    private Button btn_login;
    private EditText edPhone;
    private EditText edPwd;
    private EditText edCode;
    private TextView btnSendSms;
    private LinearLayout layoutPwd;
    private RelativeLayout layoutExperience;
    private RelativeLayout layoutContact;
    private RelativeLayout layoutSms;
    private TextView tvRight0; //右上角
    private TextView ivLoginType;//密码or验证码

    /**
     * Created anew by each countDownTimer call; recLen holds the seconds left that are shown on
     * the send-code button.
     */
    private Timer timer = null;
    private int recLen = 60;
    private TextView tvtitle;

    /**
     * Order matters here. Every other activity is finished first, so this screen is the only one
     * left. Stored session data is cleared before any view is built. The update check runs only
     * when key_first_open is non-empty, which happens once the policy dialog has been accepted.
     * initView must follow setContentView because it looks up views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.finishOtherActivities(LoginActivity.class);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        isTestEvn = MyApplication.app.mmkv.decodeBool("key_app_is_test",false);
        MyApplication.clearData();
        if (!SPSingleton.get().getString("key_first_open","").equals("")){//不是第一次打开
            MyApplication.getInstance().getUpdateMsg();//给了机会更新
        }

        setContentView(R.layout.activity_login);
        ImmersionBar.with(LoginActivity.this)
                .statusBarDarkFont(true)
                .init();
        initView();
        initListener();
    }

    /**
     * One watcher is shared by the phone, password and code fields, so any edit in any of them
     * re-checks whether login may be pressed.
     */
    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setLoginBtnEnabled();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Enables the button only when the phone field and the credential field for the current mode
     * are both non-blank after trimming. For example, in password mode with a phone typed and a
     * password of only spaces, the trimmed length is 0 and the button stays disabled. The code
     * field is ignored in this mode, and the password field is ignored in SMS mode.
     */
    private void setLoginBtnEnabled() {
        if(isSmsLogin) {
            if(edPhone.getText().toString().trim().length() > 0 && edCode.getText().toString().trim().length() > 0) {
                btn_login.setEnabled(true);
            } else {
                btn_login.setEnabled(false);
            }
        } else {
            if(edPhone.getText().toString().trim().length() > 0 && edPwd.getText().toString().trim().length() > 0) {
                btn_login.setEnabled(true);
            } else {
                btn_login.setEnabled(false);
            }
        }
    }

    void initView() {
        btn_login = (Button) findViewById(R.id.btn_login);
        tvRight0 = (TextView) findViewById(R.id.tv_right_0);
        edPhone = findViewById(R.id.ed_phone);
        edPhone.addTextChangedListener(inputTextWatcher);
        edPwd = findViewById(R.id.ed_pwd);
        edPwd.addTextChangedListener(inputTextWatcher);
        layoutExperience = findViewById(R.id.layout_experience);
        layoutContact = findViewById(R.id.layout_contact);
        layoutPwd = findViewById(R.id.layout_pwd);
        layoutSms = findViewById(R.id.layout_sms);
        edCode = findViewById(R.id.ed_code);
        edCode.addTextChangedListener(inputTextWatcher);
        btnSendSms = findViewById(R.id.btn_send_sms);
        btnSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGetSmsCode();
            }
        });
        ivLoginType = (TextView)findViewById(R.id.ivLoginType);

        // Flips the mode and re-checks the button at once, so it reflects the newly required
        // field. It then swaps which input row is visible and relabels the toggle and the field
        // caption.
        tvRight0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSmsLogin = !isSmsLogin;
                setLoginBtnEnabled();
                if (isSmsLogin){//开启短信登录
                    layoutSms.setVisibility(View.VISIBLE);
                    layoutPwd.setVisibility(View.GONE);
                    tvRight0.setText("密码登录");
                    ivLoginType.setText("验证码");
                }else {
                    tvRight0.setText("短信登录");
                    layoutPwd.setVisibility(View.VISIBLE);
                    layoutSms.setVisibility(View.GONE);
                    ivLoginType.setText("密码");
                }
            }
        });

        // 用户协议
        View layout = getLayoutInflater().inflate(R.layout.layout_private_policy, null);

        TextView tvContent = layout.findViewById(R.id.tv_content);

        try {
            // Builds the body text of the first-launch dialog, with the two bracketed titles made
            // tappable.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String text = "您可阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击'同意'接受我们的服务";

            ssb.append(text);
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //点击《服务协议》执行跳转
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "艺小粒-用户协议");
                    intent.putExtra("url", "https://api.example/weixin/protocol/service");
                    pushNext(intent);
                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //点击《隐私政策》执行跳转
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "艺小粒-隐私政策");
                    intent.putExtra("url", "https://api.example/weixin/protocol/privacy");
                    pushNext(intent);
                }
            };
            // Span offsets are character indices with an exclusive end. 4–10 covers the six
            // characters of 《服务协议》, and 11–17 covers 《隐私政策》, skipping the 和 at index 10. Changing
            // the sentence means recomputing all of these offsets.
            ssb.setSpan(clickableSpan1, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(clickableSpan2, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(ssb);

            //设置颜色，集合TextView控件，就样式能设置了，title能变色了
            ForegroundColorSpan foreSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.colorTheme));
            ForegroundColorSpan foreSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.colorTheme));
            BackgroundColorSpan backgroundSpan1 = new BackgroundColorSpan(getResources().getColor(R.color.trans));
            BackgroundColorSpan backgroundSpan2 = new BackgroundColorSpan(getResources().getColor(R.color.trans));
            // The colour spans reuse the same ranges as the clickable spans. LinkMovementMethod is
            // what lets the ClickableSpans receive taps, and setText is called again so the view
            // picks up the added colour spans.
            ssb.setSpan(foreSpan1, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(foreSpan2, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(backgroundSpan1, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(backgroundSpan2, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(ssb);

            // The dialog appears only while key_first_open is empty. Refusing logs an event and
            // exits the app. Agreeing stores "1", which skips the dialog on later launches and
            // lets onCreate run the update check. Agreeing also runs the app configuration that
            // waits for consent.
            if (SPSingleton.get().getString("key_first_open","").equals("")){//第一次进入隐私弹窗
                new CircleDialog.Builder()
                        .setTitle("温馨提示")
                        .setWidth(0.7f)
                        .setRadius(8)
                        .setCanceledOnTouchOutside(false)
                        .setBodyView(layout, holder -> {
                            holder.setBackgroundDrawable(new CircleDrawable(CircleColor.DIALOG_BACKGROUND, 0, 0, 0, 0));
                        })
                        .setNegative("拒绝", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgentUtils.event(LoginActivity.this,"REFUSE_APP_AGREEMENT");
                                MyApplication.getInstance().exitApp();
                            }
                        })
                        .setPositiveBody("同意", new OnBindBodyViewCallback() {
                            @Override
                            public boolean onBindBodyView(CircleViewHolder circleViewHolder) {
                                MobclickAgentUtils.event(LoginActivity.this,"AGREE_APP_AGREEMENT");
                                SPSingleton.get().putString("key_first_open", "1");
                                MyApplication.app.initAppConfigAfterAgreePricy();
                                return true;
                            }
                        })
                        .show(getSupportFragmentManager());
            }


        } catch (Exception e) {
            LogUtils.e("Exception 用户协议 异常");
        }

        // This checkbox is separate from the dialog. isAgreePrivacy starts false each time the
        // activity is created, and requestLoginSubmit refuses to proceed until the user ticks it.
        ivAgree=(ImageView) findViewById(R.id.iv_agree);
        tvUserService=(TextView) findViewById(R.id.tv_user_service);
        tvUserService2=(TextView) findViewById(R.id.tv_user_service2);
        ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAgreePrivacy=!isAgreePrivacy;
                ivAgree.setImageResource(isAgreePrivacy?R.drawable.select_theme:R.drawable.no_select_gray);
            }
        });
        // These two links open the same pages as the spans in the dialog text, but from the main
        // layout.
        tvUserService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击《服务协议》执行跳转
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", "艺小粒-用户协议");
                intent.putExtra("url", "https://api.example/weixin/protocol/service");
                pushNext(intent);
            }
        });
        tvUserService2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击《隐私政策》执行跳转
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", "艺小粒-隐私政策");
                intent.putExtra("url", "https://api.example/weixin/protocol/privacy");
                pushNext(intent);
            }
        });

        tvtitle = findViewById(R.id.tvtitle);
        // The title reflects the persisted environment flag at creation and is rewritten when the
        // hidden toggle fires.
        if (MyApplication.app.mmkv.decodeBool("key_app_is_test",false)){
            tvtitle.setText("您好，\n测试");
        }else {
            tvtitle.setText("您好，\n欢迎使用艺小粒");
        }

        // 连续点击标题 6 次切换测试环境
        tvtitle.setOnClickListener(v -> {
            clickCount += 1;
            if (clickCount ==6){
                boolean isTestEvn = MyApplication.app.mmkv.decodeBool("key_app_is_test",false);
                isTestEvn = !isTestEvn;
                MyApplication.app.mmkv.encode("key_app_is_test",isTestEvn);
                clickCount = 0;
                MyApplication.app.switchTestEvn();
                if (isTestEvn){
                    tvtitle.setText("您好，\n测试");
                }else {
                    tvtitle.setText("您好，\n欢迎使用艺小粒");
                }
            }

        });

    }

    /**
     * Only these four ids are routed to this activity's onClick; the sign-up, send-code and
     * agreement views use their own listeners.
     */
    void initListener() {
        findViewById(R.id.btn_sign).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.layout_experience).setOnClickListener(this);
        findViewById(R.id.layout_contact).setOnClickListener(this);
    }

    public final static int SELECT_IMAGE_RESULT_CODE = 200;
    public final static int RESULT_LOAD_IMAGE = 666;

    public String mImagePath;

    private ImageView ivAgree;
    /**
     * Set only by the iv_agree checkbox and read as the last gate in requestLoginSubmit.
     */
    boolean isAgreePrivacy = false;
    private TextView tvUserService,tvUserService2;
    /**
     * Dispatches on view id. Before a login, the stored push registration id is copied into
     * MyApplication.jpush_token so it is current when the request is built.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_experience:
                showRightWindow();
                break;
            case R.id.btn_login:
                MyApplication.jpush_token = SPSingleton.get().getString("key_jpush_registration", "");
                requestLoginSubmit();
                break;
            case R.id.btn_sign://入住提交
                showSignChooseView();
                break;
            case R.id.layout_contact://咨询
                showContactDialog();
                break;
            case R.id.ll_bottom://用户协议和隐私政策
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "艺小粒用户协议及隐私政策");
                intent.putExtra("url", "https://api.example/weixin/protocol/service");
                pushNext(intent);
                break;
        }
    }

    /**
     * Finishing after the transition keeps the back button from returning to login; the same
     * pattern is used by jumpMain and jumpCreateBrandFirst.
     */
    public void jumpBrandNotOpen() {
        Intent intent = new Intent(LoginActivity.this, BrandWaitOpenActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    /**
     * The popup is built once and reused, so its two listeners are attached only when it is
     * created. It dims layout_content while shown, and each option opens its sign-up screen and
     * then dismisses the popup.
     */
    private void showSignChooseView() {
        if (signChooseWindow == null) {
            signChooseWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setDimView(findViewById(R.id.layout_content))
                    .setContentView(this, R.layout.popu_login_choose)
                    .apply();

            //1 个人入住
            signChooseWindow.findViewById(R.id.layout_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                    pushNext(intent);
                    signChooseWindow.dismiss();
                }
            });
            //2 机构入住
            signChooseWindow.findViewById(R.id.layout_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, LoginJoinBrandActivity.class);
                    pushNext(intent);
                    signChooseWindow.dismiss();
                }
            });
        }
        signChooseWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a new action sheet on each tap, offering a phone call or WeChat contact.
     */
    private void showRightWindow() {//点击加入，弹出窗口
        new UIActionSheet.Builder(this)
                .addOption("客服电话", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {

                    @Override
                    public void onOptionClickListener() {
                        callPhone();
                    }

                })
                .addOption("微信咨询", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {

                    @Override
                    public void onOptionClickListener() {
                        copyAndOpenWX();
                    }

                })
                .create()
                .show();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number pre-filled, and the user still has to
     * place the call.
     */
    void callPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "13800000000");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Copies the account id to the clipboard before asking, so the user can paste it after WeChat
     * opens. "确定" calls openWx, and "取消" just closes the dialog.
     */
    void copyAndOpenWX(){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("Label", "service_wx_demo");
        clipboard.setPrimaryClip(data);
        new CircleDialog.Builder()
                .setTitle("微信号已复制到剪贴板")
                .setWidth(0.7f)
                .setText("现在去添加客服微信,进行快速体验")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openWx();
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }
    private void showContactDialog(){
        ContactUtil.show(this,false);
    }
    /**
     * Created lazily and reused. "try" finishes login and goes to MainActivity, "open" pushes
     * CreateBrandActivity, and any other value does nothing.
     */
    private void showSignWindow() {//点击入驻，弹出窗口
        if (signUpHelpWindow == null) {
            signUpHelpWindow = new SignUpHelpWindow(this, new SignUpHelpWindow.OnObjectClickListener() {
                @Override
                public void onObjectClick(String clickedObject) {
                    Intent intent = null;
                    if (clickedObject.equals("try")) {//跳转到 试运营界面
                        intent = new Intent(LoginActivity.this, MainActivity.class);
                        finishAndJump(intent);
                    } else if (clickedObject.equals("open")) {//跳转到 申请开业界面
                        intent = new Intent(LoginActivity.this, CreateBrandActivity.class);
                        pushNext(intent);
                    }
                }
            });
        }
        signUpHelpWindow.show();
    }

    /**
     * 执行定时器倒计时
     */
    private void countDownTimer() {
        btnSendSms.setEnabled(false);
        recLen = 60;

        // TimerTask runs on the Timer's own thread, so each tick posts its view updates through
        // runOnUiThread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {

                        recLen--;
                        btnSendSms.setText("剩余" + recLen + "秒");
                        // With a delay of 0 and a period of 1000 ms, the first tick fires at once
                        // and takes recLen from 60 to 59. The 60th tick, about 59 s later, reaches
                        // 0, cancels the timer, restores the label and re-enables the button.
                        if (recLen <= 0) {
                            timer.cancel();
                            btnSendSms.setText("获取");
                            btnSendSms.setEnabled(true);
                        }
                    }
                });
            }
        };

        // Each call replaces the previous Timer reference with a new instance.
        timer = new Timer();
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /*********************************  接口     ***********************************************/
    // 短信验证码
    private void requestGetSmsCode() {
        String phone = edPhone.getText().toString().trim();
        if (phone == null || phone.equals("")) {
            showMsg("请输入手机号");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        // sendType 3为登录短信
        params.put("sendType", "3");
        NetTools.shared().post(this, "public.sendSms", params, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    MobclickAgentUtils.event(LoginActivity.this,"SEND_LOGIN_SMS");
                    countDownTimer();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    //登录提交
    private void requestLoginSubmit() {
        MyApplication.clearData();
        hideIme();
        String phone = edPhone.getText().toString().trim();
        String pwd = edPwd.getText().toString();
        String code = edCode.getText().toString();
        if (phone == null || phone.equals("")) {
            Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", phone);
        if (isSmsLogin) {//短信登录
            if (code == null || code.equals("")) {
                Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("smsCode", code);
            MobclickAgentUtils.event(this,"SMS_LOGIN");
        } else {
            if (pwd == null || pwd.equals("")) {
                Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("password",pwd);
            MobclickAgentUtils.event(this,"PHONE_LOGIN");
        }
        if (!isAgreePrivacy){
            showMsg("请勾选同意后再继续登录");
            return;
        }
        // One fixed phone number marks the session as a test login in key_test_login, and every
        // other number clears the flag.
        if (phone.equals("13900000000")){
            SPSingleton.get().putBoolean("key_test_login",true);
        }else {
            SPSingleton.get().putBoolean("key_test_login",false);
        }
        NetTools.shared().post(this, "user.login", params, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // retData.id must be non-empty. All of retData is stored under key_user before the
                // brand list is checked. A null or empty brandList raises an alert, more than one
                // brand goes to the choice screen, and exactly one brand is handled below.
                if (response.getString("retCode").equals("200")) {

                    try {
                        String puserId = response.getJSONObject("retData").getString("id");

                        if (StringUtil.isEmpty(puserId)){
                            showAlert("puserId 获取异常");
                            return;
                        }
                        MyApplication.app.mmkv.encode("key_user", response.getJSONObject("retData").toJSONString());
                        List<BrandBean> brandBeans = JSON.parseArray(response.getJSONObject("retData").getString("brandList"), BrandBean.class);

                        if(brandBeans == null) {
                            showAlert("login;brandList异常，请联系客服");
                            return;
                        }

                        if( brandBeans.size() == 0){
                            showAlert("异常:brandList数量为0");
                            return;

                        } else if (brandBeans.size() > 1){
                            jumpBrandChoose(brandBeans);
                        } else {

                            BrandBean bean = brandBeans.get(0);
                            // Status "10" saves the brand and opens the wait-to-open screen.
                            // Status "11" shows BenefitView and stays on this screen without
                            // saving the brand.
                            if (bean.status.equals("10")) {//未开业
                                //直接跳转
                                MyApplication.saveBrand(bean);
                                jumpBrandNotOpen();
                                return;
                            }
                            if (bean.status.equals("11")) {//开业申请中,直接跳转见诚功能
                                BenefitView.shared().showWindow(LoginActivity.this, false, null);
                                return;
                            }

                            //单brand 处理地址信息
                            if (bean.placeList == null || bean.placeList.size() == 0) {
                                showAlert("无机构权限，请联系管理员配置");
                                return;
                            }
                            // The first place is used if its status is "1". Otherwise the first
                            // place in the list with status "1" is used. For example, statuses
                            // ["0","1","1"] pick the second place. If none has "1", an alert is
                            // shown.
                            PlaceBean placeBean = bean.placeList.get(0);
                            boolean isAvilable = false;
                            if (placeBean.status.equals("1")) {
                                isAvilable = true;
                            } else {
                                for(PlaceBean bean1:bean.placeList) {
                                    if(bean1.status.equals("1")) {
                                        placeBean = bean1;
                                        isAvilable = true;
                                        break;
                                    }
                                }
                            }
                            if(!isAvilable) {
                                showAlert("机构下无可用校区");
                                return;
                            }

                            //存储 brandBean
                            MyApplication.saveBrand(bean);
                            requestGetPlaceDetail(placeBean.id);
                        }

                    } catch (Exception e) {
                        showAlert("登录信息异常");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Shows the error text with the status code appended directly, so a message "x"
                // with status 500 appears as "x500".
                showMsg(error_msg + statusCode);
            }
        });
    }
    /**
     * The list is cast to ArrayList so it can be put as an extra. Login stays on the back stack
     * and BrandChooseActivity continues the flow.
     */
    void jumpBrandChoose(List<BrandBean> brandBeans) {
        Intent intent = new Intent(LoginActivity.this, BrandChooseActivity.class);
        intent.putExtra("brandBeans", (ArrayList)brandBeans);
        pushNext(intent);
    }
    /**
     * Acts only on retCode "200" with retData present. After savePlace, it reads
     * MyApplication.getPlaceId back to confirm that the place was stored before opening
     * MainActivity. A failed request shows nothing.
     */
    private void requestGetPlaceDetail(final String placeId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("placeId", placeId);

        NetTools.shared().post(this, "place.getPlaceDetail", params, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    PlaceBean placeBean = JSON.parseObject(response.getString("retData"), PlaceBean.class);
                    MyApplication.savePlace(placeBean);
                    if(StringUtil.isEmpty(MyApplication.getPlaceId())) {
                        showAlert("login 储存placeId 失败");
                        return;
                    }
                    jumpMain();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
    public void jumpMain() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }
    /**
     * Targets the activity through an explicit ComponentName, which has the same effect as passing
     * the class to the Intent constructor.
     */
    public void jumpCreateBrandFirst() {
        Intent it = new Intent();
        ComponentName cn = new ComponentName(LoginActivity.this, CreateBrandFirstActivity.class);
        it.setComponent(cn);
        startActivity(it);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }
    /**
     * Checks that WeChat is installed via ContactUtil, then starts its launcher activity.
     * FLAG_ACTIVITY_NEW_TASK opens it in its own task rather than on top of this app's stack.
     */
    void openWx() {
        if (ContactUtil.isWeixinAvilible(this)) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }else {
            showMsg("微信未安装");
        }
    }
}
