// Stand-in for zxing-lite (com.king.zxing); its CameraX dependencies are not served:
// reads the text a scan screen returned.
package com.king.zxing;

import android.content.Intent;

public class CameraScan {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    public static String parseScanResult(Intent data) {
        return data == null ? null : data.getStringExtra(SCAN_RESULT);
    }
}
