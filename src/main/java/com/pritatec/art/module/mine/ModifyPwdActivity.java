/*
 * Changes the logged-in user's password. The form checks its three fields on the device and then
 * posts them together with the user id. The old password, new password and confirmation must all
 * be non-empty, and the last two must match. The request is sent only if every check passes.
 */
package com.pritatec.art.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText edPwdOld;
    private EditText edPwd;
    private EditText edPwdSure;
    private Button btnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        initView();
    }

    void initView(){
        initTitleLayout("修改密码");
        edPwdOld=findViewById(R.id.ed_pwd_old);
        edPwd=findViewById(R.id.ed_pwd);
        edPwdSure=findViewById(R.id.ed_pwd_sure);
        btnSure=findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_sure){
            requestForgotPwd();
        }
    }

    /**
     * The checks run in field order and stop at the first problem, so only one message is shown.
     * For example, an empty old password reports that alone, even if the other fields are empty
     * too.
     */
    private void requestForgotPwd() {
        String pwdOld=edPwdOld.getText().toString();
        if (pwdOld == null || pwdOld.equals("")) {
            showMsg("请输入旧密码");
            return;
        }
        String pwd=edPwd.getText().toString();
        if (pwd == null || pwd.equals("")) {
            showMsg("请输入密码");
            return;
        }
        String pwdSure=edPwdSure.getText().toString();
        if (pwdSure == null || pwdSure.equals("")) {
            showMsg("请输入密码");
            return;
        }
        // Equality is the only local rule on the new password; any other rules are left to the
        // server.
        if(!pwdSure.equals(pwd)){
            showMsg("密码不一致");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("oldPassword", pwdOld);
        map.put("newPassword", pwd);
        // The confirmation is sent as well, although it has already been checked to equal
        // newPassword.
        map.put("confirmPassword", pwdSure);
        map.put("puserId", MyApplication.getUserId_2());
        NetTools.shared().post(this, "user.editUserPassword", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseBody) {
              if (responseBody.getString("retCode").equals("200")) {
                    // The page is left through goPop only on retCode "200". Any other reply, or a
                    // failed request, keeps the form open without a message here.
                    goPop();
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {

            }
        });

    }
}
