/*
 * Lists a customer's return-visit records, one ViperBean.ReturnVisitBean per row, showing the note
 * text and a line joining the visit date and operator name.
 */
package com.pritatec.art.module.home.vip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperBean;

public class ViperFeedbackAdapter extends BaseQuickAdapter<ViperBean.ReturnVisitBean, BaseViewHolder> {
    public ViperFeedbackAdapter() {
        super(R.layout.item_user_returnvisit);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperBean.ReturnVisitBean item) {
        helper.setText(R.id.tv_content, item.content);
        // Two spaces separate the date from the operator name.
        helper.setText(R.id.tv_date, item.createDate + "  " + item.optTrueName);
    }
}
