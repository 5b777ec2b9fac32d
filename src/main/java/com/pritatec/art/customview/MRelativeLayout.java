/*
 * Sizes a RelativeLayout and its padding as fractions of the screen, using the JST styleable
 * attributes. All sizes are computed once in the constructor. onMeasure then forces exact measure
 * specs for every non-zero computed size, so these values override the layout params.
 * bringChildToFront records an index that getChildDrawingOrder uses to draw that child last
 * without reordering the children. onTouchEvent tints the background while a layout with a click
 * listener is pressed, then passes the event on to RelativeLayout.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pritatec.art.R;

public class MRelativeLayout extends RelativeLayout {
    /**
     * Computed once in the constructor; a value of zero means onMeasure keeps the parent's measure
     * spec for that axis.
     */
    public int mWidth, mHeight;
    public int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom, mPadding;

    /**
     * Index of the child to draw last, or -1 for natural order. It is only set by
     * bringChildToFront and is not adjusted when children are added or removed, so it always
     * refers to whatever child sits at that index.
     */
    private int mFrontIndex = -1;
    /**
     * MULTIPLY darkens each background channel by the grey's factor, so a white pixel turns into
     * this grey.
     */
    private final ColorFilter PRESSED = new PorterDuffColorFilter(0xffe8e8e8, PorterDuff.Mode.MULTIPLY);

    public MRelativeLayout(Context context) {
        this(context, null);
    }

    public MRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every attribute that is absent reads as 0 or false, and a value of 0 switches off the
        // rule that uses it below.
        TypedArray typedArray = context.
                obtainStyledAttributes(attrs, R.styleable.JST);

        float widthPercent = typedArray.getFloat(R.styleable.JST_widthPercent, 0);

        float heightPercent = typedArray.getFloat(R.styleable.JST_heightPercent, 0);

        float pdpercentLeft = typedArray.getFloat(R.styleable.JST_pdpercentLeft, 0);
        float pdpercentTop = typedArray.getFloat(R.styleable.JST_pdpercentTop, 0);
        float pdpercentRight = typedArray.getFloat(R.styleable.JST_pdpercentRight, 0);
        float pdpercentBottom = typedArray.getFloat(R.styleable.JST_pdpercentBottom, 0);
        float padding = typedArray.getFloat(R.styleable.JST_percentPadding, 0);

        float maxH = typedArray.getDimension(R.styleable.JST_maxH, 0);
        float minH = typedArray.getDimension(R.styleable.JST_minH, 0);
        float maxW = typedArray.getDimension(R.styleable.JST_maxW, 0);
        float minW = typedArray.getDimension(R.styleable.JST_minW, 0);

        boolean isInnerWidth = typedArray.getBoolean(R.styleable.JST_isInnerWidth, false);
        boolean isInnerHeight = typedArray.getBoolean(R.styleable.JST_isInnerHeight, false);

        // All values are copied out before recycle, because the array must not be read after it.
        typedArray.recycle();
        //需要拿到原始的宽高
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Pixel size of the screen in its current orientation, taken before any swapping below.
        float realWidth = displayMetrics.widthPixels;
        float realHeight = displayMetrics.heightPixels;

        // without a square flag the height is also based on the screen width
        if (!isInnerWidth && !isInnerHeight) {
            // With neither flag set, on a 1080x1920 screen a heightPercent of 0.5 gives 540 px,
            // not 960. With only isInnerWidth set, each axis keeps its own screen size.
            realHeight = realWidth;
        }
        // width and paddings are then based on the screen height as well
        if (isInnerHeight) {
            // isInnerHeight bases both axes on height: a widthPercent of 0.5 on 1080x1920 gives
            // 960 px.
            realWidth = realHeight;
        }

        // Fractions are truncated to whole pixels, and a missing percent leaves 0, which onMeasure
        // treats as unset.
        mWidth = (int) (widthPercent * realWidth);
        mHeight = (int) (heightPercent * realHeight);


        // A max below the min is dropped so that the min wins; for example, maxH 100 with minH 200
        // sets maxH to 0.
        if (maxH != 0 && minH != 0 && maxH < minH) {
            maxH = 0;
        }
        if (maxW != 0 && minW != 0 && maxW < minW) {
            maxW = 0;
        }

        // Max is applied before min, so the min has the last word. With no heightPercent, mHeight
        // is 0 and minH 48 raises it to 48, which onMeasure then forces.
        if (maxH != 0 && maxH < mHeight) {
            mHeight = (int) maxH;
        }
        if (minH != 0 && minH > mHeight) {
            mHeight = (int) minH;
        }
        if (maxW != 0 && maxW < mWidth) {
            mWidth = (int) maxW;
        }
        if (minW != 0 && minW > mWidth) {
            mWidth = (int) minW;
        }

        // Padding on every side, top and bottom included, is scaled by realWidth. A padding of
        // 0.02 on a 1080 px wide screen gives 21 px. After isInnerHeight it follows the screen
        // height instead.
        mPadding = (int) (padding * realWidth);
        mPaddingLeft = mPadding;
        mPaddingTop = mPadding;
        mPaddingRight = mPadding;
        mPaddingBottom = mPadding;

        // A non-zero side fraction replaces the uniform padding for that side only.
        if (pdpercentLeft != 0) {
            mPaddingLeft = (int) (pdpercentLeft * realWidth);
        }
        if (pdpercentTop != 0) {
            mPaddingTop = (int) (pdpercentTop * realWidth);
        }
        if (pdpercentRight != 0) {
            mPaddingRight = (int) (pdpercentRight * realWidth);
        }
        if (pdpercentBottom != 0) {
            mPaddingBottom = (int) (pdpercentBottom * realWidth);
        }

        // Padding from XML is kept unless at least one computed side is non-zero.
        if (mPaddingBottom != 0 || mPaddingLeft != 0
                || mPaddingRight != 0 || mPaddingTop != 0) {
            this.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }

        // let children draw outside the layout bounds and padding
        setClipChildren(false);
        setClipToPadding(false);
        // need to enable children drawing order, see {@code getChildDrawingOrder}
        // to bring a child to the front at runtime.
        setChildrenDrawingOrderEnabled(true);
    }


    @Override
    public void bringChildToFront(View child) {
        // Finds the child by identity. super is not called, so the child list and layout order
        // stay unchanged. An unknown view leaves mFrontIndex as it was, but a redraw is still
        // requested.
        for(int i=0; i<getChildCount(); i++){
            if(getChildAt(i) == child){
                mFrontIndex = i;
                break;
            }
        }

        invalidate();
    }

    /**
     * With 4 children and mFrontIndex 1, draw positions 0 to 3 map to children 0, 2, 3, 1.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // If no index is set, or it is stale after children were removed, drawing falls back to
        // natural order.
        if (mFrontIndex < 0 || mFrontIndex >= childCount) {
            return i;
        } else if (i == childCount - 1) {
            // the front child always draws last
            return mFrontIndex;
        } else if (i >= mFrontIndex) {
            // move the children after the front child earlier one index
            return i + 1;
        } else {
            return i;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY makes the screen-based size win over whatever the parent allowed.
        if (mWidth != 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
        }
        if (mHeight != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // hasOnClickListeners exists from API 15, so older devices skip the tint and only get the
        // default handling.
        if (Build.VERSION.SDK_INT >= 15) {
            // 判断是否设置click事件
            boolean mOnClick = hasOnClickListeners();
            if (mOnClick) {
                Drawable mDrawable = this.getBackground();
                // Tinting needs a background drawable and an enabled view; otherwise the event
                // goes straight to super.
                if (mDrawable != null && this.isEnabled()) {
                    float x = event.getX();
                    float y = event.getY();

                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            mDrawable.setColorFilter(PRESSED);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Touching the edge or leaving the bounds clears the tint. The tint
                            // does not come back if the finger returns, because only ACTION_DOWN
                            // sets it.
                            if (x <= 0 || x >= getWidth() || y <= 0 || y >= getHeight()) {
                                mDrawable.setColorFilter(null);
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            mDrawable.setColorFilter(null);
                            break;
                    }

                    // Reattaches the same drawable and requests a redraw so the filter change
                    // shows.
                    setBackgroundDrawable(mDrawable);
                    invalidate();
                }
            }
        }

        // The event is always forwarded, so click handling does not depend on the tint logic.
        return super.onTouchEvent(event);

    }


}
