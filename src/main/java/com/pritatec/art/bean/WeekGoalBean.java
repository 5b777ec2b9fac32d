/*
 * Plain holder of one week's target and done counts, dates and status as strings.
 */
package com.pritatec.art.bean;

public class WeekGoalBean {

    public String targetNum;
    public String status;
    public String weekEndDate;
    public String createDate;
    public String weekStartDate;
    public String doneNum;

}
