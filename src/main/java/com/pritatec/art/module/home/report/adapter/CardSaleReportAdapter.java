/*
 * Binds one card sale record into its row. The row shows change type, paid amount, payment method,
 * buyer, date, sales adviser, operator and card details. The change type also picks the badge
 * background.
 */
package com.pritatec.art.module.home.report.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CardSaleReportBean;
import com.pritatec.art.utils.StringUtil;

public class CardSaleReportAdapter extends BaseQuickAdapter<CardSaleReportBean, BaseViewHolder> {

    public CardSaleReportAdapter() {
        super(R.layout.item_card_sale_report);
    }


    @Override
    protected void convert(BaseViewHolder helper, CardSaleReportBean item) {
        helper.setText(R.id.tv_type,item.changeTypeStr);
        helper.setText(R.id.tv_amount,"实收金额："+item.paidMoney);
        helper.setText(R.id.tv_payment,item.paymentName);
        helper.setText(R.id.tv_name,item.trueName);
        helper.setText(R.id.tv_date,item.createDate);
        // An empty referrer name shows the adviser as "无" instead of a blank.
        if(StringUtil.isEmpty(item.referrerTrueName)){
            helper.setText(R.id.tv_sale_man,"销售顾问:无");
        }else{
            helper.setText(R.id.tv_sale_man,"销售顾问: "+item.referrerTrueName);
        }
        helper.setText(R.id.tv_operate,"操作人:"+item.operateTrueName);
        helper.setText(R.id.tv_card_name,item.cardName);
        helper.setText(R.id.tv_card_type,item.cardTypeStr);
        // changeType "1" and "7" each get their own badge shape, and every other value shares a
        // third one.
        if(item.changeType.equals("1")){
            helper.setBackgroundRes(R.id.tv_type,R.drawable.shape_oval_salecard_0);
        }else if(item.changeType.equals("7")){
            helper.setBackgroundRes(R.id.tv_type,R.drawable.shape_oval_salecard_1);
        }else{
            helper.setBackgroundRes(R.id.tv_type,R.drawable.shape_oval_salecard_2);
        }

    }
}
