/*
 * Holds one scheduled class together with its evaluation progress: course, room, coach and timing
 * data, sign-in and reservation counts, a list of student evaluations and the nested schedule
 * detail. fromData builds the bean from JSON through fastjson. getPlanTitle picks the display
 * title, taken from the class name or from the course name and subtitle. Counts and times are
 * strings, while canSign and signStatus are booleans that default to false.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;

import java.io.Serializable;
import java.util.List;

public class PlanEvaluateDetailBean implements Serializable {
    /**
     * Defaults to false when the source gives no value.
     */
    public boolean canSign;
    public String id;
    /**
     * scheduleId : 7b1847b39df44ab099d17d11d2452c81
     * planId : 600b5b7f649848888e2d897491ca9727
     * classId : 204
     * className : 周四,周五,周六 9:00-11:00
     * employeId : 7195b61999ee4190bdb357327d4475d3
     * employeShort : {"employeId":"7195b61999ee4190bdb357327d4475d3"}
     * courseId : 00ed0d08a25047e7bd7aa1fe94c95cd1
     * labelId : 94f28bf5c6d2459ba40da08abf4f7b33
     * courseColor : R5u80Lc
     * courseName : 儿童营
     * brandId : 16feb6a6126140ca863a3cfb5df42c17
     * placeId : 38fd6fb87f6540be9b37ab95abde4800
     * createTime : 2022-05-14 14:09:10
     * employeNum : 0
     * roomId : 6ed1aa545a4a4e58a75e6e3ca6ca6987
     * roomName : 测试房1
     * peopleNum : 10
     * peopleLimitOption : 0
     * peopleLimitCancel : 0
     * courseType : 1
     * courseTypeStr : 排课课程
     * isLineup : 0
     * scheduleStartTime : 2024-10-28 19:00
     * scheduleEndTime : 2024-10-28 21:00
     * createDate : 2022-05-14
     * signNum : 0
     * reserveNum : 1
     * reserveTotalNum : 1
     * lessonTime : 2小时
     * statusStr : 上课中
     * signStatusStr : 已签到
     * status : 4
     * signStatus : true
     * signDate : 2024-10-28 19:06:14
     * earlyAttendClassMinute：0 提前入场时间
     * cancelLatestMinute：120 最迟取消时间
     * sysStartTime：2024-10-29 14:00:20
     * sysEndTime：2024-10-29 14:00:21
     */

    public String placeId;
    public String classId;
    public String className;
    public String employeId;
    public StaffBean employeShort;
    public String courseId;
    public String scheduleId;
    public String labelId;
    public String planId;
    public String courseColor;
    public String courseName;

    public String brandId;
    public String createTime;

    public String roomId;
    public String roomName;

    public String peopleLimitNum;
    public String peopleLimitOption;
    public String peopleLimitCancel;
    public String courseType;
    public String courseTypeStr;
    public String isLineup;
    public String scheduleDate;
    public String scheduleStartTime;
    public String scheduleEndTime;
    public String createDate;
    public String signNum;
    public String reserveNum;
    public String lessonTime;
    public String statusStr;
    public String status;
    public String signStatusStr;
    public boolean signStatus;
    public String signDate;
    public String cancelRemark;
    public String cancelTime;
    public String optEmployeId;
    public String earlyAttendClassMinute;
    public String cancelLatestMinute;
    public String sysStartTime;
    public String sysEndTime;
    public String assistantEmployeIds;
    public String courseSubtitle;
    public String scheduleWeek;
    public String scheduleWeekStr;

    public String reserveCount;
    /** 耗课人数 */
    public String cutinNum;
    /**
     * 0 正常课
     * 1 临时课
     */
    public String isRobot;
    /**
     * 是否充值中
     */
    public String isSupplyStatus;
    public String delflag;

    public String processRate;
    public String processTotal;
    /**
     * Evaluations for the students of this class. It is null when the source omits the key.
     */
    public List<StudentEvaluateBean> evaluateList;

    public String peopleNum;
    public ScheduleBean scheduleDetail;

    public String evaluateCount;

    /**
     * Returns className when it is non-null and non-empty. Otherwise, if the subtitle is
     * non-empty, it joins courseName and courseSubtitle with one space; if not, it returns
     * courseName alone, which may be null. Example: className null, courseName "Yoga" and
     * courseSubtitle "Basics" give "Yoga Basics"; with an empty subtitle the result is "Yoga". A
     * className made only of spaces still counts as non-empty and is returned as is.
     */
    public String getPlanTitle() {
        if (ObjectUtils.isNotEmpty(this.className) ){
            return className;
        }
        return ObjectUtils.isNotEmpty(this.courseSubtitle) ? String.format("%s %s", courseName, courseSubtitle) : courseName;
    }

    /**
     * Parses one JSON object. Unknown keys are ignored, and absent keys leave fields at their
     * defaults.
     */
    public static PlanEvaluateDetailBean fromData(String json){
        return JSON.parseObject(json, PlanEvaluateDetailBean.class);
    }
}
