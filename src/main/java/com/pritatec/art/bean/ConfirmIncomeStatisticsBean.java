/*
 * Holds one income confirmation record. It has its fee fields, report flag and status, and the
 * schedule, plan, user card and card record it relates to. It also holds the operating staff
 * summary and a short plan view. arrayFromData turns a JSON array string into a list through
 * fastjson.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class ConfirmIncomeStatisticsBean implements Serializable {


    public String id;
    public String brandId;
    public String placeId;
    public String createDate;
    public String feeAgo;
    public String feeLater;
    public String feeOption;
    public String feeValue;
    public String feePrice;
    public String feeType;
    public String isReport;
    public String operateEmployeId;
    public String planId;
    public String puserId;
    public String recordDate;
    public String relationId;
    public String relationKey;
    public String relationKeyStr;
    public String remark;
    public String scheduleId;
    public String status;
    public String userCardId;
    public String userCardRecordId;
    public String createTime;
    public String delflag;
    public StaffBean operateEmployeShort;
    public PlanShortDTO planShort;

    /**
     * Parses a JSON array string into a list through fastjson, which fills operateEmployeShort and
     * planShort by field name.
     */
    public static List<ConfirmIncomeStatisticsBean> arrayFromData(String str) {


        return JSON.parseArray(str, ConfirmIncomeStatisticsBean.class);
    }

    /**
     * Short view of the related plan: course, date, start time and weekday with its display text.
     * It is Serializable so the outer bean can be serialized along with it.
     */
    public static class PlanShortDTO implements Serializable {

        public String planId;
        public String courseId;
        public String courseName;
        public String scheduleDate;
        public String scheduleStartTime;
        public String scheduleWeekStr;
        public String scheduleWeek;
    }
}
