/*
 * Binds a coach ranking row with a rank number, the coach name and the attendance count with its
 * rate as a percentage.
 */
package com.pritatec.art.module.home.report.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CoachRankBean;

public class CoachRankAdapter extends BaseQuickAdapter<CoachRankBean, BaseViewHolder> {

    public CoachRankAdapter() {
        super(R.layout.item_course_rank);

    }

    @Override
    protected void convert(BaseViewHolder helper, CoachRankBean item) {

        // The rank shown is the adapter position plus 3, so position 0 shows "3" and position 1
        // shows "4".
        helper.setText(R.id.tv_num, +(helper.getAdapterPosition()+3)+"");
        helper.setText(R.id.tv_name,item.coachTrueName);



        helper.setText(R.id.tv_right2,item.attendNum+"次/成课率:"+item.attendRate+"%");

    }
}
