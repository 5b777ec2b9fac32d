/*
 * Holds one scheduled class as shown in lists: course, coach, room, timing, limits and reservation
 * counts. Most fields are strings that stay null until set.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class ScheduleBean implements Serializable {
    public String scheduleEndTime;
    public String reserveTotalNum;
    public String courseId;
    public String courseColor;
    public String courseName;

    public String peopleNum;
    public String peopleLimitNum;
    /**是否限制扣费*/
    public String  peopleLimitOption;
    /** 是否限制取消*/
    public String  peopleLimitCancel;
    public String status;
    public String courseType;

    /*=========== 默认显示=============*/
    public String scheduleDate;
    public String scheduleStartTime;
    //初步已约状态空
    public String reserveNum;
    public String signNum;

    /**
     * labelId, isLineup and the two minute fields start as empty strings, so they are never null
     * unless set to null. labelIds has no default.
     */
    public String labelId = "";
    /**
     * Boxed Boolean that starts as false. If it is set to null, unboxing it in a condition throws
     * NullPointerException.
     */
    public Boolean isSelect = false;
    public String newPeopleNum;
    public String lineupNum;
    public String isLineup = "";
    public String courseDifficult;
    public String coachTrueName;
    public String coachAvatarUrl;
    public String employeId;//教练id
    public String roomId;
    public String roomName;
    public String reserveUseNum;
    public String planId;
    /**抢课时间*/
    public String cancelTime;
    /**
    提前上课和最迟取消
     */
    public String earlyAttendClassMinute = "";
    public String cancelLatestMinute = "";
    public String lessonTime;

    /** 约课板块*/
    public String labelIds;
    public String scheduleWeek;// 周几
    public String coachGender;
    public String cancelDate;

}
