// Stand-in for XPopup (com.lxj.xpopup), not served here:
// the options an XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoOpenSoftInput = false;
    public Boolean hasShadowBg = true;
    public Boolean isMoveUpToKeyboard = true;
    public Boolean isRequestFocus = true;
    public boolean enableDrag = true;
    public boolean autoFocusEditText = true;
    public boolean isDestroyOnDismiss = false;
    public int maxWidth;
}
