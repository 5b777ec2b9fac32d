/*
 * Holds a course balance result: a has flag, the expend type, student times and the total balance
 * as strings.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class CourseForBalanceBean implements Serializable {
    public boolean has;
    public String courseExpendType;



    public String studentTimes;
    public String courseTotalBalance;
}
