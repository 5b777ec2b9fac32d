/*
 * Binds each signed protocol to an item_protrol_list row with its title, sign date and status
 * text; the raw status code is checked by the activity, not here.
 */
package com.pritatec.art.module.home.vip.protrol.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ProtocolBean;

public class ViperProtrolListAdatper extends BaseQuickAdapter<ProtocolBean, BaseViewHolder> {

    public ViperProtrolListAdatper() {
        super(R.layout.item_protrol_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProtocolBean item) {
        helper.setText(R.id.tv_name, item.title);
        helper.setText(R.id.tv_sub, item.signDate);
        helper.setText(R.id.tv_statu, item.statusStr);
    }
}
