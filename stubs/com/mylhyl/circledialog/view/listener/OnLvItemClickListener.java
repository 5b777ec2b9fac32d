// Stand-in for circleDialog (com.mylhyl, not served): item click of the item list; returning true
// closes the dialog.
package com.mylhyl.circledialog.view.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnLvItemClickListener {
    boolean onItemClick(AdapterView<?> parent, View view, int position, long id);
}
