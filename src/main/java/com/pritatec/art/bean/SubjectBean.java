/*
 * Serializable subject record parsed from JSON by two fastjson factories, whose string form is its
 * name.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class SubjectBean implements Serializable {
    public String id;
    public String brandId;
    public String placeId;
    public String name;
    public String status;
    public String statusStr;
    public String delflag;
    public String updateTime;
    public String createTime;
    public String subjectName;

    public static SubjectBean objectFromData(String str) {

        return JSON.parseObject(str, SubjectBean.class);
    }

    public static List<SubjectBean> arrayFromData(String str) {

        return JSON.parseArray(str, SubjectBean.class);
    }

    @Override
    public String toString() {
        // Returns name alone, not subjectName, so a bean whose name is null returns null here and
        // shows as "null" in string concatenation.
        return name;
    }
}
