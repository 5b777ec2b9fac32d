/*
 * Binds card detail rows from ViperCardBean fields, turning list fields into newline-separated
 * text. Cards of type "0" take their balance lines from the CardNameBean passed to setCardBean,
 * not from the row item, so every row of that type shows the same package list.
 */
package com.pritatec.art.module.home.vip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.bean.ViperCardBean;

public class CardDetailAdapter extends BaseQuickAdapter<ViperCardBean, BaseViewHolder> {
    public CardDetailAdapter() {
        super(R.layout.item_card_detial);
    }

    /**
     * Must be set through setCardBean before any item with cardType "0" is bound, since convert
     * dereferences it for those items.
     */
    CardNameBean cardNameBean;

    public void setCardBean(CardNameBean cardBean) {
        this.cardNameBean = cardBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperCardBean item) {
        helper.setText(R.id.tv_card_name, item.cardName);
        helper.setText(R.id.tv_card_type, item.cardTypeStr);
        helper.setText(R.id.tv_card_no, item.cardNo);
        helper.setText(R.id.tv_card_place, item.placeName);
        helper.setText(R.id.tv_card_date_send, item.sendDate);
        helper.setText(R.id.tv_card_date_kaika, item.openDate);
        helper.setText(R.id.tv_card_date_usable, item.overDate);
        helper.setText(R.id.tv_card_price, item.lastPriceNum);
        if (item.cardType.equals("0")) {
            String str = "";
            // Example: setmealList entries A with validNum 5 and B with 3 give "A(5次)", a line
            // break, then "B(3次)". The last entry gets no trailing newline, and a null or empty
            // list shows an empty balance.
            if (cardNameBean.setmealList != null && cardNameBean.setmealList.size() > 0) {
                for (int i = 0; i < cardNameBean.setmealList.size(); i++) {
                    CardNameBean.CombineBean bean = cardNameBean.setmealList.get(i);
                    if (i != cardNameBean.setmealList.size() - 1) {
                        str = str + bean.name + "(" + bean.validNum + "次)\n";
                    } else {
                        str = str + bean.name + "(" + bean.validNum + "次)";
                    }
                }
            }
            helper.setText(R.id.tv_card_balance, str);
        } else {
            helper.setText(R.id.tv_card_balance, item.validValue);
        }
        String placetr = "";
        // Place names are joined the same way, one per line with no newline after the last; a null
        // or empty list gives an empty field.
        if (item.placeNames != null && item.placeNames.size() > 0) {

            for (int i = 0; i < item.placeNames.size(); i++) {
                if (i != item.placeNames.size() - 1) {
                    placetr = placetr + item.placeNames.get(i) + "\n";
                }else{
                    placetr = placetr + item.placeNames.get(i);
                }
            }
        }
        helper.setText(R.id.tv_usable_place, placetr);
        helper.setText(R.id.tv_tuijianren, item.referrerTrueName);
        helper.setText(R.id.tv_remark, item.lastRemark);
    }
}
