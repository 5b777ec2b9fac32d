/*
 * Image view with the same screen-fraction sizing and padding as the other custom views, without
 * text sizing, plus a pressed tint on its background. The constructor reads the JST attributes and
 * stores pixel sizes in the public mWidth and mHeight, which onMeasure applies as exact specs.
 * onTouchEvent darkens the background drawable on press. It clears the tint when the touch leaves
 * the bounds, lifts or is cancelled.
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

import androidx.appcompat.widget.AppCompatImageView;

import com.pritatec.art.R;

public class MImageView extends AppCompatImageView
{
    //这里点击时用到的颜色
    private final ColorFilter PRESSED = new PorterDuffColorFilter(0xFFE8E8E8, PorterDuff.Mode.MULTIPLY);

    public int mPadding;
    public int mPaddingLeft;
    public int mPaddingTop;
    public int mPaddingRight;
    public int mPaddingBottom;

    /**
     * Public, so callers can change the target size; onMeasure only uses the new value on the next
     * measure pass.
     */
    public int mWidth,mHeight;
    public MImageView(Context context) {
        this(context, null);
    }

    public MImageView(Context context, AttributeSet attrs) {
        // No default style attribute is passed here, unlike the button, which passes buttonStyle.
        this(context, attrs, 0);
    }

    public MImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Percentages default to zero, meaning unset; the limits are read in pixels.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.JST);
        float width=typedArray.getFloat(R.styleable.JST_widthPercent,0.0f);
        float height=typedArray.getFloat(R.styleable.JST_heightPercent,0.0f);

        float padding=typedArray.getFloat(R.styleable.JST_percentPadding,0.0f);
        float paddingLeft =typedArray.getFloat(R.styleable.JST_pdpercentLeft,0.0f);
        float paddingTop=typedArray.getFloat(R.styleable.JST_pdpercentTop,0.0f);
        float paddingRight =typedArray.getFloat(R.styleable.JST_pdpercentRight,0.0f);
        float paddingBottom=typedArray.getFloat(R.styleable.JST_pdpercentBottom,0.0f);

        float maxHeight=typedArray.getDimension(R.styleable.JST_maxH,0f);
        float minHeight=typedArray.getDimension(R.styleable.JST_minH,0f);
        float maxWidth=typedArray.getDimension(R.styleable.JST_maxW,0f);
        float minWidth=typedArray.getDimension(R.styleable.JST_minW,0f);

        boolean fullScreenWidth=typedArray.getBoolean(R.styleable.JST_isInnerWidth,false);
        boolean fullScreenHeight=typedArray.getBoolean(R.styleable.JST_isInnerHeight,false);

        typedArray.recycle();
        Resources resources= getResources();
        DisplayMetrics displayMetrics=resources.getDisplayMetrics();

        float relativeparam=displayMetrics.widthPixels;
        float relativeHeight=displayMetrics.heightPixels;

        //未设置全屏时，高度也按屏幕宽度计算
        if(!fullScreenWidth&&!fullScreenHeight)
        {
            relativeHeight=relativeparam;
        }
        // Example on 1080x1920: widthPercent 0.3 gives 324 normally, or 576 with isInnerHeight,
        // because the width base becomes the screen height.
        if (fullScreenHeight)
        {
            relativeparam=relativeHeight;
        }
        mWidth=(int)(relativeparam*width);
        mHeight=(int)(relativeHeight*height);

        // Conflicting limits drop the maximum.
        if(maxHeight!=0&&minHeight!=0&&maxHeight<minHeight)
        {
            maxHeight=0;
        }
        if(maxWidth!=0&&minWidth!=0&&maxWidth<minWidth)
        {
            maxWidth=0;
        }

        // The maximum clamps before the minimum, so the minimum prevails: mWidth 324 with minW 400
        // px ends at 400.
        if(maxHeight!=0&&maxHeight<mHeight)
        {
            mHeight=(int)maxHeight;
        }
        if(minHeight!=0&&minHeight>mHeight)
        {
            mHeight=(int)minHeight;
        }
        if(maxWidth!=0&&maxWidth<mWidth)
        {
            mWidth=(int)maxWidth;
        }
        if(minWidth!=0&&minWidth>mWidth)
        {
            mWidth=(int)minWidth;
        }

        // All four paddings scale from the width base; a nonzero side percentage overrides the
        // uniform value.
        mPadding = (int) (relativeparam *padding);
        mPaddingLeft=mPadding;
        mPaddingTop=mPadding;
        mPaddingRight=mPadding;
        mPaddingBottom=mPadding;

        if(paddingLeft!=0)
        {
            mPaddingLeft = (int) (relativeparam *paddingLeft);
        }
        if(paddingTop!=0)
        {
            mPaddingTop = (int) (relativeparam *paddingTop);
        }
        if(paddingRight!=0)
        {
            mPaddingRight = (int) (relativeparam *paddingRight);
        }
        if(paddingBottom!=0)
        {
            mPaddingBottom = (int) (relativeparam *paddingBottom);
        }
        // Padding is left untouched when all four are zero, so XML padding survives.
        if(mPaddingBottom!=0||mPaddingLeft!=0||mPaddingRight!=0||mPaddingTop!=0)
        {
            setPadding(mPaddingLeft,mPaddingTop,mPaddingRight,mPaddingBottom);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero keeps the parent's spec; a nonzero value forces an exact pixel size.
        int widthSize=widthMeasureSpec;
        if(mWidth!=0)
        {
            widthSize=MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
        }
        int heightSize=heightMeasureSpec;
        if(mHeight!=0)
        {
            heightSize=MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);

        }
        super.onMeasure(widthSize, heightSize);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Build.VERSION.SDK_INT >= 15) {
            // Tinting happens only when a click listener is set, a background exists and the view
            // is enabled.
            if (hasOnClickListeners()){
                Drawable d = getBackground();
                if (d != null && isEnabled()) {
                    float x = event.getX();
                    float y = event.getY();
                    int action = event.getAction();

                    // ACTION_DOWN darkens the background. A move onto or beyond an edge, an up or
                    // a cancel clears the filter, and other moves change nothing.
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
                    // Setting the same drawable back and invalidating redraws it with the new
                    // filter.
                    setBackgroundDrawable(d);
                    invalidate();
                }
            }
        }
        // The superclass still processes every event, so click delivery is unchanged.
        return super.onTouchEvent(event);
    }
}
