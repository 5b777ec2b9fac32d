/*
 * Holds one work item with its author, nested staff and submission summary and image list, and
 * builds instances from JSON text with fastjson.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class WorkBean implements Serializable {

    public String id;
    public String brandId;
    public String optEmployeId;
    public String classId;
    public String workId;
    public String title;
    public String content;
    public String delflag;
    public String createTime;
    public String updateTime;
    public String createDate;
    public String optEmployeName;
    public String planId;
    public String placeId;
    public StaffBean optEmployeShort;
    public SubmitDTO submit;
    public List<String> imageList;

    /**
     * Parses a JSON array into WorkBeans, filling the public fields by name; malformed text makes
     * fastjson throw JSONException.
     */
    public static List<WorkBean> arrayFromData(String str) {

        return JSON.parseArray(str, WorkBean.class);
    }

    /**
     * Same as arrayFromData, but for a single JSON object.
     */
    public static WorkBean fromData(String str) {

        return JSON.parseObject(str, WorkBean.class);

    }


    /**
     * Submission summary: counts kept as strings plus the per-submission list.
     */
    public static class SubmitDTO implements Serializable {

        public String submitCount;
        public String correctCount;
        public String totalCount;
        public List<SubmitWorkBean> list;

    }
}
