/*
 * Wraps the given RoomBean in a new event and posts it on the default EventBus for subscribers.
 */
package com.pritatec.art.module.yxl.room;

import com.pritatec.art.bean.RoomBean;

import org.greenrobot.eventbus.EventBus;

public class SelectRoomEvent {
    public RoomBean roomBean;

    public SelectRoomEvent(RoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public static void post(RoomBean roomBean){
        EventBus.getDefault().post(new SelectRoomEvent(roomBean));
    }
}
