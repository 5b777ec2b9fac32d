/*
 * Copies this scroll view's horizontal offset onto one partner view after each scroll change,
 * keeping the partner's own vertical offset. The partner is held until replaced, and null stops
 * the copying.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that moves a partner view to its own horizontal position whenever it
 * scrolls. Two of them given each other with {@link #setScrollView(View)} scroll as one.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View mView;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(View view) {
        mView = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The inequality check ends the echo between two linked views: A moves B, B's callback
        // finds A already at l, and it stops.
        if (mView != null && mView.getScrollX() != l) {
            mView.scrollTo(l, mView.getScrollY());
        }
    }
}
