/*
 * Describes a leave setting: date range, time window, a list of week entries in timeWeek that
 * starts empty, and who changed it and when.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaveTimeBean implements Serializable {

    public String startDate;//2023-04-12,
    public String endDate;//2023-08-31,
    public String startTime;
    public String endTime;
    public String leaveId;//记录Id
    public String operateDate;//操作时间
    public String operateTrueName;//操作人
    public ArrayList<String> timeWeek = new ArrayList<>();


}
