// Stand-in for circleDialog (com.mylhyl, not served): called once the caller's body view is in
// the dialog.
package com.mylhyl.circledialog.view.listener;

import com.mylhyl.circledialog.CircleViewHolder;

public interface OnCreateBodyViewListener {
    void onCreateBodyView(CircleViewHolder viewHolder);
}
