/*
 * Class model that fastjson parses from JSON, either as one object or as a list. It holds the
 * course, status, master staff and progress fields, each with display strings. equals treats two
 * instances as the same class when their ids match, so list lookups such as contains and indexOf
 * find an entry by id alone.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ClassesBean implements Serializable {

    public String id;
    public String classId;
    public String placeId;
    public String brandId;
    public String optEmployeId;
    public String status;
    public String createTime;
    public String delflag;
    public String className;
    public String createDate;
    public String peopleNum;
    public String courseId;
    public String courseName;
    public String courseType;
    public String orderEmployeSupport;
    public String masterEmployeId;
    public String orderStatus;
    public String allowLeave;
    public String remark;
    public String updateTime;
    public String peopleLimitNum;
    public String masterEmployeIdStr;
    public StaffBean masterEmployeShort;
    public String courseTypeStr;
    public String processRate;
    public String processTotal;
    public String startLessonTime;
    public String statusStr;

    /**
     * Parses one JSON object string into a ClassesBean through fastjson.
     */
    public static ClassesBean objectFromData(String str) {

        return JSON.parseObject(str, ClassesBean.class);
    }

    /**
     * Parses a JSON array string into a list of ClassesBean through fastjson.
     */
    public static List<ClassesBean> arrayFromData(String str) {

        return JSON.parseArray(str, ClassesBean.class);
    }

    /**
     * The exact-class check comes first, so a subclass instance never equals a ClassesBean. After
     * that only id is compared, and two null ids count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClassesBean that = (ClassesBean) o;
        return Objects.equals(id, that.id);
    }

}
