// Stand-in for circleDialog (com.mylhyl, not served): the dialog's colours.
package com.mylhyl.circledialog.res.values;

public class CircleColor {
    public static final int DIALOG_BACKGROUND = 0xFFFFFFFF;
}
