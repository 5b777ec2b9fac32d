package com.pritatec.art.bean;

/**
 * Holds one weekday's label, date string and an int course count.
 */
public class WeekTimetableTimeBean {

    public String weekDay;
    public String date;
    public int courseCount;

}
