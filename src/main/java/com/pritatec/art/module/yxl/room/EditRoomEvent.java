/*
 * Posts an empty marker event on the default EventBus; it carries no data.
 */
package com.pritatec.art.module.yxl.room;

import org.greenrobot.eventbus.EventBus;

public class EditRoomEvent {


    public static void post(){
        EventBus.getDefault().post(new EditRoomEvent());
    }
}
