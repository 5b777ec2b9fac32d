/*
 * Wraps the given CourseBeanV2 in a new event and posts it on the default EventBus for subscribers
 * to read.
 */
package com.pritatec.art.module.yxl.course;

import com.pritatec.art.bean.CourseBeanV2;

import org.greenrobot.eventbus.EventBus;

public class SelectCourseEvent {
    public CourseBeanV2 courseBeanV2;

    public SelectCourseEvent(CourseBeanV2 courseBeanV2) {
        this.courseBeanV2 = courseBeanV2;
    }

    public static void post(CourseBeanV2 courseBeanV2) {
        EventBus.getDefault().post(new SelectCourseEvent(courseBeanV2));
    }
}
