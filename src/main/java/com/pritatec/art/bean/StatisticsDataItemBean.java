/*
 * Pairs one set of id and name fields with six StatisticsDataBean sections, parsed from JSON by
 * the two fastjson factories; the nested sections are filled in the same parsing pass.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class StatisticsDataItemBean implements Serializable {
    public String employeId;
    public String id;
    public String trueName;
    public String avatarUrl;
    public String classId;
    public String className;
    public String courseId;
    public String courseName;
    /**
     * Not initialised, so any of these six sections may be null.
     */
    public StatisticsDataBean surplus;
    public StatisticsDataBean attendance;
    public StatisticsDataBean courseConsume;
    public StatisticsDataBean turnover;
    public StatisticsDataBean renewal;
    public StatisticsDataBean pursuit;

    public static StatisticsDataItemBean objectFromData(String str) {

        return JSON.parseObject(str, StatisticsDataItemBean.class);
    }

    public static List<StatisticsDataItemBean> arrayFromData(String str) {

        return JSON.parseArray(str, StatisticsDataItemBean.class);
    }
}
