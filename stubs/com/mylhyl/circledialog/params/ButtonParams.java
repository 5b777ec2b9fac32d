// Stand-in for circleDialog (com.mylhyl, not served): settings of a dialog button.
package com.mylhyl.circledialog.params;

public class ButtonParams {
    public int textColor;

    public ButtonParams(int textColor) {
        this.textColor = textColor;
    }
}
