/*
 * Vertical column that stacks PlanItemView cells, placing each below the previous one with a top
 * margin sized to the time gap since that cell ended.
 */
package com.pritatec.art.module.yxl.timetableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class TimetableLinearLayout extends LinearLayout {


    private Context mContext;
    public String lastEndTime;

    public TimetableLinearLayout(Context context) {
        super(context);
        init(context);
    }
    public TimetableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public TimetableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        this.mContext = context;
    }

    public void setItemViews(List<PlanItemView> itemViews,int mode,OnPlanItemListener listener){
        removeAllViews();
         // Reset on every call so the first gap is measured from TimetableConfig.START_TIME; cells
         // must come in start order, because each margin counts from the cell before.
         lastEndTime = TimetableConfig.START_TIME ;
        for (PlanItemView itemView:itemViews){
            View view = itemView.getItemView(mContext,mode);
            // getHeight's pixels are scaled again by 90/60, so 60 becomes 90; the int cast drops
            // any fraction, and the top margin below is scaled the same way.
            int height = (int) (itemView.getHeight() * TimetableConfig.ONE_HOURS_HEIGHT_DP / 60f) ;
            int top = (int) (itemView.getTop(lastEndTime) * TimetableConfig.ONE_HOURS_HEIGHT_DP / 60f) ;
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,height );
            layoutParams.setMargins(0,top,0,0);
            view.setLayoutParams(layoutParams);
            // Each lambda captures its own itemView, so a click reports the tapped cell; with a
            // null listener clicks do nothing.
            view.setOnClickListener(v-> {
                if (listener != null){
                    listener.onItemClick(itemView);
                }
            });
            addView(view);
            lastEndTime = itemView.getEndTime();
        }
    }
}
