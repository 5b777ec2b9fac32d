/*
 * Binds one card sale record: change type, paid amount, payment, buyer, date, sales adviser,
 * operator, card name and card type. The change type badge's background is chosen by its code, and
 * an empty referrer shows the adviser as none.
 */
package com.pritatec.art.module.home.report.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CardSaleReportBean;
import com.pritatec.art.utils.StringUtil;

public class SaleCardSearchAdapter extends BaseQuickAdapter<CardSaleReportBean, BaseViewHolder> {

    public SaleCardSearchAdapter() {
        super(R.layout.item_card_sale_report);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardSaleReportBean item) {

        holder.setText(R.id.tv_type, item.changeTypeStr);
        holder.setText(R.id.tv_amount, "实收金额：" + item.paidMoney);
        holder.setText(R.id.tv_payment, item.paymentName);
        holder.setText(R.id.tv_name, item.trueName);
        holder.setText(R.id.tv_date, item.createDate);
        holder.setText(R.id.tv_sale_man, StringUtil.isEmpty(item.referrerTrueName) ? "销售顾问:无" : "销售顾问: " + item.referrerTrueName);
        holder.setText(R.id.tv_operate, "操作人:" + item.operateTrueName);
        holder.setText(R.id.tv_card_name, item.cardName);
        holder.setText(R.id.tv_card_type, item.cardTypeStr);

        // Change types "1" and "7" each get their own oval background, and every other code shares
        // a third; changeType must be non-null.
        if (item.changeType.equals("1")) {
            holder.setBackgroundRes(R.id.tv_type,R.drawable.shape_oval_salecard_0);
        } else if (item.changeType.equals("7")) {
            holder.setBackgroundRes(R.id.tv_type,R.drawable.shape_oval_salecard_1);
        } else {
            holder.setBackgroundRes(R.id.tv_type,R.drawable.shape_oval_salecard_2);
        }

        // Only the row at adapter position 1 hides the top view; every other position shows it.
        if(holder.getAdapterPosition() == 1){
            holder.setGone(R.id.view_top, false);
        }else{
            holder.setGone(R.id.view_top, true);
        }

    }

}
