/*
 * Draws a ring whose arc follows a stored percentage. setProgress clamps the value and asks for a
 * redraw. onDraw fits the largest square inside the padding and insets it by half the stroke so
 * the 6 dp stroke stays inside the view. It then draws the full grey track and the progress arc on
 * top.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pritatec.art.R;

/**
 * Progress ring: a grey track with an arc in the theme colour. The progress is a percentage, so
 * 25 fills a quarter of the ring, starting at the top and running clockwise. Values outside 0 to
 * 100 are drawn as 0 or a full ring.
 */
public class CircleProgress extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mProgress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 6 dp in pixels, e.g. 18 px at density 3. Both paints use it so the arc lies exactly on
        // the track.
        float strokeWidth = 6 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(strokeWidth);
        mTrackPaint.setColor(Color.parseColor("#EEEEEE"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        // Round caps extend each end of the arc by half the stroke, so a very small progress still
        // shows as a dot.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.colorTheme));
    }

    public void setProgress(float progress) {
        // Clamped on the way in: 130 becomes 100 and -5 becomes 0, so onDraw never sweeps past a
        // full circle.
        mProgress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so without this inset the outer half of the ring would
        // be cut off at the view's edge.
        float half = mTrackPaint.getStrokeWidth() / 2;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        // Centres the square along the longer side: a 200 by 120 content area gives size 120 and a
        // left offset of 40.
        float left = getPaddingLeft() + (width - size) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        mOval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // At 0 no arc is drawn at all, so the round caps leave no dot on an empty ring.
        if (mProgress > 0) {
            // Starts at -90 degrees, the top, and sweeps clockwise by progress times 3.6 degrees:
            // 25 gives 90 degrees.
            canvas.drawArc(mOval, -90, mProgress * 360 / 100, false, mProgressPaint);
        }
    }
}
