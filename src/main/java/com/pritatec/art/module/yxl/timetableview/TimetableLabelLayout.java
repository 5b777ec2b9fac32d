/*
 * Horizontal row of text labels, one inflated item_timetable_label view per string.
 */
package com.pritatec.art.module.yxl.timetableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatec.art.R;

import java.util.List;

public  class TimetableLabelLayout extends LinearLayout {

    public TimetableLabelLayout(Context context) {
        super(context);
        init();
    }

    public TimetableLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimetableLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
       init();
    }

    private void init(){
        setOrientation(HORIZONTAL);
    }

    /**
     * Clears existing labels first, so each call replaces the row; labels appear left to right in
     * list order and an empty list leaves the row empty. Items are inflated with no parent, so
     * they take this LinearLayout's default layout params when added.
     */
    public void setItemViews(List<String> labelList){
        removeAllViews();
        for (String label:labelList) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_timetable_label, null);
            TextView tvLabel = itemView.findViewById(R.id.tvLabelName);
            tvLabel.setText(label);
            addView(itemView);
        }
    }
}
