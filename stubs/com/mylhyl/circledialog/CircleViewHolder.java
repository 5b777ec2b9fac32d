// Stand-in for circleDialog (com.mylhyl, not served): holds the caller's body view in the dialog.
package com.mylhyl.circledialog;

import android.graphics.drawable.Drawable;
import android.view.View;

public class CircleViewHolder {
    private final View bodyView;

    CircleViewHolder(View bodyView) {
        this.bodyView = bodyView;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        bodyView.setBackground(drawable);
    }
}
