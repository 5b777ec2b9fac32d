/*
 * Linear layout that sizes and pads itself from screen fractions like the other custom views, and
 * tints its background while pressed. It can also draw one child above its siblings without moving
 * that child. init computes mWidth, mHeight and padding, turns off clipping and enables custom
 * drawing order. bringChildToFront records a child's index in mFrontIndex, and
 * getChildDrawingOrder reads it so that child is drawn last while the layout order stays the same.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.content.res.Resources;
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
import android.widget.LinearLayout;

import com.pritatec.art.R;

public class MLinearLayout extends LinearLayout {

    public float minHeight;
    public float maxHeight;
    public float minWidth;
    public float maxWidth;

    public int mWidth, mHeight;

    /**
     * Index of the child drawn last; -1 means natural order.
     */
    private int mFrontIndex = -1;

    public int mPadding;
    public int mPaddingLeft;
    public int mPaddingTop;
    public int mPaddingRight;
    public int mPaddingBottom;

    public MLinearLayout(Context context) {
        this(context, null);
    }

    public MLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.JST);
        float width = typedArray.getFloat(R.styleable.JST_widthPercent, 0.0f);
        float height = typedArray.getFloat(R.styleable.JST_heightPercent, 0.0f);

        // Side padding percentages; zero means the uniform padding applies to that side.
        float fixL = typedArray.getFloat(R.styleable.JST_pdpercentLeft, 0.0f);
        float fixT = typedArray.getFloat(R.styleable.JST_pdpercentTop, 0.0f);
        float fixR = typedArray.getFloat(R.styleable.JST_pdpercentRight, 0.0f);
        float fixB = typedArray.getFloat(R.styleable.JST_pdpercentBottom, 0.0f);

        float padding = typedArray.getFloat(R.styleable.JST_percentPadding, 0.0f);

        float minHeight = typedArray.getDimension(R.styleable.JST_minH, 0f);
        float maxHeight = typedArray.getDimension(R.styleable.JST_maxH, 0f);

        float minWidth = typedArray.getDimension(R.styleable.JST_minW, 0f);
        float maxWidth = typedArray.getDimension(R.styleable.JST_maxW, 0f);

        boolean isInnerWidth = typedArray.getBoolean(R.styleable.JST_isInnerWidth, false);
        boolean isInnerHeight = typedArray.getBoolean(R.styleable.JST_isInnerHeight, false);

        typedArray.recycle();

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float fixWidth = displayMetrics.widthPixels;
        float fixHeight = displayMetrics.heightPixels;
        //未设置全屏时，高度也按屏幕宽度计算
        if (!isInnerWidth && !isInnerHeight) {
            fixHeight = fixWidth;
        }

        if (isInnerHeight) {
            // isInnerHeight makes both bases the screen height; with only isInnerWidth set, width
            // uses the screen width and height uses the screen height.
            fixWidth = fixHeight;
        }
        // For example, on 1080x1920 with no flags, widthPercent 1 and heightPercent 0.2 give 1080
        // by 216.
        mWidth = (int) (fixWidth * width);
        mHeight = (int) (fixHeight * height);

        // A minimum above the maximum drops the maximum.
        if (minHeight != 0 && maxHeight != 0 && minHeight > maxHeight) {
            maxHeight = 0;
        }
        if (minWidth != 0 && maxWidth != 0 && minWidth > maxWidth) {
            maxWidth = 0;
        }

        // The maximum applies before the minimum, so the minimum has the last word.
        if (maxHeight != 0 && maxHeight < mHeight) {
            mHeight = (int) maxHeight;
        }

        if (minHeight != 0 && minHeight > mHeight) {
            mHeight = (int) minHeight;
        }

        if (maxWidth != 0 && maxWidth < mWidth) {
            mWidth = (int) maxWidth;
        }

        if (minWidth != 0 && minWidth > mWidth) {
            mWidth = (int) minWidth;
        }

        // Top and bottom padding also use the width base fixWidth.
        mPadding = (int) (fixWidth * padding);
        mPaddingLeft = mPaddingTop = mPaddingRight = mPaddingBottom = mPadding;

        if (fixL != 0) {
            mPaddingLeft = (int) (fixWidth * fixL);
        }
        if (fixT != 0) {
            mPaddingTop = (int) (fixWidth * fixT);

        }
        if (fixR != 0) {
            mPaddingRight = (int) (fixWidth * fixR);

        }
        if (fixB != 0) {
            mPaddingBottom = (int) (fixWidth * fixB);

        }

        if (mPaddingBottom != 0 || mPaddingLeft != 0 || mPaddingRight != 0 || mPaddingTop != 0) {
            setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }
        // Children can draw beyond the layout's bounds and into its padding area, so a child drawn
        // last can visibly overlap its neighbours.
        setClipChildren(false);
        setClipToPadding(false);
        // Without this flag, getChildDrawingOrder is never consulted and mFrontIndex has no
        // effect.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void bringChildToFront(View child) {
        // Only records the child's position and redraws; the child list and layout are not
        // changed. A view that is not a child leaves mFrontIndex as it was.
        for (int i = 0, len = getChildCount(); i < len; i++) {
            View v = getChildAt(i);
            if (v == child) {
                mFrontIndex = i;
                break;
            }
        }
        invalidate();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // An index out of range, for example after children are removed, falls back to natural
        // order.
        if (mFrontIndex < 0 || mFrontIndex >= childCount) {
            return i;
        }
        // The last slot draws the front child, and every index from mFrontIndex onward shifts by
        // one: with 4 children and mFrontIndex 1, i values 0, 1, 2 and 3 map to 0, 2, 3 and 1.
        if (i == childCount - 1) {
            return mFrontIndex;
        }
        return i >= mFrontIndex ? i + 1 : i;
    }

    private final ColorFilter PRESSED = new PorterDuffColorFilter(0xFFE8E8E8, PorterDuff.Mode.MULTIPLY);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Build.VERSION.SDK_INT >= 15) {
            if (hasOnClickListeners()){
                // The pressed tint needs a click listener, a background drawable and enabled
                // state; it is applied to the background only, not to children.
                Drawable d = getBackground();
                if (d != null && isEnabled()) {
                    float x = event.getX();
                    float y = event.getY();
                    int action = event.getAction();

                    // Down darkens the background; moving onto or past an edge, up, or cancel
                    // clears the filter.
                    if(action==MotionEvent.ACTION_DOWN){
                        d.setColorFilter(PRESSED);
                    }else if(action==MotionEvent.ACTION_MOVE&&
                            ((x <= 0) ||
                                    (x >= getWidth())
                                    || (y <= 0)
                                    || (y >= getHeight()))){
                        d.setColorFilter(null);

                    }else if(action==MotionEvent.ACTION_UP || action==MotionEvent.ACTION_CANCEL){
                        d.setColorFilter(null);
                    }
                    // Resetting the same drawable and invalidating shows the new filter.
                    setBackgroundDrawable(d);
                    invalidate();
                }
            }
        }
        // Returns the superclass result, so click handling proceeds as usual.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = widthMeasureSpec;
        // A nonzero size becomes an EXACTLY spec and zero keeps the parent's spec; children are
        // then measured against the resulting spec.
        if (mWidth != 0) {
            widthSize = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
        }
        int heightSize = heightMeasureSpec;
        if (mHeight != 0) {
            heightSize = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSize, heightSize);

    }
}
