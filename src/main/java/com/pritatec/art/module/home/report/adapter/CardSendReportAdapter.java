/*
 * Renders a sectioned card report from MExpandItem rows. Type 0 rows are headers that show a
 * ValueTextBean's text and value. Type 1 rows are cards showing count, amount and a circular share
 * of the section total. Type 2 rows get their layout but are not bound in convert.
 */
package com.pritatec.art.module.home.report.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CardSendReportBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.ValueTextBean;
import com.pritatec.art.customview.CircleProgress;
import com.pritatec.art.customview.CurrencyUtil;
import com.pritatec.art.utils.StringUtil;

import java.util.List;

public class CardSendReportAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {
    public CardSendReportAdapter(List<MExpandItem> data) {
        super(data);
        addItemType(0, R.layout.item_report_header);
        addItemType(1,R.layout.item_report_card_send);
        addItemType(2, R.layout.item_report_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        switch (item.getItemType()) {
            case 0:
                ValueTextBean bean=(ValueTextBean)item.getData();
                helper.setText(R.id.header_name, bean.text);
                helper.setText(R.id.tv_total, bean.value);
                break;
            case 1:
                CardSendReportBean.ItemBean bean1 = (CardSendReportBean.ItemBean) item.getData();
                helper.setText(R.id.tv_name,bean1.cardName);
                // Only VIP shops see real figures. Other shops see masked "**" count and amount
                // with an empty progress ring.
                if(MyApplication.isVipShop()){
                    helper.setText(R.id.tv_num,bean1.cardNum+"张");
                    helper.setText(R.id.tv_money,"¥"+bean1.cardMoney);
                    // percent stays "0" unless the division succeeds, so the ring still gets a
                    // value.
                    String percent="0";
                    CircleProgress progress1=helper.getView(R.id.pg);
                    try {
                         // Computes the share as cardMoney times 100 divided by the section total,
                         // to 2 decimals. For example, 50 out of 200 gives 25.
                         percent=CurrencyUtil.div(StringUtil.toFloat(bean1.cardMoney)*100+"",bean1.total,2);
                    }catch (Exception e){
                        // keep 0 when the share can't be computed
                    }
                    progress1.setProgress(StringUtil.toFloat(percent));

                }else{
                   helper.setText(R.id.tv_num,"**张");
                   helper.setText(R.id.tv_money,"¥**");
                   CircleProgress progress1=helper.getView(R.id.pg);
                   progress1.setProgress(StringUtil.toFloat("0"));
                }
                break;
        }
    }
}
