package com.pritatec.art.module.yxl.timetableview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for the timetable's time column and hour lines. It takes the full height of its
 * rows when its height is not fixed, so the timetable's scroll view scrolls the hours together
 * with the plan cells beside them.
 */
public class TimetableRecyclerView extends RecyclerView {

    public TimetableRecyclerView(Context context) {
        super(context);
    }

    public TimetableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimetableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
