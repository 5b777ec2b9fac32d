// Stand-in for the analytics service (Umeng MobclickAgent), a host service that is not part of
// this build: events are only written to the debug log.
package com.pritatec.art.utils;

import android.content.Context;

public class MobclickAgentUtils {

    /**
     * Writes "event " and the id to the debug log; nothing else happens with the event.
     */
    public static void event(Context context, String eventId) {
        LogUtils.d("event " + eventId);
    }
}
