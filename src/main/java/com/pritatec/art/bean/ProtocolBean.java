package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * Signed agreement. userSignId and signId are separate fields, though the sample shows the same
 * value in both.
 */
public class ProtocolBean implements Serializable {

    /**
     * title : 体验课程协议
     * signDate : 2021-03-31 10:19:14
     * statusStr : 正常
     * delflag : 0
     * content : 协议详情易理解，有很多材料可以帮您，的反馈高等院校分配了；等级考试，告诉对方执法施工；代金券上级时代加快，为了更多的精英分析了；代解析度雷锋身边的经济社会肯德基高低不平，好地方各地的规划； 1.两个软件教研室端离开了塑钢窗个体户了；代解析度雷锋身边的经济社会肯德基高低不平，好地方各地的规划； 1.两个软件教研室端离开了塑钢窗个体户了；代解析度雷锋身边的经济社会
     * userSignId : c21e6f83514582d643d9c3103f5e4f1b
     * signId : c21e6f83514582d643d9c3103f5e4f1b
     * status : 0
     * isDisplay : 0
     */

    public String title;
    public String signDate;
    public String previewUrl;
    public String statusStr;
    public String content;
    public String officialSeal;
    public String userSignId;
    public String signId;
    public String status;
    public String isDisplay;
    public String createDate;

}
