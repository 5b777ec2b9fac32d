/*
 * Holds one course's row in a ranking: course and coach names, plan, open, cancel and booking
 * counts, and sign and success ratios, all kept as strings.
 */
package com.pritatec.art.bean;

public class CourseRankBean {
    public String cancelTotalNum;
    public String trueName;
    public String totalNum;
    public String avatarUrl;
    public String planTotalNum;
    public String openTotalNum;
    public String signRatio;
    public String successRatio;
    public String signSum;
    public String courseRate;
    public String reserveSum;
    public String peopleSum;
    public String courseType;
    public String courseTypeStr;
    public String courseName;

}
