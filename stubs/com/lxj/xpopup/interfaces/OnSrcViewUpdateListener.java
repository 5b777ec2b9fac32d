// Stand-in for XPopup (com.lxj.xpopup), not served here:
// told when an image viewer turns to another page, so the caller can name the new source view.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
