/*
 * Gates ViewPager's touch handling on one flag. With the flag false, neither intercept nor touch
 * reaches the superclass, so the pager takes no swipes and leaves touches to its children or
 * parent.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off with {@link #setScrollable(boolean)}; pages can
 * still be changed from code with setCurrentItem. Swiping is on by default.
 */
public class MViewPager extends ViewPager {

    private boolean isScrollable = true;

    public MViewPager(Context context) {
        super(context);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: when swiping is off, super never sees the event, so no drag state starts.
        return isScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when off leaves the gesture unconsumed.
        return isScrollable && super.onTouchEvent(ev);
    }
}
