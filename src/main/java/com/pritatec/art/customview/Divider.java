/*
 * Item decoration: getItemOffsets reserves width px to the right of and height px below every
 * child, and onDraw paints those gaps in the builder's colour. The builder defaults of 0, 0 and
 * transparent reserve no space and paint nothing.
 */
package com.pritatec.art.customview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that leaves a gap of {@code height} px below every item and {@code width} px to
 * its right, painted in {@code color}. Height alone spaces the rows of a list; width spaces the
 * cells of a grid or a flowing row. Built with {@link #builder()}.
 */
public class Divider extends RecyclerView.ItemDecoration {

    private final int mHeight;
    private final int mWidth;
    private final Paint mPaint = new Paint();

    private Divider(Builder builder) {
        mHeight = builder.height;
        mWidth = builder.width;
        mPaint.setColor(builder.color);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets, the last one included, so a list also gets a gap after
        // its final row.
        outRect.set(0, 0, mWidth, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A transparent colour, the default, skips drawing, and the gaps stay plain space showing
        // the background.
        if (Color.alpha(mPaint.getColor()) == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Translation is added so the painted gaps move with items during animations.
            int left = (int) (child.getLeft() + child.getTranslationX());
            int top = (int) (child.getTop() + child.getTranslationY());
            int right = (int) (child.getRight() + child.getTranslationX());
            int bottom = (int) (child.getBottom() + child.getTranslationY());
            if (mHeight > 0) {
                // The bottom strip reaches right + mWidth so it also fills the corner below the
                // right-hand gap.
                c.drawRect(left, bottom, right + mWidth, bottom + mHeight, mPaint);
            }
            if (mWidth > 0) {
                // The right strip covers only the item's own height; the corner beneath it is
                // painted by the bottom strip.
                c.drawRect(right, top, right + mWidth, bottom, mPaint);
            }
        }
    }

    public static class Builder {
        private int height;
        private int width;
        private int color = Color.TRANSPARENT;

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Divider build() {
            return new Divider(this);
        }
    }
}
