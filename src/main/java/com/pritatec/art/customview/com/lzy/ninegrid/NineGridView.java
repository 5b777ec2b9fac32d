/*
 * Builds one ImageView per image when an adapter is set, then sizes and places them as a grid.
 * setAdapter fixes columnCount and rowCount from the image count. onMeasure derives the square
 * cell size gridSize from the available width, and onLayout positions each child by its index
 * using those three values. A tap on a cell goes to the adapter with the cell's index and the
 * whole list.
 */
package com.pritatec.art.customview.com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of up to nine square thumbnails loaded with Glide: one image is shown alone at the single
 * image size, four as two rows of two, any other count in rows of three. The cells share the
 * width left by the padding. Images past the ninth are not shown.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_SIZE = 9;

    private final int gridSpacing;
    private int singleImageSize;
    private int columnCount;
    private int rowCount;
    private int gridSize;
    private NineGridViewAdapter mAdapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Converted to pixels; at density 3 these are 9 and 750.
        gridSpacing = (int) (3 * density);
        singleImageSize = (int) (250 * density);
    }

    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
        requestLayout();
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        final List<NGImageInfo> imageInfo = adapter.getImageInfo();
        // A null list counts as empty, and a longer list is cut to MAX_SIZE.
        int count = imageInfo == null ? 0 : Math.min(imageInfo.size(), MAX_SIZE);
        columnCount = count == 1 ? 1 : count == 4 ? 2 : 3;
        // Rounds up: 5 images in 3 columns need (5 + 2) / 3 = 2 rows, and 0 images give 0 rows.
        rowCount = (count + columnCount - 1) / columnCount;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The light grey fill shows until Glide puts the thumbnail in.
            imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is fixed per cell, while mAdapter is read at tap time.
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, index, imageInfo);
                }
            });
            addView(imageView);
            Glide.with(imageView).load(imageInfo.get(i).getThumbnailUrl()).into(imageView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        if (count == 1) {
            gridSize = Math.min(singleImageSize, totalWidth);
        } else {
            // The cell is always a third of the width, even for four images shown two per row:
            // 1080 pixels with 9-pixel gaps give (1080 - 18) / 3 = 354.
            gridSize = (totalWidth - gridSpacing * 2) / 3;
        }
        int height = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            // Two rows of 354 with one 9-pixel gap give 717 plus padding; the height spec is not
            // consulted.
            height += gridSize * rowCount + gridSpacing * (rowCount - 1);
        }
        // max keeps the size non-negative when the width is narrower than the two gaps.
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(gridSize, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // columnCount is 0 until setAdapter runs, but there are no children then, so the loop
            // never divides by it.
            int left = getPaddingLeft() + (i % columnCount) * (gridSize + gridSpacing);
            int top = getPaddingTop() + (i / columnCount) * (gridSize + gridSpacing);
            getChildAt(i).layout(left, top, left + gridSize, top + gridSize);
        }
    }
}
