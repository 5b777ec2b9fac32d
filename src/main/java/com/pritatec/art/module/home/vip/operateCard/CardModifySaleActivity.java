/*
 * Edits the actual sale amount of one card change record. The field is prefilled from the "data"
 * extra's paidMoney, and save posts the new amount with the record and card ids to
 * "placeUserCard.editChangeRecord". On success it posts UserCardChangeRecardEvent, returns
 * RESULT_OK and closes.
 */
package com.pritatec.art.module.home.vip.operateCard;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CardChangeRecordBean;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.event.UserCardChangeRecardEvent;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class CardModifySaleActivity extends BaseActivity {
    /**
     * Change record from the "data" extra. It supplies the prefilled amount, the changeId and the
     * userCardId.
     */
    CardChangeRecordBean cardBean;
    private MEditText edPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_mobify_sale);
        cardBean = (CardChangeRecordBean) getIntent().getSerializableExtra("data");
        initView();

        initTitleAndRightText("修改实售金额", "保存");
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        editPlaceUserCard();
    }

    private void initView() {
        edPrice = findViewById(R.id.ed_price);
        edPrice.setText(cardBean.paidMoney);
    }

    public void editPlaceUserCard() {
        Map<String, String> params = new HashMap<>();
        String price = edPrice.getText().toString();
        // Only emptiness is checked; any non-empty text is sent as the new amount.
        if (StringUtil.isEmpty(price)) {
            showMsg("请输入实售金额");
            return;
        }

        params.put("changeId", cardBean.id);
        params.put("paidMoney", price);
        params.put("userCardId", cardBean.userCardId);

        NetTools.shared().post(this, "placeUserCard.editChangeRecord", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                if (jsonObject.getString("retCode").equals("200")) {
                    if (jsonObject.containsKey("retData")) {
                        // The event is posted in addition to setResult, so subscribers to it learn
                        // of the change as well as the calling screen.
                        UserCardChangeRecardEvent.post();
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

}
