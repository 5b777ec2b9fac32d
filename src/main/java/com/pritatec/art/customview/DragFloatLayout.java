/*
 * Lets a finger drag a floating layout while its children still get taps. onInterceptTouchEvent
 * watches each gesture and takes it over once the finger passes the slop. onTouchEvent then shifts
 * the layout by raw screen deltas through moveBy, which clamps it inside the parent. Both touch
 * paths share startTouch, pastSlop and isDragging, and each ACTION_DOWN resets them.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Floating container that the finger can drag around inside its parent. A touch that moves less
 * than the touch slop stays a tap and reaches the click listener; a drag never clicks.
 */
public class DragFloatLayout extends FrameLayout {

    private final int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * Raw screen coordinates, because the layout itself moves and view-relative ones would shift
     * under the finger.
     */
    private float mLastX, mLastY;
    private boolean isDragging;

    public DragFloatLayout(Context context) {
        this(context, null);
    }

    public DragFloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the start and returns false, so children still get the down and can show a
        // press.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pastSlop(ev)) {
            // Once this returns true the child's touch is cancelled, and later events of the
            // gesture go to onTouchEvent.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                super.onTouchEvent(event);
                // Returning true keeps the rest of the gesture coming here even when the layout is
                // not clickable.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && pastSlop(event)) {
                    isDragging = true;
                    // The press ends here, so lifting the finger later does not click.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (isDragging) {
                    // On the first dragged move mLastX is still the down point, so the layout
                    // moves the whole way from down: down at 100 and a first handled move at 130
                    // shift it 30.
                    moveBy(event.getRawX() - mLastX, event.getRawY() - mLastY);
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    return true;
                }
                break;
        }
        // Moves within the slop, and a lift without a drag, reach the frame's own press and click
        // handling.
        return super.onTouchEvent(event);
    }

    private void startTouch(MotionEvent event) {
        mDownX = mLastX = event.getRawX();
        mDownY = mLastY = event.getRawY();
        isDragging = false;
    }

    private boolean pastSlop(MotionEvent event) {
        return Math.abs(event.getRawX() - mDownX) > mTouchSlop || Math.abs(event.getRawY() - mDownY) > mTouchSlop;
    }

    /**
     * Moves the layout and keeps it wholly inside its parent.
     */
    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        float x = getX() + dx;
        float y = getY() + dy;
        if (parent != null) {
            // With a 1080-pixel parent and a 200-pixel layout, x stays within 0–880; a layout
            // wider than its parent gets a negative upper bound and is pinned at 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
