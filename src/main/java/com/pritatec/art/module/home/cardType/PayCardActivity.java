/*
 * Shows one switch for turning the pay card on or off and saves it through the header's right-hand
 * action. Saving posts the switch state as "1" or "0" to brand.setPayCardEnable. When the reply's
 * retCode is "200", the brand object held in MyApplication gets its isFranchise set to match, and
 * the brand is stored again. A text link opens an introduction page in WebViewActivity.
 */
package com.pritatec.art.module.home.cardType;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付卡开启关闭设置
 */
public class PayCardActivity extends BaseActivity {
    private SwitchCompat switchOpen;
    private TextView tvContent;      //跳转到web页的文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_card_set);
        initTitleAndRightText("支付卡", "保存");
        initView();
    }

    void initView() {
        switchOpen = findViewById(R.id.switch_open);
        tvContent = findViewById(R.id.tv_content);

        // This listener does nothing, so the switch value is only read when the user saves.
        switchOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // The starting state comes from an application-level flag, not from a server request.
        switchOpen.setChecked(MyApplication.isFranchiseShop());
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWebVC();
            }
        });
    }

    void jumpWebVC() {
        Intent intent = new Intent(this, WebViewActivity.class);

        intent.putExtra("title", "支付卡介绍");
        intent.putExtra("url", "https://t.1yb.co/6aTB");
        pushNext(intent);
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);

        requestEditPlaceConfig();
    }

    private void requestEditPlaceConfig() {
        Map<String, String> map = new HashMap<>();
        // The server expects the flag as the string "1" for on and "0" for off.
        map.put("isEnable", switchOpen.isChecked() ? "1" : "0");

        NetTools.shared().post(this, "brand.setPayCardEnable", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // A retCode other than "200" is ignored without any message, and the local brand
                // stays unchanged.
                if (response.getString("retCode").equals("200")) {
                    BrandBean brand = MyApplication.getBrand();
                    if (brand == null) {
                        showMsg("获取 brand 失败");
                    } else {
                        // The switch is read again when the reply arrives, so the stored value is
                        // whatever the switch shows at that moment.
                        brand.isFranchise = switchOpen.isChecked() ? "1" : "0";
                        MyApplication.saveBrand(brand);
                        showMsg("保存成功");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
