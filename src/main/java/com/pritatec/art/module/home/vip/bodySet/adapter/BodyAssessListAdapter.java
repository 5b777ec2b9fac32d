/*
 * Binds each body assessment report to a row: a fixed title, the creator's name and creation date
 * joined by one space, and a status label hidden when status is "0".
 */
package com.pritatec.art.module.home.vip.bodySet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.BodyAssessBean;

public class BodyAssessListAdapter extends BaseQuickAdapter<BodyAssessBean, BaseViewHolder> {
    public BodyAssessListAdapter() {
        super(R.layout.item_body_assess_list);


    }
    @Override
    protected void convert(BaseViewHolder helper, BodyAssessBean item) {
        helper.setText(R.id.tv_content,"身体评估报告");
        helper.setText(R.id.tv_sub,item.createEmployeName+" "+item.createDate);
        helper.setGone(R.id.tv_status,item.status.equals("0"));
    }
}
