/*
 * Posts a fieldless UserCardChangeRecardEvent on the default EventBus.
 */
package com.pritatec.art.event;

import org.greenrobot.eventbus.EventBus;

public class UserCardChangeRecardEvent {
    public static void post() {
        EventBus.getDefault().post(new UserCardChangeRecardEvent());
    }
}
