// Stand-in for circleprogress's DonutProgress (com.github.lzyzsd.circleprogress); the served 1.1.0 lacks setProgress(float):
// a ring filled clockwise to progress out of 100, with the percentage in the middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    private float mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * The attributes go to the superclass but are never read, so colours, stroke and text size are
     * fixed here, unlike the library's view, which styles itself from its XML attributes.
     */
    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFEEEEEE);
        canvas.drawOval(mRect, mPaint);
        mPaint.setColor(0xFF24B4B4);
        canvas.drawArc(mRect, -90, mProgress * 3.6f, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(stroke * 2);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(Math.round(mProgress) + "%", getWidth() / 2f,
                getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
