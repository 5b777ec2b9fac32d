/*
 * Button that sizes itself from fractions of the screen given in the JST attributes, and darkens
 * its background and text while a click is held. init reads the attributes once. It turns them
 * into pixel sizes stored in mWidth and mHeight, and it sets padding and text size. onMeasure
 * later forces the stored sizes as exact specs. onTouchEvent swaps colour filters on the
 * background drawable and the text paint as a press starts, leaves the bounds or ends, then hands
 * the event to the normal button handling.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.pritatec.art.R;

public class MButton extends AppCompatButton
{
    //这里判断按钮被点击，当onTouch点击的
    //动作是ACTION_DOWN时，按钮背景的颜色变暗;当点击的
    //动作是ACTION_UP时，被点击按钮背景的颜色恢复;
    private final ColorFilter PRESSED = new PorterDuffColorFilter(0xFFE8E8E8, PorterDuff.Mode.MULTIPLY);
    /**
     * Applied to the text paint while pressed; both filters are built once per instance and reused
     * for every press.
     */
    private final ColorFilter PRESSED_TEXT = new PorterDuffColorFilter(0xA0000000, PorterDuff.Mode.MULTIPLY);

    /**
     * Pixel padding computed in init; mPadding is the uniform value, and the four side fields
     * start from it before any side override.
     */
    public int mPadding;
    public int mPaddingLeft;
    public int mPaddingTop;
    public int mPaddingRight;
    public int mPaddingBottom;

    /**
     * Target size in pixels; zero means that dimension is left to the parent's measure spec.
     */
    private int mWidth, mHeight;
    /**
     * Read from the needChangeBg attribute with a default of true; false turns off the press tint
     * entirely.
     */
    private boolean needChangeBg=true;

    public MButton(Context context) {
        this(context, null);
    }

    public MButton(Context context, AttributeSet attrs) {
        // Passing the appcompat buttonStyle attribute keeps the theme's button styling when the
        // view is inflated from layout XML.
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public MButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        // Each percentage is a plain float from the JST styleable, and zero, the default, means it
        // is not set.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.JST);
        float width=typedArray.getFloat(R.styleable.JST_widthPercent,0.0f);
        float height=typedArray.getFloat(R.styleable.JST_heightPercent,0.0f);
        float paddingLeft =typedArray.getFloat(R.styleable.JST_pdpercentLeft,0.0f);
        float paddingTop=typedArray.getFloat(R.styleable.JST_pdpercentTop,0.0f);
        float paddingRight =typedArray.getFloat(R.styleable.JST_pdpercentRight,0.0f);
        float paddingBottom=typedArray.getFloat(R.styleable.JST_pdpercentBottom,0.0f);
        float textSize=typedArray.getFloat(R.styleable.JST_textSize,0.0f);
        float padding=typedArray.getFloat(R.styleable.JST_percentPadding,0f);

        // getDimension returns these limits already in pixels, so they compare directly with the
        // computed sizes.
        float maxHeight=typedArray.getDimension(R.styleable.JST_maxH,0f);
        float minHeight=typedArray.getDimension(R.styleable.JST_minH,0f);
        float maxWidth=typedArray.getDimension(R.styleable.JST_maxW,0f);
        float minWidth=typedArray.getDimension(R.styleable.JST_minW,0f);

        boolean fullScreenWidth=typedArray.getBoolean(R.styleable.JST_isInnerWidth,false);
        boolean fullScreenHeight=typedArray.getBoolean(R.styleable.JST_isInnerHeight,false);

        this.needChangeBg=typedArray.getBoolean(R.styleable.JST_needChangeBg,true);
        typedArray.recycle();
        Resources resources= getResources();
        DisplayMetrics displayMetrics=resources.getDisplayMetrics();

        // relativeparam is the base for width, padding and text size; relativeHeight is the base
        // for height.
        float relativeparam=displayMetrics.widthPixels;
        float relativeHeight=displayMetrics.heightPixels;

        //未设置全屏时，高度也按屏幕宽度计算
        if(!fullScreenWidth&&!fullScreenHeight)
        {
            relativeHeight=relativeparam;
        }
        if (fullScreenHeight)
        {
            // With isInnerHeight set, width, padding and text also scale from the screen height;
            // with only isInnerWidth set, width uses the screen width and height uses the screen
            // height.
            relativeparam=relativeHeight;
        }
        // Example on a 1080x1920 screen with no flags: widthPercent 0.5 and heightPercent 0.1 give
        // 540 by 108, since height also uses the width base.
        mWidth=(int)(relativeparam*width);
        mHeight=(int)(relativeHeight*height);

        // A maximum below its minimum is dropped, so the minimum alone applies.
        if(maxHeight!=0&&minHeight!=0&&maxHeight<minHeight)
        {
            maxHeight=0;
        }
        if(maxWidth!=0&&minWidth!=0&&maxWidth<minWidth)
        {
            maxWidth=0;
        }

        // The maximum clamp runs before the minimum one, so the minimum wins any conflict; for
        // example, mHeight 60 with minH 100 px becomes 100.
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
        // Top and bottom padding also scale from relativeparam, not relativeHeight; 0.02 on a 1080
        // px base gives 21 px on every side.
        mPadding = (int) (relativeparam *padding);
        mPaddingLeft=mPadding;
        mPaddingTop=mPadding;
        mPaddingRight=mPadding;
        mPaddingBottom=mPadding;

        // A nonzero side percentage replaces the uniform value for that side only.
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
        float scale = displayMetrics.density;
        //如果字体有设置
        if(textSize!=0)
        {
            // Text size is set in raw pixels and truncated to int; 0.04 on a 1080 px base gives 43
            // px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(relativeparam *textSize));
        }
        // Skipping setPadding when all four are zero keeps any padding that came from the style or
        // XML.
        if(mPaddingBottom!=0||mPaddingLeft!=0||mPaddingRight!=0||mPaddingTop!=0)
        {
            setPadding(mPaddingLeft,mPaddingTop,mPaddingRight,mPaddingBottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // hasOnClickListeners needs API 15; below that, no tint is applied.
        if (Build.VERSION.SDK_INT >= 15) {
            // Only buttons that have a click listener, tinting enabled, a background drawable and
            // enabled state react; otherwise the event goes straight to the superclass.
            if (hasOnClickListeners()&&this.needChangeBg){
                Drawable d = getBackground();
                if (d != null && isEnabled()) {
                    float x = event.getX();
                    float y = event.getY();
                    int action = event.getAction();
                    TextPaint txPaint=getPaint();
                    // Press darkens both background and text. Moving onto or past any edge clears
                    // the tint while the finger is still down, and lifting or cancelling clears it
                    // too. Other actions leave the filters as they are.
                    if(action==MotionEvent.ACTION_DOWN){
                        d.setColorFilter(PRESSED);
                        txPaint.setColorFilter(PRESSED_TEXT);
                    }else if(action==MotionEvent.ACTION_MOVE&&
                            ((x <= 0) ||
                                    (x >= getWidth())
                                    || (y <= 0)
                                    || (y >= getHeight()))){
                        d.setColorFilter(null);
                        txPaint.setColorFilter(null);

                    }else if(action==MotionEvent.ACTION_UP || action==MotionEvent.ACTION_CANCEL){
                        d.setColorFilter(null);
                        txPaint.setColorFilter(null);

                    }
                    // Setting the same drawable back and invalidating makes the changed filters
                    // show on the next draw.
                    setBackgroundDrawable(d);
                    invalidate();
                }
            }
        }
        // The superclass still handles every event, so clicks fire and the return value follows
        // normal button rules.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A nonzero stored size replaces the parent's spec with an EXACTLY spec, overriding
        // wrap_content or match_parent for that dimension.
        int widthSize=widthMeasureSpec;
        if(mWidth!=0)
        {
            widthSize=MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
        }
        int heightSize=heightMeasureSpec;
        if(mHeight!=0)
        {
            heightSize=MeasureSpec.makeMeasureSpec(mHeight,MeasureSpec.EXACTLY);

        }
        super.onMeasure(widthSize,heightSize);


    }

}
