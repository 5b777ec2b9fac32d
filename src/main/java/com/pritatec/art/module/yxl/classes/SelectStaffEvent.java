/*
 * Wraps the given StaffBean in a new event and posts it on the default EventBus for subscribers to
 * read.
 */
package com.pritatec.art.module.yxl.classes;

import com.pritatec.art.bean.StaffBean;

import org.greenrobot.eventbus.EventBus;

public class SelectStaffEvent {
    public StaffBean staffBean;

    public SelectStaffEvent(StaffBean  staffBean) {
        this.staffBean = staffBean;
    }

    public static void post(StaffBean staffBean) {
        EventBus.getDefault().post(new SelectStaffEvent(staffBean));
    }
}
