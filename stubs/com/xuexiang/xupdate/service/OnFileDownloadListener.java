// Stand-in for XUpdate (com.xuexiang.xupdate), not served here:
// told, on the main thread, how a download goes; onCompleted returns true to install the file.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
