// Stand-in for circleDialog (com.mylhyl, not served): dialog-wide settings.
package com.mylhyl.circledialog.params;

public class DialogParams {
    /** Window animation style; 0 keeps the default. */
    public int animStyle;
    /** Background colour of a pressed button or item row. */
    public int backgroundColorPress = 0xFFEAEAEA;
}
