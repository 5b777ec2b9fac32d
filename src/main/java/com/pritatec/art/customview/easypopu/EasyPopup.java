/*
 * Collects popup settings in fields and copies them into a single PopupWindow in apply, which
 * creates the window once and reuses it on later calls. The show methods run apply themselves if
 * it never ran, add the dim overlay, then show. The class is its own dismiss listener, so whatever
 * closes the popup, clearDim removes the overlay before the caller's listener runs. mDimmedView
 * and mDimDrawable record the overlay in place and are set and cleared together.
 */
package com.pritatec.art.customview.easypopu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * PopupWindow set up through chained setters: {@code create()}, the setters, then
 * {@link #apply()} builds the window (apply may run again after later setters). While it shows,
 * the dim view (by default the whole window it is shown over) is covered with the dim colour at
 * the dim value's opacity, when background dim is enabled. Focus and outside touch are on by
 * default, so a tap outside or the back key dismisses it.
 */
public class EasyPopup implements PopupWindow.OnDismissListener {

    private PopupWindow mPopupWindow;
    private Context mContext;
    private View mContentView;
    private int mWidth;
    /**
     * Drives focusable, outside-touchable and the transparent background together in apply.
     */
    private boolean isFocusAndOutsideEnable = true;
    private boolean isBackgroundDim;
    /**
     * Fraction of full opacity, turned into an alpha of 255 * value; 0.7 gives 178.
     */
    private float mDimValue = 0.7f;
    private int mDimColor = Color.BLACK;
    private ViewGroup mDimView;
    /**
     * View that now carries the dim overlay, or null. Non-null means showDim ran without a
     * matching clearDim.
     */
    private ViewGroup mDimmedView;
    private ColorDrawable mDimDrawable;
    private boolean isNeedReMeasureWH;
    private PopupWindow.OnDismissListener mOnDismissListener;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Context context) {
        mContext = context;
        return this;
    }

    public EasyPopup setContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * Inflates the layout at once, keeping its root's layout size for the popup unless
     * {@link #setWidth(int)} says otherwise.
     */
    public EasyPopup setContentView(Context context, int layoutId) {
        mContext = context;
        // A throwaway FrameLayout parent, not attached, makes the inflater give the root layout
        // params from its XML width and height, which apply then reads.
        mContentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        return this;
    }

    public EasyPopup setWidth(int width) {
        mWidth = width;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        isFocusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        isBackgroundDim = enable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    public EasyPopup setDimColor(int color) {
        mDimColor = color;
        return this;
    }

    /**
     * Dims only this view group instead of the window. Null goes back to the window.
     */
    public EasyPopup setDimView(ViewGroup dimView) {
        mDimView = dimView;
        return this;
    }

    /**
     * Sizes the popup to its content measured at apply, for content built in code.
     */
    public EasyPopup setNeedReMeasureWH(boolean needReMeasureWH) {
        isNeedReMeasureWH = needReMeasureWH;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public EasyPopup apply() {
        if (mPopupWindow == null) {
            // Falls back to the content view's context when setContext was never called.
            // setContentView must run before apply, since the content view is read here.
            mPopupWindow = new PopupWindow(mContext != null ? mContext : mContentView.getContext());
        }
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        // Width order: a non-zero setWidth, else the content's layout params, else WRAP_CONTENT;
        // setWidth(0) counts as unset.
        int width = mWidth != 0 ? mWidth : lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (isNeedReMeasureWH) {
            // Both axes are UNSPECIFIED, so the measurement is the content's natural size in
            // pixels. A set width still wins, while the height always comes from the measurement.
            mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (mWidth == 0) {
                width = mContentView.getMeasuredWidth();
            }
            height = mContentView.getMeasuredHeight();
        }
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);
        mPopupWindow.setFocusable(isFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(isFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(isFocusAndOutsideEnable ? new ColorDrawable(Color.TRANSPARENT) : null);
        // Registered on every apply so that dismissal always passes through onDismiss.
        mPopupWindow.setOnDismissListener(this);
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : mContentView.<T>findViewById(id);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow == null) {
            // Settings changed after an earlier apply reach the window only when apply is called
            // again.
            apply();
        }
        // The dim goes on the anchor's window before the popup is shown.
        showDim(parent);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    public void showAsDropDown(View anchor, int x, int y) {
        if (mPopupWindow == null) {
            apply();
        }
        showDim(anchor);
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Runs for every close of the window, including dismiss() here, so the overlay never
        // outlives the popup.
        clearDim();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    private void showDim(View anchor) {
        // Returns early when dimming is off or an overlay is already in place, so showing twice
        // without a dismiss does not stack a second layer.
        if (!isBackgroundDim || mDimmedView != null) {
            return;
        }
        ViewGroup target = mDimView;
        // The root of the anchor's hierarchy covers the whole window; if it is not a ViewGroup, no
        // dim is added.
        if (target == null && anchor.getRootView() instanceof ViewGroup) {
            target = (ViewGroup) anchor.getRootView();
        }
        if (target == null) {
            return;
        }
        mDimDrawable = new ColorDrawable(mDimColor);
        // The bounds use the target's size at show time.
        mDimDrawable.setBounds(0, 0, target.getWidth(), target.getHeight());
        mDimDrawable.setAlpha((int) (255 * mDimValue));
        // The view overlay draws above the target's children without taking part in its layout.
        target.getOverlay().add(mDimDrawable);
        mDimmedView = target;
    }

    private void clearDim() {
        if (mDimmedView != null) {
            // Removes the exact drawable that showDim added.
            mDimmedView.getOverlay().remove(mDimDrawable);
            mDimmedView = null;
            mDimDrawable = null;
        }
    }
}
