/*
 * Wraps a ClassesBean and an int code in one event and posts it on the default EventBus; both
 * values reach subscribers unchanged.
 */
package com.pritatec.art.module.yxl.classes;

import com.pritatec.art.bean.ClassesBean;

import org.greenrobot.eventbus.EventBus;

public class SelectClassEvent {
    public ClassesBean classesBean;
    public int code;

    public SelectClassEvent(ClassesBean classesBean, int code) {
        this.classesBean = classesBean;
        this.code = code;
    }

    public static void post(ClassesBean classesBean, int code) {
        EventBus.getDefault().post(new SelectClassEvent(classesBean, code));
    }
}
