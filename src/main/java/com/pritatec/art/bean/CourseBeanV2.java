/*
 * Course model that fastjson parses from JSON, as one object or a list, with coach fee entries,
 * image URLs and cost options. Identity rests on the id field alone. Because equals and hashCode
 * both use it, two instances with the same id count as one in hash sets and maps, and they match
 * in list lookups whatever their other fields hold.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CourseBeanV2 implements Serializable {


    public String id;
    public String orderStatus;
    public String orderEmployeSupport;
    public String placeId;
    public String brandId;
    public String subjectId;
    public String status;
    public String createTime;
    public String delflag;
    public String courseName;
    public String createDate;
    public String courseType;
    public String courseExplain;
    public String lessonTime;
    public String orderMaxTime;
    public String updateTime;
    public String courseColor;
    public String subjectIdStr;
    public String orderDisableTime;
    public String orderCancelTime;
    public String courseTypeStr;
    public String coursePlanStatus;
    public List<CoachFeeBean> coachList;
    public ArrayList<String> listImgUrl;
    public List<CourseCostBean> costList;
    /**
     * A single CourseCostBean held apart from costList. Nothing in this class links it to an entry
     * of that list.
     */
    public CourseCostBean selectedCost;

    public static CourseBeanV2 objectFromData(String str) {

        return JSON.parseObject(str, CourseBeanV2.class);
    }

    public static List<CourseBeanV2> arrayFromData(String str) {


        return JSON.parseArray(str, CourseBeanV2.class);
    }

    /**
     * The exact-class check comes first, so a subclass instance never equals a CourseBeanV2 even
     * with the same id. Two null ids count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CourseBeanV2 that = (CourseBeanV2) o;
        return Objects.equals(id, that.id);
    }

    /**
     * Objects.hashCode returns 0 for a null id, which keeps the hash consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);

    }

    /**
     * Coach entry for a course: the staff summary plus three times values kept as strings.
     */
    public static class CoachFeeBean implements Serializable {

        public StaffBean employeShort;
        public String outTimes;
        public String studentTimes;
        public String teacherTimes;
    }
}
