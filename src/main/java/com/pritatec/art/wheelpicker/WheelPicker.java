/*
 * Turns touch drags into a pixel offset, mScrollY, from which both the drawn rows and the current
 * position are derived. Moves change the offset directly. On release a Scroller either flings or
 * glides to a whole row, and computeScroll follows it frame by frame. When the Scroller stops
 * after a release, isTurning makes computeScroll snap the offset, update mCurrentItemPosition and
 * post one report. setData and setSelectedItemPosition stop any motion and clear isTurning, so
 * they never report.
 */
package com.pritatec.art.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items, five rows high; the item in the middle row, between the two lines, is
 * the current one. Dragging or flinging turns the wheel, which then comes to rest on an item and
 * reports it to the OnItemSelectedListener. Items are shown with toString.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEM_COUNT = 5;

    /**
     * Never null, because setData swaps null for an empty list. The given list is kept, not
     * copied.
     */
    private List mData = new ArrayList();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    /**
     * Row height in px, fixed at construction at 2.5 times the text size. For example, 16sp at a
     * scaled density of 2 gives 32px text and 80px rows.
     */
    private final int mItemHeight;
    private int mItemTextColor = Color.GRAY;
    private int mSelectedItemTextColor = Color.BLACK;
    /** Offset of the wheel in px; the current item is the one nearest mScrollY / mItemHeight. */
    private int mScrollY;
    private int mCurrentItemPosition;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private float mDownY, mLastY;
    private boolean isDragging;
    /**
     * Set by every touch release, and cleared when its motion ends or code stops it. computeScroll
     * reports a selection only while it is set.
     */
    private boolean isTurning;
    private OnItemSelectedListener mOnItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mItemHeight = (int) (mPaint.getTextSize() * 2.5f);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Replaces the items and keeps the current position where it still fits, else the last item.
     */
    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        // Stops a fling under way and clears isTurning first, so the old motion neither overwrites
        // the new offset nor reports an item of the new list.
        mScroller.forceFinished(true);
        isTurning = false;
        // Clamps the old position to the new list. For example, position 7 with 3 items becomes 2,
        // and with an empty list it becomes 0.
        moveTo(mCurrentItemPosition);
        // Width depends on the widest item text, so a new list needs a new measure.
        requestLayout();
    }

    public List getData() {
        return mData;
    }

    public int getCurrentItemPosition() {
        return mCurrentItemPosition;
    }

    /**
     * Turns the wheel to the item at once, without telling the listener. A position out of range
     * goes to the nearest end.
     */
    public void setSelectedItemPosition(int position) {
        mScroller.forceFinished(true);
        isTurning = false;
        moveTo(position);
    }

    /**
     * @param colorRes colour resource of the other rows' text
     */
    public void setItemTextColor(int colorRes) {
        mItemTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    /**
     * @param colorRes colour resource of the current row's text
     */
    public void setSelectedItemTextColor(int colorRes) {
        mSelectedItemTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * Text shown for an item.
     */
    protected String getItemText(Object item) {
        return String.valueOf(item);
    }

    private void moveTo(int position) {
        // Math.min runs first, so with an empty list the -1 from size - 1 is then raised to 0.
        mCurrentItemPosition = Math.max(0, Math.min(position, mData.size() - 1));
        mScrollY = mCurrentItemPosition * mItemHeight;
        invalidate();
    }

    private int maxScrollY() {
        // Math.max keeps the limit at 0 for an empty list, where (0 - 1) * height would be
        // negative.
        return Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (Object item : mData) {
            width = Math.max(width, (int) mPaint.measureText(getItemText(item)));
        }
        // Adds one row height as spare room. For example, 100px widest text with 80px rows and no
        // padding asks for 180px.
        width += getPaddingLeft() + getPaddingRight() + mItemHeight;
        // Always asks for five rows; resolveSize lets an exact or smaller parent size win.
        int height = mItemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // ascent is negative, so this moves the baseline down by half the glyph height and centres
        // each text on y.
        float textOffset = -(mPaint.descent() + mPaint.ascent()) / 2;
        // The highlighted row is the nearest one, even mid-drag. For example, offset 130 with 80px
        // rows rounds 1.625 to 2.
        int nearest = Math.round((float) mScrollY / mItemHeight);
        for (int i = 0; i < mData.size(); i++) {
            float y = centerY + i * mItemHeight - mScrollY;
            // Rows more than one row outside the view are skipped, but every item is still looped
            // over.
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            mPaint.setColor(i == nearest ? mSelectedItemTextColor : mItemTextColor);
            canvas.drawText(getItemText(mData.get(i)), centerX, y + textOffset, mPaint);
        }
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a moving wheel where it is. The release that follows then snaps it to a
                // row.
                mScroller.forceFinished(true);
                mDownY = mLastY = event.getY();
                isDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop counts as a tap, so a small wobble does not turn
                // the wheel.
                if (!isDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // The offset moves opposite to the finger, so a finger moving up brings later
                    // items. It is held between 0 and maxScrollY.
                    mScrollY = (int) Math.max(0, Math.min(mScrollY + mLastY - event.getY(), maxScrollY()));
                    // mLastY moves only while dragging, so the first drag step also includes the
                    // slop already travelled.
                    mLastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                if (isDragging && Math.abs(velocity) > mMinFlingVelocity) {
                    // Velocity is negated because a downward finger, with positive velocity, must
                    // lower the offset.
                    mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, 0, maxScrollY());
                    // Moves the fling's end to a whole row. For example, an end of 250 with 80px
                    // rows becomes 3 * 80 = 240.
                    mScroller.setFinalY(Math.round((float) mScroller.getFinalY() / mItemHeight) * mItemHeight);
                } else {
                    // Slow releases and taps glide instead. For example, offset 130 goes to 160.
                    int target = Math.round((float) mScrollY / mItemHeight) * mItemHeight;
                    mScroller.startScroll(0, mScrollY, 0, target - mScrollY);
                }
                // Set on every release, so even a tap on a still wheel ends with a report once its
                // zero-length scroll finishes.
                isTurning = true;
                isDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs during each draw. While the Scroller moves, the offset follows it and another frame
        // is requested.
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (isTurning) {
            isTurning = false;
            if (mData.isEmpty()) {
                return;
            }
            // Snaps to the nearest row, correcting any offset the Scroller left between rows.
            moveTo(Math.round((float) mScrollY / mItemHeight));
            // Told after this frame is drawn, so the listener may change other views.
            final int position = mCurrentItemPosition;
            // Position and item are captured now, so the report names the item the wheel rests on.
            // The listener itself is read when the message runs.
            final Object data = mData.get(position);
            post(new Runnable() {
                @Override
                public void run() {
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(WheelPicker.this, data, position);
                    }
                }
            });
        }
    }
}
