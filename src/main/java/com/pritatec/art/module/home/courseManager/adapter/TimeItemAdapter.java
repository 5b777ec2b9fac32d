/*
 * Shows class time slots, each row giving the weekday and month-day of scheduleDate plus the start
 * to end time. Taps on the delete button go to the owner's child-click listener.
 */
package com.pritatec.art.module.home.courseManager.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.TimeItemBean;
import com.pritatec.art.utils.DateUtil;

/**
 * 上课时间信息adapter
 */

public class TimeItemAdapter extends BaseQuickAdapter<TimeItemBean, BaseViewHolder> {


    public TimeItemAdapter(Context context) {
        super(R.layout.item_class_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeItemBean item) {

        String date = item.scheduleDate;
        // substring(5) drops the first five characters, so a "YYYY-MM-DD" value shows as "MM-DD"
        // after the weekday.
        helper.setText(R.id.tv_date, DateUtil.getWeek(date) + " " + date.substring(5, date.length()));
        helper.setText(R.id.tv_time, item.scheduleStartTime + " ~ " + item.scheduleEndTime);

        helper.addOnClickListener(R.id.btn_del);
    }
}
