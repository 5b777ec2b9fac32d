/*
 * Shows the follower ranking, one user per row of item_user_follow_rank. The rank comes from the
 * row's adapter position, not from the bean. The top three rows also get a medal image, and every
 * row shows its position, avatar, name and follower count.
 */
package com.pritatec.art.module.home.journalCenter.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.UserRankBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class UserFollowRankAdapter extends BaseQuickAdapter<UserRankBean, BaseViewHolder> {
    public UserFollowRankAdapter() {
        super(R.layout.item_user_follow_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRankBean item) {

        // Positions 0, 1 and 2 get the rank_1, rank_2 and rank_3 medals. In BaseQuickAdapter,
        // setGone's flag means visible, so the medal is shown only on these rows and hidden
        // elsewhere.
        if (helper.getAdapterPosition()<3) {
            if (helper.getAdapterPosition() == 0) {
                helper.setImageResource(R.id.iv_rank,R.drawable.rank_1);
            }else if (helper.getAdapterPosition() == 1) {
                helper.setImageResource(R.id.iv_rank,R.drawable.rank_2);
            }else if (helper.getAdapterPosition() == 2) {
                helper.setImageResource(R.id.iv_rank,R.drawable.rank_3);
            }
            helper.setGone(R.id.iv_rank,true);
        }else{
            helper.setGone(R.id.iv_rank,false);
        }


        ImageLoaderManager.loadImage(mContext,item.avatarUrl,((ImageView)helper.getView(R.id.icon)),R.drawable.default_mili);
        // Rank numbers start at 1, so position 0 shows "1". The list must already be sorted by the
        // caller.
        helper.setText(R.id.tv_num,""+(helper.getAdapterPosition()+1));
        helper.setText(R.id.tv_name,item.trueName);
        // The count reads "followed by N people", for example "被12人关注".
        helper.setText(R.id.tv_right,"被"+item.num+"人关注");

    }
}
