/*
 * Posts an empty marker event on the default EventBus; it carries no data.
 */
package com.pritatec.art.module.yxl.notify;

import org.greenrobot.eventbus.EventBus;

public class EditNotifyEvent {

    public static void post(){
        EventBus.getDefault().post(new EditNotifyEvent());
    }

}
