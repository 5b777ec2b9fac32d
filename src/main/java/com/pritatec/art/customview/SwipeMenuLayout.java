/*
 * Hides menu views beside a row and reveals them by scrolling the whole group: scrollX 0 shows
 * only the content, and scrollX equal to mMenuWidth shows every menu. onMeasure sums the visible
 * menu widths into mMenuWidth, and onLayout places the children left to right. A drag writes
 * scrollX directly, clamped to that range. On release, the fling velocity or the halfway point
 * picks smoothExpand or smoothClose, which the Scroller animates frame by frame through
 * computeScroll.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row that hides a menu behind its right edge. The first child is the row content and fills
 * the width; the other children are the menu buttons, laid out side by side to the right of it.
 * Swiping left, or {@link #smoothExpand()}, slides the content over to show the menu;
 * {@link #smoothClose()} or a swipe right slides it back. isExpand tells which way it last went.
 */
public class SwipeMenuLayout extends ViewGroup {

    private static final int DURATION = 250;

    /**
     * Set when an animation starts, not when it ends; onLayout reads it to restore the resting
     * offset.
     */
    public boolean isExpand;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    /**
     * Exists only during a gesture: obtained on the first event onTouchEvent sees and recycled at
     * up or cancel.
     */
    private VelocityTracker mVelocityTracker;
    private float mDownX, mDownY, mLastX;
    private boolean isDragging;
    /**
     * Sum of the visible menu widths, and the largest scrollX allowed.
     */
    private int mMenuWidth;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void smoothExpand() {
        isExpand = true;
        smoothScrollTo(mMenuWidth);
    }

    public void smoothClose() {
        isExpand = false;
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Stops a running animation so the new one starts from the current offset.
        mScroller.forceFinished(true);
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        // The redraw calls computeScroll, which advances the Scroller and schedules the next frame
        // until it finishes.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        mMenuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // An UNSPECIFIED base keeps a fixed layout width and lets MATCH_PARENT or WRAP_CONTENT
            // take the menu's natural width; the height is forced to the content's.
            int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    menu.getLayoutParams().width);
            menu.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            mMenuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // For example, a 1080-pixel row with menus of 200 and 150 puts the content at 0–1080
            // and the menus at 1080–1280 and 1280–1430, and mMenuWidth is 350.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
        // A recycled row keeps the state it was left in, with the menu width it now has.
        if (mScroller.isFinished() && !isDragging) {
            // Skipped while animating or dragging, so a layout pass does not snap the row away
            // from the Scroller or the finger.
            scrollTo(isExpand ? mMenuWidth : 0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // Only a move past the slop that is more horizontal than vertical is taken, so
                // vertical scrolls stay with the enclosing list.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    startDrag(ev);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = event.getY();
                isDragging = false;
                // Claiming the down keeps the gesture here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    startDrag(event);
                }
                if (isDragging) {
                    // Moving left lowers x and raises scrollX: at scrollX 0, lastX 500 and x 480
                    // give 20, showing 20 pixels of menu.
                    int x = (int) (getScrollX() + mLastX - event.getX());
                    scrollTo(Math.max(0, Math.min(x, mMenuWidth)), 0);
                    mLastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    // Pixels per second; a negative value means the finger moved left, which opens
                    // the menu.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    // Above the minimum fling speed the direction decides; otherwise the offset
                    // does. With mMenuWidth 350, a slow release at scrollX 180 expands and one at
                    // 175 closes.
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        if (velocity < 0) smoothExpand(); else smoothClose();
                    } else if (getScrollX() > mMenuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                }
                isDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startDrag(MotionEvent event) {
        isDragging = true;
        // Restarting from the current x drops the slop distance, so the content does not jump by
        // it.
        mLastX = event.getX();
        mScroller.forceFinished(true);
        if (getParent() != null) {
            // Keeps ancestors such as a scrolling list from taking the gesture back mid-drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
