// Stand-in for XPopup (com.lxj.xpopup), not served here:
// a popup whose layout sits across the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {
    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        bottomPopupContainer = addContainer(LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        if (getImplLayoutId() != 0) {
            bottomPopupContainer.addView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bottomPopupContainer, false));
        }
    }
}
