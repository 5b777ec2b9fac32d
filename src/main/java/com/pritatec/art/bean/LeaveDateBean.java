/*
 * Leave period as text: day count, start date and end date.
 */
package com.pritatec.art.bean;

public class LeaveDateBean {

    public String leaveDayNum;//-天请假时间
    public String leaveStartDate;//--时间
    public String leaveEndDate;//--时间

}
