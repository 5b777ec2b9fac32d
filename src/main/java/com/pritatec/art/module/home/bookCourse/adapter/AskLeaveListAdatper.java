/*
 * Shows each leave record as a date range, operator, daily time span and a list of weekdays, and
 * registers the menu, delete and edit views for child clicks.
 */
package com.pritatec.art.module.home.bookCourse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.LeaveTimeBean;

public class AskLeaveListAdatper extends BaseQuickAdapter<LeaveTimeBean, BaseViewHolder> {

    public AskLeaveListAdatper() {
        super(R.layout.item_ask_leave_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveTimeBean item) {

        helper.setText(R.id.tv_date, "请假时间: " + item.startDate.substring(5) + " 至 " + item.endDate.substring(5));
        helper.setText(R.id.tv_operate, "操作人:" + item.operateTrueName);
        helper.setText(R.id.tv_time, item.startTime + "-" + item.endTime);

        // Only the list size is checked, so any 7 entries show the every-day label.
        if (item.timeWeek.size() == 7) helper.setText(R.id.tv_week, "每天");
        else {
            String week = "";
            if (item.timeWeek.contains("1")) week += "周一,";
            if (item.timeWeek.contains("2")) week += "周二,";
            if (item.timeWeek.contains("3")) week += "周三,";
            if (item.timeWeek.contains("4")) week += "周四,";
            if (item.timeWeek.contains("5")) week += "周五,";
            if (item.timeWeek.contains("6")) week += "周六,";
            if (item.timeWeek.contains("7")) week += "周日,";
            // Names are appended in Monday-to-Sunday order whatever the list order; for example
            // ["3","1"] gives "周一,周三" once the trailing comma is cut, and an empty list gives an
            // empty string.
            helper.setText(R.id.tv_week, week.endsWith(",") ? week.substring(0, week.length() - 1) : week);
        }
        helper.addOnClickListener(R.id.menulayout,R.id.btn_del,R.id.btn_edit);
    }
}
