/*
 * Holds one scheduled lesson of a coach: its date, start and end time, place and course.
 */
package com.pritatec.art.bean;

public class CoachRecentPlanInfoBean {

    public String scheduleDate;
    public String scheduleStartTime;
    public String scheduleEndTime;
    public String placeName;
    public String courseName;
    public String courseType;
}
