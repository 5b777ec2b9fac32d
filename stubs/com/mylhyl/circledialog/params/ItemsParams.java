// Stand-in for circleDialog (com.mylhyl, not served): settings of the item list.
package com.mylhyl.circledialog.params;

public class ItemsParams {
    public int textColor = 0xFF333333;
}
