/*
 * Adapter with one item_timetable_line row per hour string, filled in the constructor from the
 * current TimetableConfig range.
 */
package com.pritatec.art.module.yxl.timetableview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;

public class TimetableLineAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TimetableLineAdapter() {
        super(R.layout.item_timetable_line);
        setNewData(TimetableUtils.generateHourlyTimeList(TimetableConfig.START_TIME_INT,TimetableConfig.END_TIME_INT));
    }

    /**
     * Call after START_TIME_INT or END_TIME_INT change to rebuild the rows.
     */
    public void updateTimeList(){
        setNewData(TimetableUtils.generateHourlyTimeList(TimetableConfig.START_TIME_INT,TimetableConfig.END_TIME_INT));
    }

    /**
     * Binds nothing, so the strings only set the row count.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

    }
}
