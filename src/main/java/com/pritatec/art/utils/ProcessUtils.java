/*
 * Finds the name of the process this code runs in by matching its pid against the system's list of
 * running app processes. It then uses that name to tell whether this is the app's main process,
 * which carries the package name.
 */
package com.pritatec.art.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {
    /**
     * 获取当前进程pid对应的进程名
     *
     * @return 不为空，获取的进程名，为空，未拿到进程名
     */
    public static String getCurrentProcessName(Context context) {
        // Falls back to the given context when it has no application context.
        Context appContext =
                context.getApplicationContext() == null ? context : context.getApplicationContext();
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager =
                (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

        if (manager != null && manager.getRunningAppProcesses() != null
                && !manager.getRunningAppProcesses().isEmpty()) {
            // Every entry is scanned, and if none matches the pid the initial value is returned.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
        }
        return processName;
    }

    /**
     * @return true：是主进程，false:非主进程。
     */
    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        if (processName != null) {
            // True only when the found name equals the package name, which Android gives the app's
            // default process.
            return processName.equals(context.getPackageName());
        }
        return true;
    }
}
