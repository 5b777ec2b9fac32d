/*
 * Posts an empty event on the default EventBus; the method is named postEvent, not post.
 */
package com.pritatec.art.module.yxl.scheduling;

import org.greenrobot.eventbus.EventBus;

public class EditScheduleEvent {

   public static final void postEvent(){
       EventBus.getDefault().post(new EditScheduleEvent());
    }
}
