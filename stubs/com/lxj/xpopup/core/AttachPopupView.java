// Stand-in for XPopup (com.lxj.xpopup), not served here:
// a popup with its layout in a container; no anchor view is given here, so it sits in the middle.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        attachPopupContainer = addContainer(LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (getImplLayoutId() != 0) {
            attachPopupContainer.addView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, false));
        }
    }
}
