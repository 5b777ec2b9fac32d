/*
 * Lets staff raise or lower a member card's count or balance, or the count of one package within a
 * combined card, then posts the change and closes with RESULT_OK. onCreate reads the "cardBean",
 * "isNumType" and "str" intent extras. The "str" text becomes both the title suffix and the tip
 * text, and the tip text decides the option sent: "增加" sends "1" and anything else sends "2". The
 * save action routes by cardBean.cardType: "0" keeps the package picker and calls
 * setSetmealAdjust; any other type hides it and calls setNumberCardNum or setStoredCardMoney.
 * Empty inputs stop a request with a message, and a failed request leaves the screen open
 * silently.
 */
package com.pritatec.art.module.home.vip.operateCard;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.customview.MButton;
import com.pritatec.art.customview.PickerCommonWindow;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扣费  加费
 *
 */

public class KouFeiManagerActivity extends BaseActivity {
    private MButton btnCommit;
    private TextView tip;
    private EditText edAmount;
    private EditText edRemark;
    /**
     * When true, the screen uses count units "(次)", the "num" key and setNumberCardNum; when false
     * it uses "(元)", the "money" key and setStoredCardMoney.
     */
    private boolean isNumType;
    private RelativeLayout layoutCombine;
    private TextView tvCombine;
    /**
     * Read from the intent and dereferenced without a check, so the caller must always put a
     * CardNameBean with cardType set under "cardBean".
     */
    CardNameBean cardBean;
    /**
     * Stays null until a package is picked. It is built from the picker's text and value rather
     * than taken from setmealList.
     */
    CardNameBean.CombineBean selectCombine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kou_fei_manager);
        cardBean = (CardNameBean) getIntent().getSerializableExtra("cardBean");
        isNumType = getIntent().getBooleanExtra("isNumType", false);
        // With isNumType true and str "增加", the title reads "次数管理 - 增加" and the right-hand button
        // reads "保存".
        initTitleAndRightText((isNumType ? "次数" : "余额") + "管理 - " + getIntent().getStringExtra("str"), "保存");
        initView();
    }

    private void initView() {
        tip = (TextView) findViewById(R.id.tip);
        tip.setText(getIntent().getStringExtra("str"));
        setText(R.id.unit, isNumType ? "(次)" : "(元)");
        edAmount = (EditText) findViewById(R.id.ed_amount);
        edRemark = (EditText) findViewById(R.id.ed_remark);
        layoutCombine = (RelativeLayout) findViewById(R.id.layout_combine);
        tvCombine = (TextView) findViewById(R.id.tv_combine);
        layoutCombine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseCombineWindow();
            }
        });
        // Hides the package row for any cardType other than "0", matching the routing in
        // onRightTextClick.
        if (!cardBean.cardType.equals("0"))
            layoutCombine.setVisibility(View.GONE);

    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // A type "0" card adjusts a package count; every other type adjusts the card's own count
        // or balance.
        if (cardBean.cardType.equals("0"))
            requestCombineEdit();
        else
            requestValueEdit();

    }

    //选择套餐
    private void showChooseCombineWindow() {
        // With no packages the tap does nothing, so selectCombine stays null and saving keeps
        // asking for a package.
        if (cardBean.setmealList == null || cardBean.setmealList.isEmpty())
            return;
        List<CommonBean> list = new ArrayList<>();
        for (CardNameBean.CombineBean data : cardBean.setmealList) {
            // Each package name becomes the picker's display text and its setmealId becomes the
            // value; the selection listener copies both back into selectCombine.
            list.add(new CommonBean(data.name, data.setmealId));
        }
        PickerCommonWindow.shared().showWindow(this, list, new PickerCommonWindow.OnObjectSelectedListener() {
            @Override
            public void onObjectSelected(CommonBean o, int position) {
                tvCombine.setText(o.text);
                selectCombine = new CardNameBean.CombineBean();
                selectCombine.name = o.text;
                selectCombine.setmealId = o.value;
            }
        });

    }


    void requestValueEdit() {
        String amount = edAmount.getText().toString();
        if (StringUtil.isEmpty(amount)) {
            showMsg("请输入额度");
            return;
        }
        String remark = edRemark.getText().toString();
        if (StringUtil.isEmpty(remark)) {
            showMsg("请输入备注");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("placeId", MyApplication.getPlaceId());
        param.put("puserId", cardBean.puserId);
        param.put("userCardId", cardBean.userCardId);
        param.put("remark", remark);
        // The option comes from the displayed tip text, so "增加" sends "1" and any other "str"
        // extra sends "2".
        param.put("option", tip.getText().toString().equals("增加") ? "1" : "2");
        // The amount text is sent as typed under "num" or "money"; the only check is that it is
        // not empty.
        param.put(isNumType ? "num" : "money", amount);
        param.put("operateUserId", MyApplication.getUserId_2());
        String requestParameters = isNumType ? "placeUserCard.setNumberCardNum" : "placeUserCard.setStoredCardMoney";
        NetTools.shared().post(this, requestParameters, param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only retCode "200" closes the screen; any other reply leaves it open with the
                // entered values intact.
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });

    }

    void requestCombineEdit() {
        String amount = edAmount.getText().toString();
        // The checks run in order: package, then count, then remark. Only the first missing item
        // is reported.
        if (selectCombine == null || StringUtil.isEmpty(selectCombine.setmealId)) {
            showMsg("请选择组合");
            return;
        }
        if (StringUtil.isEmpty(amount)) {
            showMsg("请输入次数");
            return;
        }
        String remark = edRemark.getText().toString();
        if (StringUtil.isEmpty(remark)) {
            showMsg("请输入备注");
            return;
        }
        Map<String, String> param = new HashMap<>();
        // This request names the card by setmealId and userCardId and sends no placeId or puserId.
        param.put("setmealId", selectCombine.setmealId);
        param.put("userCardId", cardBean.userCardId);
        param.put("remark", remark);
        param.put("option", tip.getText().toString().equals("增加") ? "1" : "2");
        param.put("num", amount);
        param.put("operateUserId", MyApplication.getUserId_2());
        NetTools.shared().post(this, "placeUserCard.setSetmealAdjust", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });

    }


}
