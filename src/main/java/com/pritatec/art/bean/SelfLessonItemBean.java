/*
 * Groups one coach's name, avatar, gender, and sign-in and reservation counts with that coach's
 * plan entries. Each plan entry holds a date with start and end times. A list of such groups is
 * parsed from JSON through fastjson.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class SelfLessonItemBean implements Serializable {
    /**
     * employeId : a59b0927759cfea04bcbb0f75957025b
     * planList : [{"planStartTime":"07:15","planDate":"2022-04-15","planEndTime":"08:45"}]
     */

    public String coachTrueName;
    public String employeId;
    public String coachAvatarUrl;
    public String coachUserName;
    public String coachGender;
    /**
     * Plan entries in source order. It is null when the source omits the key.
     */
    public List<PlanListBean> planList;
    public String signNum;
    public String reserveNum;

    public static List<SelfLessonItemBean> arrayFromData(String str) {

        return JSON.parseArray(str, SelfLessonItemBean.class);
    }

    public static class PlanListBean implements Serializable {
        /**
         * planStartTime : 07:15
         * planDate : 2022-04-15
         * planEndTime : 08:45
         */

        public String planStartTime;
        public String planDate;
        public String planEndTime;
    }
}
