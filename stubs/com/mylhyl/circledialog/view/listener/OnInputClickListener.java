// Stand-in for circleDialog (com.mylhyl, not served): positive click of an input dialog with the
// text entered; returning true closes the dialog.
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnInputClickListener {
    boolean onClick(String text, View v);
}
