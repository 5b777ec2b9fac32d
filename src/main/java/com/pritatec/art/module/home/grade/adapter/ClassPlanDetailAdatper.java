/*
 * Read-only variant of the lesson row: it binds the same date, weekday, time range, coach and seat
 * counts as the selectable lesson adapter. It has no checkbox binding and registers no child
 * click, so only an item click listener, if one is set, receives taps.
 */
package com.pritatec.art.module.home.grade.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ScheduleBean;
import com.pritatec.art.utils.DateUtil;

public class ClassPlanDetailAdatper extends BaseQuickAdapter<ScheduleBean, BaseViewHolder> {
    public boolean isChoose = false;
    public ClassPlanDetailAdatper(){
        super(R.layout.item_class_plan_detail);
    }
    @Override
    protected void convert(BaseViewHolder helper, ScheduleBean item) {
        String name = item.scheduleDate;

        // White background when DateUtil.compareDate holds for the lesson date against the
        // offset-0 day string, page background otherwise.
        if (DateUtil.compareDate(item.scheduleDate,DateUtil.getNextDay("yyyy-MM-dd",0))){
            helper.setBackgroundColor(R.id.layout_bg, mContext.getResources().getColor(R.color.white));
        }else {
            helper.setBackgroundColor(R.id.layout_bg, mContext.getResources().getColor(R.color.page_bg));
        }

        helper.setText(R.id.tv_name, name+ DateUtil.getWeekZhou(item.scheduleDate)+item.scheduleStartTime+"-"+item.scheduleEndTime);
        helper.setText(R.id.tv_sub2, "教练："+item.coachTrueName);

        helper.setText(R.id.tv_sub3, "上课人数"+item.reserveUseNum+"/总人数"+item.reserveTotalNum);


    }
}
