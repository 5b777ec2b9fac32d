// Stand-in for circleDialog (com.mylhyl, not served): positive click of a body-view dialog;
// returning true closes the dialog.
package com.mylhyl.circledialog.view.listener;

import com.mylhyl.circledialog.CircleViewHolder;

public interface OnBindBodyViewCallback {
    boolean onBindBodyView(CircleViewHolder viewHolder);
}
