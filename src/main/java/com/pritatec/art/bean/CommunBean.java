/*
 * Holds one communication record with its operator, content, image URLs, remind date and return
 * visit id. arrayFromData turns a JSON array string into a list of these records through fastjson.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunBean implements Serializable {

    public String createDate;
    /**
     * A numeric long, unlike createDate, which stays a string.
     */
    public long createTime;
    public String brandId;
    public String puserId;
    public String content;
    public StaffBean employeShort;
    public String remindDate;
    public ArrayList<String> imageList;
    public String delflag;
    public String id;
    public String type;
    public String typeStr;
    public String optEmployeId;
    public String optEmployeName;
    public String placeId;
    public String returnVisitId;

    public static List<CommunBean> arrayFromData(String str) {


        return JSON.parseArray(str, CommunBean.class);
    }

}
