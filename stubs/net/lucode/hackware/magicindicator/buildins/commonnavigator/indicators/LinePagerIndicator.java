// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here:
// a rounded line under the selected title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title, the title's text, or lineWidth. */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private List<Integer> mColors = new ArrayList<>();
    private List<View> mTitleViews = new ArrayList<>();
    private int mPosition;
    private float mOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleViews.isEmpty()) {
            return;
        }
        int last = mTitleViews.size() - 1;
        int current = Math.min(mPosition, last);
        float[] from = lineEdges(mTitleViews.get(current));
        float[] to = lineEdges(mTitleViews.get(Math.min(current + 1, last)));
        // The edges move linearly with the offset; the library's start and end interpolators,
        // linear by default, cannot be set here.
        float left = from[0] + (to[0] - from[0]) * mOffset;
        float right = from[1] + (to[1] - from[1]) * mOffset;
        if (!mColors.isEmpty()) {
            int color = mColors.get(current % mColors.size());
            int next = mColors.get(Math.min(current + 1, last) % mColors.size());
            mPaint.setColor(ArgbEvaluatorHolder.eval(mOffset, color, next));
        }
        // The line always sits on the bottom edge; the library can lift it by a settable y offset,
        // which is zero by default.
        canvas.drawRoundRect(left, getHeight() - mLineHeight, right, getHeight(), mRoundRadius, mRoundRadius, mPaint);
    }

    private float[] lineEdges(View title) {
        float left = title.getLeft();
        float right = title.getRight();
        float center = (left + right) / 2;
        if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView textView = (TextView) title;
            float half = textView.getPaint().measureText(textView.getText().toString()) / 2;
            return new float[]{center - half, center + half};
        } else if (mMode == MODE_EXACTLY) {
            return new float[]{center - mLineWidth / 2, center + mLineWidth / 2};
        }
        return new float[]{left, right};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mOffset == 0) {
            mPosition = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
