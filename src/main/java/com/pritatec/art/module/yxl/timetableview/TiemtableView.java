/*
 * Horizontal row of timetable columns: setData builds one TimetableLinearLayout for each inner
 * list and adds them in list order. The mode and listener go unchanged to every column, and an
 * empty outer list leaves the row empty.
 */
package com.pritatec.art.module.yxl.timetableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/**
* @function 课表级
*/

public class TiemtableView extends LinearLayout {
    public TiemtableView(Context context) {
        super(context);
        init();
    }

    public TiemtableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TiemtableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public void setData(List<List<PlanItemView>> planItemViewList,int mode ,OnPlanItemListener listener) {
        // Clearing first means each call replaces the previous columns instead of adding to them.
        removeAllViews();
        for (List<PlanItemView> itemList : planItemViewList) {
            TimetableLinearLayout timetableLinearLayout = new TimetableLinearLayout(getContext());
            timetableLinearLayout.setItemViews(itemList,mode, listener);
            addView(timetableLinearLayout);
        }
    }
}
