/*
 * Binds a grouped lesson row. It shows the first reservation's name, card and avatar, plus "x" and
 * the reservation count.
 */
package com.pritatec.art.module.home.report.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.LessonPlanBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class LessonFeePlanGroupAdapter extends BaseQuickAdapter<LessonPlanBean, BaseViewHolder> {

    String courseType="1";

    public LessonFeePlanGroupAdapter() {
        super(R.layout.item_fee_group);

    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonPlanBean item) {
        // With no reservations, name, card and avatar are left unset and only the count "x0" is
        // written.
        if(item.reserveList.size()>0){
            LessonPlanBean.ReserveBean bean=item.reserveList.get(0);
            helper.setText(R.id.tv_name,bean.trueName);
            helper.setText(R.id.tv_card,bean.cardName);
            // The avatar loads from avatarUrl, with default_mili as the fallback image.
            ImageLoaderManager.loadImage(mContext,bean.avatarUrl,(ImageView)helper.getView(R.id.iv_icon),R.drawable.default_mili);
        }
        helper.setText(R.id.tv_count,"x"+item.reserveList.size());

    }
}
