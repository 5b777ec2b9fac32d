// Stand-in for circleDialog (com.mylhyl, not served): lets the caller change the dialog settings.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

public interface ConfigDialog {
    void onConfig(DialogParams params);
}
