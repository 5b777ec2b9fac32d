/*
 * Serializable set of statistics totals and rates, filled from JSON text by two fastjson factory
 * methods: one for a single object and one for an array.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class StatisticsDataBean implements Serializable {
    public String reserveNumTotal;
    public String signNumTotal;
    public String leaveNumTotal;
    public String absenceNumTotal;
    /**
     * The rates here and several income totals below are primitive floats, while most totals are
     * strings; a float field that is never set stays 0.0 rather than null.
     */
    public float signRate;
    public String courseCost;
    public String planCourseConsume;
    public String unsignedCourseConsume;
    public String factCourseConsume;
    public String teacherCourseConsume;
    public float courseConsumeRate;
    public String turnoverAmount;
    public String turnoverPuserNum;
    public String currentSurplusFee;
    public String currentSurplusTimes;
    public String courseIncome;
    public String activityIncome;
    public float allIncome;
    public String allCost;
    public float allCourseIncome;
    public float courseIncomeRate;
    public float courseCostRate;
    public String finishCourseIncome;
    public String expendCourseIncome;
    public float expendCourseIncomeRate;
    public String renewalDone;
    public String renewalWill;
    public float renewalRate;
    public String surplusFeeAmount;
    public String surplusTimesTotal;
    public String pursuitNum;
    public String pursuitPuserNum;
    public String nowDateTime;

    /**
     * Parses a JSON object string into a new bean through fastjson, matching keys to the public
     * fields by name.
     */
    public static StatisticsDataBean objectFromData(String str) {

        return JSON.parseObject(str, StatisticsDataBean.class);
    }

    /**
     * Parses a JSON array string into a list of beans, one per array element, in array order.
     */
    public static List<StatisticsDataBean> arrayFromData(String str) {

        return JSON.parseArray(str, StatisticsDataBean.class);
    }
}
