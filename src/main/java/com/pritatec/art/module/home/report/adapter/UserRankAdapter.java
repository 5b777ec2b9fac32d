/*
 * Binds a ranking row with its rank number, name, and reservation count suffixed with times.
 */
package com.pritatec.art.module.home.report.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.UserRankBean;

public class UserRankAdapter extends BaseQuickAdapter<UserRankBean, BaseViewHolder> {

    public UserRankAdapter() {
        super(R.layout.item_course_rank);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserRankBean item) {
        // The shown rank is the adapter position plus 3, so position 0 shows 3 and position 2
        // shows 5.
        holder.setText(R.id.tv_num, (holder.getAdapterPosition() + 3) + "");
        holder.setText(R.id.tv_name, item.trueName);
        holder.setText(R.id.tv_right2, item.reserveNum + "次");
    }
}
