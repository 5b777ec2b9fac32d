/*
 * Adds nothing to MRecycleView and only passes the three usual view constructors through to it.
 */
package com.pritatec.art.module.yxl.timetableview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pritatec.art.customview.MRecycleView;

/**
 * RecyclerView for the timetable's time column and hour lines. Like MRecycleView it takes the full
 * height of its rows, so the timetable's scroll view scrolls the hours together with the plan
 * cells beside them.
 */
public class TimetableRecyclerView extends MRecycleView {

    /**
     * For creation from code.
     */
    public TimetableRecyclerView(Context context) {
        super(context);
    }

    /**
     * Called by layout inflation when the view is declared in XML.
     */
    public TimetableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For inflation with a default style attribute.
     */
    public TimetableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
