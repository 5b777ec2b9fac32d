// Stand-in for XPopup (com.lxj.xpopup), not served here:
// pages through images full screen; a tap on an image closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    private final List<Object> mUrls;
    private final OnSrcViewUpdateListener mSrcViewUpdateListener;
    private final XPopupImageLoader mImageLoader;
    private int mPosition;
    private ImageView mSrcView;

    public ImageViewerPopupView(Context context, ImageView srcView, int position, List<Object> urls,
                                OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader) {
        super(context);
        mSrcView = srcView;
        mPosition = position;
        mUrls = urls;
        mSrcViewUpdateListener = srcViewUpdateListener;
        mImageLoader = imageLoader;
    }

    @Override
    protected void initPopupContent() {
        ViewPager pager = new ViewPager(getContext());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Pages here are plain ImageViews with no pinch zoom or drag to close, unlike
                // XPopup's viewer; a tap is the only way to close from a page.
                imageView.setOnClickListener(v -> dismiss());
                container.addView(imageView);
                if (mImageLoader != null) {
                    mImageLoader.loadImage(position, mUrls.get(position), imageView);
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(mPosition);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                if (mSrcViewUpdateListener != null) {
                    mSrcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The thumbnail the viewer belongs to for the current page. */
    public void updateSrcView(ImageView imageView) {
        // The view is only stored here. XPopup uses it to animate the viewer closing back onto
        // that thumbnail, and this stub plays no such animation.
        mSrcView = imageView;
    }
}
