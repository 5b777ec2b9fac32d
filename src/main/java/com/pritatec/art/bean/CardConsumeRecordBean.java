/*
 * Not Serializable: one card consumption entry with fee, card, course, operator and booking data.
 * Only the booking date and start time default to empty; every other field starts null.
 */
package com.pritatec.art.bean;

public class CardConsumeRecordBean {

    public String type;
    public String remark;
    public String feeOption;
    public String feeType;
    public String feeLater; //剩余，次数
    public String cardName;
    public String feeValue;
    public String operateTrueName;
    public String createTime;
    public String placeName;
    public String cardNo;
    public String courseName;
    public String operateUserId;
    public String operateUserName;
    public String trueName; //真实姓名
    public String operateGender;
    public String operateAvatarUrl;
    public String courseId;
    public String courseType; //课程类型
    public String createDate; //消耗日期
    public String setmealName;
    public String reserveDate = "";
    public String reserveStartTime = "";
}
