// Stand-in for XUpdate (com.xuexiang.xupdate), not served here:
// a thin bar, reached part in colour, with the percentage written at its end.
package com.xuexiang.xupdate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumberProgressBar extends View {
    private int mMax = 100;
    private int mProgress;
    private int mReachedBarColor = 0xFF3498DB;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(mReachedBarColor);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mTextPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = (mMax > 0 ? mProgress * 100 / mMax : 0) + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float reached = mMax > 0 ? width * mProgress / mMax : 0;
        float centerY = getHeight() / 2f;
        float barHeight = mTextPaint.getTextSize() / 4;
        mBarPaint.setColor(mReachedBarColor);
        canvas.drawRect(left, centerY - barHeight / 2, left + reached, centerY + barHeight / 2, mBarPaint);
        canvas.drawText(text, left + reached, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        mBarPaint.setColor(Color.LTGRAY);
        canvas.drawRect(left + reached + textWidth, centerY - barHeight / 2, left + width + textWidth, centerY + barHeight / 2, mBarPaint);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setReachedBarColor(int color) {
        mReachedBarColor = color;
        invalidate();
    }
}
