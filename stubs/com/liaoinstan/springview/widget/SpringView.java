// Stand-in for SpringView (com.liaoinstan, not served): a container whose content, pulled down at
// its top, calls onRefresh and holds the header until onFinishFreshAndLoad; pulled up at its
// bottom, it calls onLoadmore.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.utils.DensityUtil;

public class SpringView extends FrameLayout {
    private final int touchSlop;
    private final int minDistance = DensityUtil.dp2px(60);
    private OnFreshListener listener;
    private DefaultHeader header;
    private boolean enableFooter = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float lastY;
    private float offset;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DefaultHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyOffset(offset);
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    /** Ends a refresh: the header goes away and the content returns to its place. */
    public void onFinishFreshAndLoad() {
        refreshing = false;
        if (header != null) {
            header.setText("下拉刷新");
        }
        applyOffset(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset(offset);
    }

    private void applyOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(child == header ? value - header.getHeight() : value);
        }
        if (header != null) {
            header.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private int pullDistance() {
        return Math.max(minDistance, header == null ? 0 : header.getHeight());
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }

    /** Starts a drag when the move goes past the slop where the content cannot scroll on. */
    private boolean startDrag(float y) {
        float dy = y - downY;
        if (refreshing || Math.abs(dy) <= touchSlop) {
            return false;
        }
        if ((dy > 0 && !contentCanScroll(-1)) || (dy < 0 && enableFooter && !contentCanScroll(1))) {
            dragging = true;
            lastY = y;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDrag(ev.getY())) {
                    return true;
                }
                float next = offset + (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // a drag stays on the side where it started
                if ((offset > 0 && next < 0) || (offset < 0 && next > 0)) {
                    next = 0;
                }
                applyOffset(next);
                if (header != null && offset > 0) {
                    header.setText(offset >= pullDistance() ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        boolean reached = Math.abs(offset) >= pullDistance();
        if (offset > 0 && reached) {
            refreshing = true;
            if (header != null) {
                header.setText("正在刷新...");
            }
            applyOffset(header == null ? 0 : header.getHeight());
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            boolean pulledUp = offset < 0;
            // The content jumps straight back with no animation, and no footer stays shown while a
            // load runs. SpringView springs back and holds its footer until onFinishFreshAndLoad.
            applyOffset(0);
            if (pulledUp && reached && listener != null) {
                listener.onLoadmore();
            }
        }
    }
}
