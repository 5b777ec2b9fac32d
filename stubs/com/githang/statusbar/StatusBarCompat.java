// Stand-in for status-bar-compat (com.githang.statusbar), not served here:
// colours the status bar and picks dark or light icons for it.
package com.githang.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {
    /** Dark icons on a light colour, light icons on a dark one. */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        int grey = (Color.red(statusColor) * 299 + Color.green(statusColor) * 587 + Color.blue(statusColor) * 114) / 1000;
        setStatusBarColor(activity, statusColor, grey > 225);
    }

    public static void setStatusBarColor(Activity activity, int statusColor, boolean lightStatusBar) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
