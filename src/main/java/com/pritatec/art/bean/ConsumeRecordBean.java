/*
 * Holds one consume record on a user card: the fee fields, the schedule, plan and card record it
 * belongs to, the operating staff and the plan entry. arrayFromData parses a JSON array string
 * into a list through fastjson.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;
import com.pritatec.art.module.yxl.timetableview.PlanItemBean;

import java.io.Serializable;
import java.util.List;

public class ConsumeRecordBean implements Serializable {

    public String id;
    public String brandId;
    public String placeId;
    public String createDate;
    public String feeAgo;
    public String feeLater;
    public String feeOption;
    public String feeValue;
    public String feePrice;
    public String operateEmployeId;
    public String planId;
    public String puserId;
    public String relationKey;
    public String remark;
    public String scheduleId;
    public String userCardId;
    public String userCardRecordId;
    public StaffBean operateEmployeShort;
    /**
     * Typed as PlanItemBean from the timetable view package, so fastjson fills it with that
     * class's fields.
     */
    public PlanItemBean planShort;
    public String relationKeyStr;
    public String createTime;

    /**
     * Parses a JSON array string into a list of records through fastjson.
     */
    public static List<ConsumeRecordBean> arrayFromData(String str) {


        return JSON.parseArray(str, ConsumeRecordBean.class);
    }
    
}
