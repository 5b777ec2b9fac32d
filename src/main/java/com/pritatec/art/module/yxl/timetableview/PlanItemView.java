/*
 * Abstract timetable cell: subclasses supply a view plus start and end times, and getHeight and
 * getTop turn those times into pixels through TimetableUtils.calculateTimeDifference and
 * SizeUtils.dp2px, with getTop measuring from the previous cell's end and subtracting one pixel.
 */
package com.pritatec.art.module.yxl.timetableview;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

import java.io.Serializable;

/**
* @function 课程表格单元
*/

public abstract class PlanItemView implements Serializable {

     abstract View getItemView(Context context, int mode);

    public int getHeight() {
        return SizeUtils.dp2px(TimetableUtils.calculateTimeDifference(getStartTime(), getEndTime()));
    }

    abstract String getStartTime();

    public int getTop(String lastEndTime) {
        return SizeUtils.dp2px(TimetableUtils.calculateTimeDifference(lastEndTime, getStartTime())) - 1;
    }

    abstract String getEndTime();
}
