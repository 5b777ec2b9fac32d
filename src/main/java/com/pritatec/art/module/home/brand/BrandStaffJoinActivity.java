/*
 * Lets a user join an existing institution by entering its display ID and posting it to
 * brand.join. The submit button is disabled and dimmed while the request runs, and restored on
 * either outcome. On a 200 reply the app restarts at LoginActivity with CLEAR_TOP and NEW_TASK
 * flags and closes this screen.
 */
package com.pritatec.art.module.home.brand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.module.login.LoginActivity;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class BrandStaffJoinActivity extends BaseActivity {
    private EditText edBrandId;
    private PictureSelectorHelper pictureSelectorHelper;
    private Button btnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_join_brand);
        initView();
    }

    void initView() {
        initTitleLayout("加入机构");

        edBrandId = findViewById(R.id.ed_brand_id);
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        btnSure = findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCreateBrandSubmit("");
            }
        });
    }

    /**
     * Blank input is rejected with a message before any request is sent.
     */
    private void requestCreateBrandSubmit(String path) {
        String displayId = edBrandId.getText().toString();

        if (StringUtil.isEmpty(displayId)) {
            showMsg("请输入机构ID");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("displayId", displayId);

        // Disabling the button stops repeated taps from sending duplicate join requests while one
        // is pending.
        btnSure.setEnabled(false);
        btnSure.setAlpha(0.5f);

        NetTools.shared().post(this, "brand.join", params, null,
                true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {

                        btnSure.setEnabled(true);
                        btnSure.setAlpha(1f);

                        // Non-200 codes only restore the button, so the screen stays open for
                        // another attempt.
                        if (response.getString("retCode").equals("200")) {
                            Intent intent = new Intent(BrandStaffJoinActivity.this, LoginActivity.class);
                            // CLEAR_TOP together with NEW_TASK drops the activities above
                            // LoginActivity, so back does not return to the join form.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        btnSure.setEnabled(true);
                        btnSure.setAlpha(1f);
                    }
                });
    }

    /**
     * Opens MainActivity with the same fade transition and closes this screen.
     */
    public void jumpMain() {

        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }


}
