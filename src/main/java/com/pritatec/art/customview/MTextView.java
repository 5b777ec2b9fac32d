/*
 * A TextView whose size, padding and text size are fractions of the screen, read from JST
 * attributes in init. Each constructor calls init after super. onMeasure forces exact sizes for
 * non-zero values, and after measuring it notifies an optional listener whenever the line count
 * has changed. onTouchEvent tints a clickable background while it is pressed, in the same way as
 * MRelativeLayout.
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
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.pritatec.art.R;

public class MTextView extends AppCompatTextView{

    /**
     * Last line count reported. It starts at 0, so the first measure that yields any lines fires
     * the listener.
     */
    private int mLineCount = 0;
    public int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom, mPadding;
    /**
     * When null, onMeasure skips the line-count check entirely.
     */
    private OnLineChangedListener mOnLineChangedListener;

    /**
     * Zero means the incoming measure spec is kept for that axis.
     */
    private int mWidth, mHeight;
    private final ColorFilter PRESSED = new PorterDuffColorFilter(0xffe8e8e8, PorterDuff.Mode.MULTIPLY);

    public MTextView(Context context) {
        super(context);
        // init runs after super, so the computed padding and text size override the values
        // TextView took from XML.
        init(context, null);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs){
        TypedArray typedArray = context.
                obtainStyledAttributes(attrs, R.styleable.JST);

        // Uses the same JST fractions as MRelativeLayout, but has no min or max limits and no
        // isInnerHeight, and adds textSize as a fraction.
        float widthPercent = typedArray.getFloat(R.styleable.JST_widthPercent, 0);
        float heightPercent = typedArray.getFloat(R.styleable.JST_heightPercent, 0);


        float pdpercentLeft = typedArray.getFloat(R.styleable.JST_pdpercentLeft, 0);
        float pdpercentTop = typedArray.getFloat(R.styleable.JST_pdpercentTop, 0);
        float pdpercentRight = typedArray.getFloat(R.styleable.JST_pdpercentRight, 0);
        float pdpercentBottom = typedArray.getFloat(R.styleable.JST_pdpercentBottom, 0);
        float text_size = typedArray.getFloat(R.styleable.JST_textSize, 0);
        float padding = typedArray.getFloat(R.styleable.JST_percentPadding, 0);

        boolean isInnerWidth = typedArray.getBoolean(R.styleable.JST_isInnerWidth, false);

        typedArray.recycle();
        //需要拿到原始的宽高
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int realWidth = displayMetrics.widthPixels;
        int realHeight = displayMetrics.heightPixels;


        // base affects only the height. On 1080x1920 a heightPercent of 0.1 gives 192 px with
        // isInnerWidth and 108 px without it, while width always uses the screen width.
        float base = realWidth;
        if(isInnerWidth){
            base = realHeight;
        }

        mWidth = (int) (widthPercent * realWidth);
        mHeight = (int) (heightPercent * base);

        // Every padding side is scaled by the screen width, whatever isInnerWidth says.
        mPadding = (int) (padding * realWidth);
        mPaddingLeft = mPadding;
        mPaddingTop = mPadding;
        mPaddingRight = mPadding;
        mPaddingBottom = mPadding;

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
        float density = displayMetrics.density;
        // Set in raw pixels and truncated, so 0.04 on a 1080 px wide screen gives 43 px, and the
        // user's font scale is not applied.
        if(text_size != 0){
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (text_size * realWidth));
        }

        // XML padding survives unless at least one computed side is non-zero.
        if (mPaddingBottom != 0 || mPaddingLeft != 0
                || mPaddingRight != 0 || mPaddingTop != 0) {
            this.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }
    }

    public void setOnLineChangedListener(OnLineChangedListener onLineChangedListener){
        this.mOnLineChangedListener = onLineChangedListener;
    }

    /**
     * Called from onMeasure with the new count, and only when that count differs from the last one
     * reported.
     */
    public interface OnLineChangedListener{
        void onLineChanged(int lineCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWidth != 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
        }
        if (mHeight != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        }

        // The line count is read after super.onMeasure because measuring builds the text layout
        // for the width just chosen.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        if(mOnLineChangedListener != null){
            int lineCount = this.getLineCount();
            // Repeated measures with the same count do not notify again.
            if(lineCount != mLineCount){
                mLineCount = lineCount;
                mOnLineChangedListener.onLineChanged(lineCount);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Same pressed-tint logic as MRelativeLayout; devices below API 15 skip it.
        if (Build.VERSION.SDK_INT >= 15) {
            // 判断是否设置click事件
            boolean mOnClick = hasOnClickListeners();
            if (mOnClick) {
                Drawable mDrawable = this.getBackground();
                if (mDrawable != null && this.isEnabled()) {
                    float x = event.getX();
                    float y = event.getY();

                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            mDrawable.setColorFilter(PRESSED);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Leaving the bounds or touching the edge clears the tint, and it is
                            // not restored on return.
                            if (x <= 0 || x >= getWidth() || y <= 0 || y >= getHeight()) {
                                mDrawable.setColorFilter(null);
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            mDrawable.setColorFilter(null);
                            break;
                    }

                    setBackgroundDrawable(mDrawable);
                    invalidate();
                }
            }
        }

        // Always forwarded, so clicks still work whether or not a tint was applied.
        return super.onTouchEvent(event);

    }
}
