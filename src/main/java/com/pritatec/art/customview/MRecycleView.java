/*
 * Replaces a height spec that is not exact with a very large AT_MOST one before normal
 * RecyclerView measuring, so the list measures as tall as all its items. An exact height passes
 * through unchanged.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that takes the full height of its items when its height is not fixed, so that a
 * list placed inside a scrolling page shows every row and the page does the scrolling.
 */
public class MRecycleView extends RecyclerView {

    public MRecycleView(Context context) {
        super(context);
    }

    public MRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a
            // MeasureSpec, since the top two bits carry the mode.
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
