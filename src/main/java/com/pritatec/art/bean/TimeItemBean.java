/*
 * Plain holder of a placeId with a schedule date and start and end times, all strings.
 */
package com.pritatec.art.bean;

public class TimeItemBean {
    public String placeId;
    public String scheduleDate;
    public String scheduleStartTime;
    public String scheduleEndTime;
}
