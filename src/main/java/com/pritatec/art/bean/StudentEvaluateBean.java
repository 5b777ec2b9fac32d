/*
 * Serializable record of one submission with its content, images, score and correction data, built
 * from JSON by a single fastjson factory.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class StudentEvaluateBean implements Serializable {
    public String id;
    public String brandId;
    public String submitDate;
    /**
     * submitTime is a primitive long while submitDate and createTime are strings; if it is never
     * set, it stays 0.
     */
    public long submitTime;
    public String puserId;
    public String nickname;
    public String trueName;
    public String avatarUrl;
    public String status;
    public String createDate;
    public String createTime;
    public String delflag;
    public String evaluateId;
    public String optEmployeId;
    public String optEmployeName;
    public StaffBean correctEmployeShort;
    public String workSubmitId;
    public String placeId;
    public String content;
    /**
     * score and correctScore are primitive ints, so a missing value reads as 0 and cannot be told
     * apart from a real zero.
     */
    public int score;
    public String isEvaluate;
    public String correctContent;
    public int correctScore;
    public String correctRemark;
    public String correctTime;
    public String reserveId;
    public List<String> imageList;
    public List<String> correctImageList;

    /**
     * Parses a JSON object string into one bean with fastjson, mapping keys to the public fields
     * by name.
     */
    public static StudentEvaluateBean fromData(String str) {

        return JSON.parseObject(str, StudentEvaluateBean.class);
    }
}
