/*
 * Serializable record of a card change with amounts, dates, status and operator fields, all as
 * strings, plus one nested RecordDetailBean. It has no methods and no defaults, so every field is
 * null until assigned.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class StudentCourseChangeBean implements Serializable {
    public String id;
    public String brandId;
    public String placeId;
    public String userCardId;
    public String offerValue;
    public String delflag;
    public String remark;
    public String setmealExplain;
    public String stopDayNum;
    public String stopStartDate;
    public String stopEndDate;
    public String stopSequence;
    public String operateTime;
    public String leaveDayNum;
    public String leaveEndDate;
    public String leaveStartDate;
    public String leaveStatus;
    public String sOpenDate;
    public String sOverDate;
    public String sOpenOption;
    public String priceNum;
    public String sValidTermNum;
    public String validValue;
    public String stopStatus;
    public String sValidTermOption;
    public String convertValue;
    public String sSendDate;
    public String sSendOption;
    public String sStatus;
    public String productId;
    public String productCategory;
    public String validType;
    public String validDate;
    /**
     * Not initialised and may be null; the nested type is static, so a record detail can be
     * created and serialized on its own.
     */
    public RecordDetailBean recordDetail;
    /**
     * Money fields such as feeTotal, discountMoney and paidMoney are strings, not numbers, so
     * callers must parse them before computing.
     */
    public String feeTotal;
    public String discountMoney;
    public String operateTrueName;
    public String referrerUserId;
    public String changeType;
    public String paidMoney;
    public String courseId;
    public String courseType;
    public String checkEmployeId;
    public String convertPoint;
    public String dateExplain;
    public String puserId;
    public String favorableMoney;
    public String givePoint;
    public String paymentId;
    public String paymentName;
    public String courseName;
    public String createDate;
    public String operateEmployeId;
    public String changeTypeStr;
    public String createTime;
    public String placeName;
    public String changeCardId;


    /**
     * Holds a fee option with its text form and three fee values named feeAgo, feeValue and
     * feeLater, all strings; any arithmetic on them needs parsing first and must handle null or
     * non-numeric text.
     */
    public static class RecordDetailBean implements Serializable {
        public String relationKey;
        public String feeOption;
        public String feeOptionStr;
        public String feeAgo;
        public String feeValue;
        public String feeLater;
    }
}
