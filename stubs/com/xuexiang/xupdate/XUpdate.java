// Stand-in for XUpdate (com.xuexiang.xupdate), not served here:
// the entry point that starts an UpdateManager builder.
package com.xuexiang.xupdate;

import android.content.Context;

public class XUpdate {
    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
