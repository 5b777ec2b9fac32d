/*
 * Fills each day header row. tvDate shows the bean's date as given, and tvWeek joins the weekday
 * and the course count with two spaces, e.g. weekday X with courseCount 3 shows "X  3节课".
 */
package com.pritatec.art.module.yxl.timetableview.week;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.WeekTimetableTimeBean;

public class WeekTimeAdapter extends BaseQuickAdapter<WeekTimetableTimeBean, BaseViewHolder> {
    private static final String TAG = "WeekAdapter";

    public WeekTimeAdapter() {
        super(R.layout.item_week_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekTimetableTimeBean item) {
        helper.setText(R.id.tvDate,item.date);
        helper.setText(R.id.tvWeek,item.weekDay + "  " + item.courseCount + "节课");
    }
}
