/*
 * Serializable card record that nests a student, an order, a course summary, a subject, and class
 * and contact lists, parsed from JSON by two fastjson factories. Most figures are strings;
 * processRate is the only numeric field and isSpreadClassDetail the only boolean, both primitives.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡
 */
public class UserCardBean implements Serializable {
    public String id;
    public String isRobot;
    public String brandId;
    public String userCardId;
    public String puserId;
    /**
     * puserShort, orderDetailShort, courseShort, subjectDetail and the lists are not initialised,
     * so each may be null.
     */
    public StudentBean puserShort;
    public String placeId;
    public String puNo;
    public String trueName;
    public String orderId;
    public OrderDetailBean orderDetailShort;
    public String courseId;
    public String courseName;
    public String courseType;
    public String classId;
    public String className;
    public String courseCostType;
    public String courseCostOption;
    public String courseCostRange;
    public String courseCostNum;
    public String frozenDate;
    public String courseExpendUsed;
    public String courseExpendUsedAmount;
    public String courseExpendUnused;
    public String courseExpendUnusedDays;
    public String courseExpendUnusedAmount;
    public String courseExpendTotal;
    public String courseExpendTotalDays;
    public String courseDayPrice;
    public String courseTimesPrice;
    public String courseExpendType;
    public String userCardTypeStr;
    public String courseExpendTypeStr;
    public String userCardType;
    public String openDate;
    public String overDate;
    public String remark;
    public String courseAmount;
    public String courseReserveAmount;
    public String workStartDate;
    public String workEndDate;
    public String status;
    public String statusStr;
    public String isTrackZero;
    public String createDate;
    public String courseReserveValue;
    public String delflag;
    public String coachStudentTimes;
    public String canLeaveNum;

    public String updateTime;

    public String courseTypeStr;
    /**
     * Starts false; as a primitive, it is never null.
     */
    public boolean isSpreadClassDetail = false;

    /**
     * A primitive float that stays 0.0 unless set.
     */
    public float processRate;

    public List<ClassesBean> classList;

    public CourseShortBean courseShort;
    public SubjectBean subjectDetail;
    public List<ContactBean> contactList;
    public String courseCostId;

    /**
     * Parses one JSON object string into a card with fastjson; nested objects and lists are built
     * in the same pass.
     */
    public static UserCardBean objectFromData(String str) {

        return JSON.parseObject(str, UserCardBean.class);
    }

    /**
     * Parses a JSON array string into a list of cards, in array order.
     */
    public static List<UserCardBean> arrayFromData(String str) {

        return JSON.parseArray(str, UserCardBean.class);
    }

    /**
     * Static nested, so a course summary can be created without an enclosing card.
     */
    public static class CourseShortBean implements Serializable {
        public String courseId;
        public String courseName;
        public String courseType;
        public String courseTypeStr;
    }

}
