// Stand-in for circleDialog (com.mylhyl, not served): lets the caller change the button settings.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
    void onConfig(ButtonParams params);
}
