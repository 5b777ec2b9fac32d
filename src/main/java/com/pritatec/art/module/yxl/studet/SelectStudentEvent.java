/*
 * Posts a list of StudentBean together with an int location on the default EventBus; both values
 * reach subscribers exactly as passed in.
 */
package com.pritatec.art.module.yxl.studet;

import com.pritatec.art.bean.StudentBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectStudentEvent {
    public List<StudentBean> studentBeanList;
    public int location;

    public SelectStudentEvent(int location, List<StudentBean> studentBeanList) {
        this.studentBeanList = studentBeanList;
        this.location = location;
    }


    public static void post(int location, List<StudentBean> studentBeanList) {
        EventBus.getDefault().post(new SelectStudentEvent(location, studentBeanList));
    }
}
