/*
 * Wraps one WeekDayType given at construction. Java serialization of this bean succeeds only if
 * that value is serializable too.
 */
package com.pritatec.art.bean;

import com.pritatec.art.module.yxl.scheduling.WeekDayType;

import java.io.Serializable;

public class SchedulingDaySettingBean implements Serializable {
    public WeekDayType weekDayType;

    public SchedulingDaySettingBean(WeekDayType weekDayType) {
        this.weekDayType = weekDayType;
    }


}
