/*
 * Posts an event on the default EventBus; the no-argument post leaves isDelete false, while the
 * other sets it to the given value.
 */
package com.pritatec.art.module.yxl.studet;

import org.greenrobot.eventbus.EventBus;

public class EditStudentEvent {
   public boolean isDelete = false;

    public static void post(){
        EventBus.getDefault().post(new EditStudentEvent());
    }

    public static void post(boolean isDelete){
        EditStudentEvent editStudentEvent = new EditStudentEvent();
        editStudentEvent.isDelete = isDelete;
        EventBus.getDefault().post(editStudentEvent);
    }
}
