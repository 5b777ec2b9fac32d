// Stand-in for XPopup (com.lxj.xpopup), not served here:
// a popup shown in its own full-screen dialog window over a dimmed (or clear) background.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.util.KeyboardUtils;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    protected Dialog dialog;
    private boolean mCreated;
    private boolean mShowing;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Builds the popup's own views under this one; runs once, before onCreate. */
    protected abstract void initPopupContent();

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    /** A container at the given gravity that keeps within getMaxWidth and getMaxHeight. */
    protected FrameLayout addContainer(int width, int gravity) {
        FrameLayout container = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(cap(widthMeasureSpec, getMaxWidth()), cap(heightMeasureSpec, getMaxHeight()));
            }
        };
        container.setClickable(true);
        addView(container, new LayoutParams(width, LayoutParams.WRAP_CONTENT, gravity));
        return container;
    }

    private static int cap(int measureSpec, int max) {
        if (max <= 0 || (MeasureSpec.getMode(measureSpec) != MeasureSpec.UNSPECIFIED && MeasureSpec.getSize(measureSpec) <= max)) {
            return measureSpec;
        }
        return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
    }

    public BasePopupView show() {
        if (mShowing) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!mCreated) {
            mCreated = true;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupInfo.isDismissOnTouchOutside) {
                        dismiss();
                    }
                }
            });
            initPopupContent();
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : Color.TRANSPARENT);
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (popupInfo.isMoveUpToKeyboard) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            if (!popupInfo.isRequestFocus) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
        dialog.setCancelable(popupInfo.isDismissOnBackPressed);
        dialog.setOnCancelListener(d -> dismiss());
        mShowing = true;
        // The popup appears at once and dismiss closes it at once; XPopup also animates the
        // content and the shadow background in and out, which this stub leaves out.
        dialog.show();
        final EditText editText = firstEditText(this);
        if (editText != null && (popupInfo.autoFocusEditText || popupInfo.autoOpenSoftInput)) {
            editText.requestFocus();
            if (popupInfo.autoOpenSoftInput) {
                editText.post(() -> KeyboardUtils.showSoftInput(editText));
            }
        }
        return this;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public boolean isShow() {
        return mShowing;
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    public void destroy() {
        onDestroy();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog = null;
    }
}
