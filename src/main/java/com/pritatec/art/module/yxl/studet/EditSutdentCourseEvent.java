/*
 * Posts an empty marker event on the default EventBus; it carries no data.
 */
package com.pritatec.art.module.yxl.studet;

import org.greenrobot.eventbus.EventBus;

public class EditSutdentCourseEvent {

    public static void post(){
        EventBus.getDefault().post(new EditSutdentCourseEvent());
    }
}
