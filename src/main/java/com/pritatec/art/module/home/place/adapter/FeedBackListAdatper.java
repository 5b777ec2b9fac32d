/*
 * Lists feedback entries with title and content. The time line is the submitter's trueName in
 * parentheses followed by createDate without its first five characters. The bottom divider is
 * hidden on the last row.
 */
package com.pritatec.art.module.home.place.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.FeedbackBean;

public class FeedBackListAdatper extends BaseQuickAdapter<FeedbackBean, BaseViewHolder> {

    public FeedBackListAdatper() {
        super(R.layout.item_feedback_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackBean item) {
            helper.setText(R.id.tv_content,item.title);
            helper.setText(R.id.tv_detail,item.content);
            helper.setText(R.id.tv_time,"("+item.trueName+")"+item.createDate.substring(5));
        // setGone hides the divider only when this row's adapter position equals the last index of
        // the current data list.
        helper.setGone(R.id.bottom_line,getData().size()-1 == helper.getAdapterPosition());
    }

}
