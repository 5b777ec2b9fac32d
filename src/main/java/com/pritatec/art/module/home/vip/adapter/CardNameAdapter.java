/*
 * Shows each card name as a checkable label whose checked state mirrors the item's isSelected
 * flag.
 */
package com.pritatec.art.module.home.vip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CardNameBean;

public class CardNameAdapter extends BaseQuickAdapter<CardNameBean, BaseViewHolder>{
    public CardNameAdapter() {
        super(R.layout.item_card_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardNameBean item) {
        helper.setText(R.id.tv_card_name, item.cardName);
        helper.setChecked(R.id.tv_card_name, item.isSelected);
        // Made non-clickable so the label does not take taps itself and the row's item click
        // handling receives them.
        helper.getView(R.id.tv_card_name).setClickable(false);
    }
}
