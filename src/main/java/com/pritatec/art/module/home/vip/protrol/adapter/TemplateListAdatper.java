/*
 * Binds each protocol template to an item_template row that shows only its title; clicks reach the
 * item click listener that the activity sets.
 */
package com.pritatec.art.module.home.vip.protrol.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ProtocolBean;

public class TemplateListAdatper extends BaseQuickAdapter<ProtocolBean, BaseViewHolder> {

    public TemplateListAdatper() {
        super(R.layout.item_template);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProtocolBean item) {
        helper.setText(R.id.tv_name, item.title);
    }
}
