package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * Private course reservation. Student, coach, card and fee data sit in nested objects. status
 * holds a code with statusStr as its text, e.g. "0" with "待签到" in the sample.
 */
public class PrivateCourseReceiveBean implements Serializable {
    /**
     * brandId : c6e4aff78996488b899e85d456ebc8b9
     * createDate : 2023-11-10
     * cancelRole : 2
     * id : 0a3c00cea5a64964bce1bdf111c9d51a
     * remark :
     * roomName : 一号房
     * reserveId : 4379ae9f1aec4806a82524492cc0d260
     * userCardId : 1684019ac0af4db999a084d0b8b3afe5
     * placeId : 878515a41acf4d9ab2208f2c958615ba
     * status : 0
     * scheduleId : 6a8c794580b347a5a54a0de8a652906f
     * createTime : 10:35:08
     * course_type : 7
     * employeShort : {"employeId":"64f18c54635040a3972b9277045d53b8","avatarUrl":""}
     * statusStr : 待签到
     * reserveEndTime : 16:00
     * planId : 1a8bfa4500564b25a0b04f9e93d71161
     * userCardStatus : 2
     * peopleNum : 1
     * className : 滑动沙带
     * recordShort : {"relationKey":"1","feeOption":"0次","feeValue":0,"feeOptionStr":"单次"}
     * employeId : 64f18c54635040a3972b9277045d53b8
     * reserveStartTime : 15:00
     * courseId : c6e45cd4f8974828a4203b72e3f96f66
     * orderEmployeId : 9c7ab978ded14bf39dce4f977a52f1f7
     * delflag : 0
     * cancelTime :
     * puserId : ee53dd2501d64f37bf865d47f9b1d80e
     * roomId : f5784fe7d87244c6ab9123e8242c00ee
     * reserveDate : 2023-11-09
     */

    public String brandId;
    public String createDate;
    public String cancelRole;
    public String id;
    public String remark;
    public String roomName;
    public String reserveId;
    public String userCardId;
    public String placeId;
    public String status;
    public String courseId;
    public String courseType;
    public String courseTypeStr;
    public String scheduleId;
    public String createTime;
    public String statusStr;
    public String reserveEndTime;
    public String planId;
    public String userCardStatus;
    public String peopleNum;
    public String className;
    public String classId;
    /**
     * Fee data of this reservation. feeValue also exists as a separate top-level field, and the
     * two are not linked here.
     */
    public RecordShortDTO recordShort;
    public String employeId;
    public StaffBean employeShort;
    public String reserveStartTime;
    public String orderEmployeId;
    public String delflag;
    public String cancelTime;
    public String cancelUserId;
    public String puserId;
    public String roomId;
    public String reserveDate;
    public String courseName;
    public String feeValue;
    public String isTemporary;//1扣次 0直接扣课
    /**是否评论*/
    public String isComment;
    public String weekStr;
    public String isOutside;
    /**是否记笔记*/
    public String isNotesStatus;
    /**是否测评*/
    public String isEvaluate;
    /**是否购课状态*/
    public String isPay;

    /**
     * relationKey : 1
     * feeOption : 0次
     * feeValue : 0
     * feeOptionStr : 单次
     */

    public UserCardBean userCardDetail;
    public StudentBean puserShort;

    /**
     * Fee record. relationKey, feeOption and feeValue are Strings even where the sample shows a
     * number, e.g. feeValue 0.
     */
    public static class RecordShortDTO implements Serializable {
        public String relationKey;
        public String feeOption;
        public String feeValue;
        public String feeOptionStr;
    }
}
