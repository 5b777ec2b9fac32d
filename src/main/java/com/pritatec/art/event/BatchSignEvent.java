/*
 * Posts a new, fieldless BatchSignEvent on the default EventBus to its subscribers.
 */
package com.pritatec.art.event;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class BatchSignEvent implements Serializable {
    public static void post() {
        EventBus.getDefault().post(new BatchSignEvent());
    }
}
