/*
 * Binds the rows of a coach ranking list. Each row shows its position, the coach name and the
 * avatar, plus the real course figures for VIP shops or asterisk placeholders otherwise.
 */
package com.pritatec.art.module.report.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CourseRankBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class CoachArrangeAdapter extends BaseQuickAdapter<CourseRankBean, BaseViewHolder> {

    public CoachArrangeAdapter() {
        super(R.layout.item_coach_arrange_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseRankBean item) {
        // Rank is the adapter position plus one, turned into text by the string concatenation; for
        // example, the first row shows "1".
        helper.setText(R.id.tv_rank, "" + (helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_name, item.trueName);

        if (MyApplication.isVipShop()) {
            helper.setText(R.id.tv_course_1, item.totalNum);
            helper.setText(R.id.tv_course_2, item.successRatio + "%");
            helper.setText(R.id.tv_course_3, item.signRatio + "%");
            helper.setText(R.id.tv_msg, "预约:" + item.reserveSum + "人  签到:" + item.signSum
                    + "人  容纳:" + item.peopleSum + "人");
        } else {
            // Non-VIP placeholders hide the figures, and the message line drops the capacity
            // count.
            helper.setText(R.id.tv_course_1, "***");
            helper.setText(R.id.tv_course_2, "**%");
            helper.setText(R.id.tv_course_3, "**%");
            helper.setText(R.id.tv_msg, "预约:**人  签到:**人");
        }
        // The avatar loads for VIP and non-VIP shops alike, with default_mili as the fallback
        // image.
        ImageLoaderManager.loadImage(mContext, item.avatarUrl,
                (ImageView) helper.getView(R.id.iv_icon), R.drawable.default_mili);
    }
}
