// Stand-in for XPopup (com.lxj.xpopup), not served here:
// a popup whose layout sits in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;
    protected View contentView;

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        centerPopupContainer = addContainer(LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (getImplLayoutId() != 0) {
            contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, false);
            centerPopupContainer.addView(contentView);
        }
    }
}
