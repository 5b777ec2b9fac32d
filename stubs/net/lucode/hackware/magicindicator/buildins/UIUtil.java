// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here:
// dp to pixel conversion.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
