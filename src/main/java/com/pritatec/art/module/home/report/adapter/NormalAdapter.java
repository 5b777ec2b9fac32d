/*
 * Shows each CommentBean's content as a single title line.
 */
package com.pritatec.art.module.home.report.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CommentBean;

public class NormalAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public NormalAdapter() {
        super(R.layout.item_normal_list);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.tv_title,item.content);
    }
}
