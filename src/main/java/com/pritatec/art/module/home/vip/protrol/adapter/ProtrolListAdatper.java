/*
 * Binds protocol rows with their title and creation date, and reports clicks on the detail area
 * and the invite button as child clicks.
 */
package com.pritatec.art.module.home.vip.protrol.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ProtocolBean;

public class ProtrolListAdatper extends BaseQuickAdapter<ProtocolBean, BaseViewHolder> {

    public Boolean showInvite = false;

    public ProtrolListAdatper() {
        super(R.layout.item_protrol_list2);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProtocolBean item) {
        helper.setText(R.id.tv_name, item.title);
        helper.setText(R.id.tv_sub, item.createDate);
        helper.addOnClickListener(R.id.layout_detail, R.id.tv_inivite);
        // setGone shows the invite button when showInvite is true and removes it otherwise;
        // showInvite starts as false.
        helper.setGone(R.id.tv_inivite, showInvite);
    }

}
