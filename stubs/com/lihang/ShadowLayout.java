// Stand-in for ShadowLayout (com.lihang), not served here:
// a frame whose background the caller sets; no shadow is drawn.
package com.lihang;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmBackGround(Drawable drawable) {
        setBackground(drawable);
    }
}
