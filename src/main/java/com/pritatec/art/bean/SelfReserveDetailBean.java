/*
 * Holds one reserve-detail payload: a start and end time with a planCoachId, plus a list of
 * per-reservation records. Both classes are Serializable, so instances can pass through Java
 * serialization.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.List;

public class SelfReserveDetailBean implements Serializable {
    public String endTime;
    public String planCoachId;
    public String startTime;
    /**
     * Not initialised, so it is null until a caller or deserializer assigns it; check it before
     * iterating.
     */
    public List<ReserveListBean> reserveList;


    /**
     * Static nested, so entries can be built without an enclosing instance; every field, including
     * fee and status values, is kept as text and must be parsed before any arithmetic.
     */
    public static class ReserveListBean implements Serializable {
        public String reserveId;
        public String placeName;
        public String trueName;
        public String userMobile;
        public String gender;
        public String setmealName;
        public String roomName;
        public String courseName;
        public String isOutside;
        public String lessonTime;
        public String feeValue;
        public String cancelRemark;
        public String reserveDate;
        public String reserveStartTime;
        public String reserveEndTime;
        public String status;
        public String statusStr;
        public String planId;
        public String roomId;
        public String puserId;
        public String courseId;
        public String createTime;
        public String createDate;
        public String avatarUrl;
        public String cardId;
        public String cardName;
        public String cardType;
        public String validValue;
        public String isNotesStatus;
        public String remark;
    }
}
