/*
 * Fills exercise-ranking rows from UserRankBean, using each row's adapter position as its rank
 * number and marking positions 1 to 3 with medal images.
 */
package com.pritatec.art.module.home.vip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.UserRankBean;

public class ViperExerciseRankAdapter extends BaseQuickAdapter<UserRankBean, BaseViewHolder> {
    public ViperExerciseRankAdapter() {
        super(R.layout.item_exercise_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRankBean item) {
        // Adapter position doubles as the rank: position 2 shows rank_2 and the text "2", while
        // from position 4 on the medal is hidden and only the number remains.
        if (helper.getAdapterPosition() < 4) {

            if (helper.getAdapterPosition() == 1){
                helper.setImageResource(R.id.iv_rank,R.drawable.rank_1);
            }else if (helper.getAdapterPosition() ==2){
                helper.setImageResource(R.id.iv_rank,R.drawable.rank_2);
            }else if (helper.getAdapterPosition() ==3){
                helper.setImageResource(R.id.iv_rank,R.drawable.rank_3);
            }

            // In this library setGone with true makes the view visible and false hides it, despite
            // the name.
            helper.setGone(R.id.iv_rank, true);
        } else {
            helper.setGone(R.id.iv_rank, false);
        }
        helper.setText(R.id.tv_num,helper.getAdapterPosition()+"");
        helper.setText(R.id.tv_name, item.trueName);
        // The count takes the 次 suffix, so num 7 shows "7次".
        helper.setText(R.id.tv_right, item.num+"次");
    }
}
