/*
 * Fills one item_change_card_search row per card-change record. Plain fields go straight into text
 * views. Two code fields are turned into display choices: cardType picks a card-kind label and
 * changeType picks the badge background behind the type text.
 */
package com.pritatec.art.module.home.search.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperCardBean;

public class ChangeRecordSearchAdapter extends BaseQuickAdapter<ViperCardBean, BaseViewHolder> {

    private Context context;

    public ChangeRecordSearchAdapter(Context context) {
        super(R.layout.item_change_card_search);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperCardBean item) {

        helper.setText(R.id.tv_type,item.changeTypeStr);
        // The amount carries a Chinese "amount received:" prefix, and the operator line below
        // carries an "operator:" prefix.
        helper.setText(R.id.tv_amount, "实收金额：" + item.paidMoney);
        helper.setText(R.id.tv_payment, item.paymentName);
        helper.setText(R.id.tv_name,item.trueName);
        helper.setText(R.id.tv_date,item.createDate);
        helper.setText(R.id.tv_operate, "操作人:" + item.operateTrueName);
        helper.setText(R.id.tv_card_name,item.cardName);
        // The cardType codes "1" to "4" map to the count, term, stored-value and payment card
        // labels; any other code sets no label in this call.
        if (item.cardType.equals("1")) {
            helper.setText(R.id.tv_card_type,"次数卡");
        }else if (item.cardType.equals("2")) {
            helper.setText(R.id.tv_card_type,"期限卡");
        }else if (item.cardType.equals("3")) {
            helper.setText(R.id.tv_card_type,"储值卡");
        }else if (item.cardType.equals("4")) {
            helper.setText(R.id.tv_card_type,"支付卡");
        }

        // The codes "1" and "7" each get their own oval background, and every other changeType
        // shares the third one.
        if (item.changeType.equals("1")){
            helper.setBackgroundRes(R.id.tv_type,R.drawable.shape_oval_salecard_0);
        }else if (item.changeType.equals("7")){
            helper.setBackgroundRes(R.id.tv_type,R.drawable.shape_oval_salecard_1);
        }else {
            helper.setBackgroundRes(R.id.tv_type,R.drawable.shape_oval_salecard_2);
        }
    }
}
