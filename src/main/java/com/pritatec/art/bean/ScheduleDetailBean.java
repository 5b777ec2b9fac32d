/*
 * Holds one schedule definition: its type, course, room, coach and assistant coaches, start and
 * end dates and times, and repeat days and dates. It is parsed from JSON through fastjson, either
 * as one object or as an array. Coaches appear both as id strings and as PlanItemBean.EmployeBean
 * objects, and these are separate fields filled from the source.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;
import com.pritatec.art.module.yxl.timetableview.PlanItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * 排课详情
 */
/*"scheduleType": "1",
                "courseId": "157YKBr",
                "roomId": "1568HFap",
                "scheduleId": "4",
                "scheduleStartTime": "10:00",
                "scheduleStartDate": "2023-06-05",
                "scheduleEndTime": "10:00",
                "scheduleEndDate": "2023-06-05",
                "scheduleDate": null,
                "employeId": null,
                "classId": "c5177e17-e9b3-4eb8-83af-2a11fdcb808d",
                "createDate": "2023-06-05",
                "createTime": "08:31:16",
                "cycle": 0,
                "brandId": "ace844a048584768988bf0740d799e26",
                "placeId": "jdh19qiv",
                "delflag": 0,
                "outSetting": 0,
                "days":['1','2','5'],
                "daysStr":[]
                "assistantTimes":2*/
public class ScheduleDetailBean implements Serializable {
    public String scheduleType;
    public String roomName;
    public String className;
    /**
     * 教练ID
     */
    public String employeId;
    public PlanItemBean.EmployeBean employeShort;
    /**
     * 带课教练ID
     */
    public String assistantEmployeIds;
    /**
     * Parsed list of assistant coaches, kept beside the id string above. This class derives
     * neither one from the other.
     */
    public List<PlanItemBean.EmployeBean> assistantEmployeList;
    public String scheduleId;
    public String scheduleStartTime;
    public String scheduleStartDate;
    public String scheduleEndTime;
    public String scheduleEndDate;
    public String classId;
    public String createDate;
    public String createTime;
    public String cycle;
    public String brandId;
    public String placeId;
    public String delflag;
    public String outSetting;
    public String assistantTimes;
    public String id;
    public String updateTime;
    public String scheduleTypeStr;

    public String courseId;
    public String roomId;
    /**
     * Repeat-day codes as strings, null when the source omits them. daysStr holds a separate list.
     */
    public List<String> days;
    /** 连排数量 */
    public String lessonTimes;
    public String optEmployeId;

    public List<String> daysStr;
    public String studentTimes;
    public String teacherTimes;
    /**
     * Explicit list of schedule dates. It is null when the source omits it.
     */
    public List<String> scheduleDateList;

    /**
     * Parses a JSON array into one bean per element.
     */
    public static List<ScheduleDetailBean> arrayFromData(String json){
        return JSON.parseArray(json, ScheduleDetailBean.class);
    }

    /**
     * Parses one JSON object; keys without a matching field are ignored.
     */
    public static ScheduleDetailBean objectFromData(String json){
        return JSON.parseObject(json, ScheduleDetailBean.class);
    }
}
