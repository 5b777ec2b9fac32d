// Stand-in for circleDialog (com.mylhyl, not served): lets the caller change the items settings.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ItemsParams;

public interface ConfigItems {
    void onConfig(ItemsParams params);
}
