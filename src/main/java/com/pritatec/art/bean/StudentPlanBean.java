/*
 * Serializable record of one plan entry, carrying string ids, times and statuses along with nested
 * student, staff and card objects. It declares no methods or defaults apart from its primitive
 * flag.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class StudentPlanBean implements Serializable {


    public String id;
    public String planId;
    public String peopleNum;
    public String courseId;
    public String courseName;
    public String courseType;
    public String courseTypeStr;
    public String classId;
    public String className;
    public String scheduleId;
    public String feeValue;
    public String weekStr;
    public String reserveDate;
    public String reserveId;
    public String puserId;
    public String remark;
    public String reserveStatus;
    public String reserveStatusStr;
    public String isTemporary;
    public String isOutside;
    public String reserveStartTime;
    public String reserveEndTime;
    public String roomId;
    public String employeId;
    public String placeId;
    public String isPay;
    public String status;
    public String statusStr;
    /**
     * Nested beans are not initialised, so puserShort, employeShort and userCardDetail may each be
     * null.
     */
    public StudentBean puserShort;
    public StaffBean employeShort;
    public String isNotesStatus;
    public String isComment;
    public String isEvaluate;

    public String brandId;
    public String delflag;
    public String createTime;
    public String createDate;

    public String cancelUserId;
    public String cancelTime;
    public UserCardBean userCardDetail;
    public String userCardId;
    public String orderEmployeId;
    public String recordShort;

    /**
     * A primitive boolean that starts false; unlike the other fields, it is not a string.
     */
    public boolean cancelReserveAction;
}
