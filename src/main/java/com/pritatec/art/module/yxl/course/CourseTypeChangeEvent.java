/*
 * Posts an empty marker event on the default EventBus; it carries no data.
 */
package com.pritatec.art.module.yxl.course;

import org.greenrobot.eventbus.EventBus;

public class CourseTypeChangeEvent {

    public static void post(){
        EventBus.getDefault().post(new CourseTypeChangeEvent());
    }
}
