/*
 * Adapter for the hour labels; unlike TimetableLineAdapter it starts empty and gets rows only once
 * updateTimeList is called.
 */
package com.pritatec.art.module.yxl.timetableview;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;

public class TimetableTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private static final String TAG = "TimetableTimeAdapter";
    public TimetableTimeAdapter() {
        super(R.layout.item_timetable_time);
    }

    public void updateTimeList(){
        setNewData(TimetableUtils.generateHourlyTimeList(TimetableConfig.START_TIME_INT,TimetableConfig.END_TIME_INT));
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        helper.setText(R.id.tvTime,s);
        Log.e(TAG, "---------------------------convert: " + s );
    }
}
