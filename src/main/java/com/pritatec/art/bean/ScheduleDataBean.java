/*
 * Holds the place id, date, and start and end times of one schedule slot.
 */
package com.pritatec.art.bean;

/**
 * 排课数据模型
 */
public class ScheduleDataBean {
    public String placeId;
    public String scheduleDate;
    public String scheduleStartTime;//":"07:30
    public String scheduleEndTime;//":"08:30
}
