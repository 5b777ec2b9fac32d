/*
 * Serializable card product definition, holding leave, freeze, booking and validity limits plus
 * the venues, courses and packages it applies to. A few fields are given defaults, such as status
 * "1", timeOption "1" and the two JSON-array strings "[]". Most others start null. The nested
 * classes model the venue-to-course tree used for course selection.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardNameBean implements Serializable {

    /**
     * id : 470979726849683456
     * cardName : 体验课
     * isSyncShop : 0 //营业系统同步：同步,不同步
     * intervalReserveTime : {"before":"","after":""}
     * cardType : 3
     * leaveOption : 0
     * leaveNum : 0
     * leaveAddup : 0
     * stopOption : 0
     * stopNum : 0
     * stopAddup : 0
     * validValue : 0 //卡有效值
     * placeList : []
     * setmealList : []
     * courseNum : 1 //课程缀数
     * cardCommon : 2 //卡通用区间：1：指定场馆 2：通用
     * placeName : 全部
     * cardNo : 1100
     * useNum : 1 //卡标签使用次数
     * validTermOption : 1 //有效期配置：1：指定有效期  2：由开卡时间开始计算
     * validTermNum : 0 //有效期
     * status : 1
     * remark :
     * createTime : 2019-11-11 16:05:16
     * delflag : 0 //请假配置： 0： 次， 1：天， 2：月， 3：次
     * cardCate : 1 //卡类型，0：定时段，1：次卡
     * priceNum : 0 //售价
     * intervalTimeNum : -1
     * cardTypeStr : 次卡
     * cardCateStr : 定时段
     */

    public String id;
    public String cardName;
    public String isSyncShop = "";
    /**
     * Kept as a String, so an object such as the before/after pair in the example above arrives as
     * text and must be parsed by the caller.
     */
    public String intervalReserveTime = "";
    public String cardType;
    public String leaveOption;
    public String leaveNum;
    public String leaveAddup;
    public String stopOption;
    public String stopNum;
    public String stopAddup;
    public String validValue;
    public String courseNum;
    public String cardCommon;
    public String cardNo;
    public String cardNum;
    public String useNum = "";
    public String validTermOption = "";
    public String validTermNum = "";
    public String status = "1";
    public String createTime;
    public String delflag;
    public String cardCate;
    public String priceNum;
    public String intervalTimeNum;
    public String cardTypeStr;
    public String cardCateStr;
    public String isBuyPoint;
    public String isGivePoint; //赠送积分 0，不赠送；1，赠送
    public String reserveAdvanceDay;
    public String reserveCancelLimitTerm;
    public String reserveCancelLimitNum;
    public String reserveNumNotFinish;
    public String puserId;
    public String overDate;
    public String upperLimitDay;
    public String upperLimitWeek;
    public String upperLimitMonth;
    public String autoOpenDay;
    public String timeOption = "1";
    /**
     * timeWeek and timeData hold JSON array text; "[]" is an empty array, so parsing an unset
     * value yields no entries rather than failing.
     */
    public String timeWeek = "[]";
    public String timeData = "[]";
    public String mostAttendPeopleNum;

    /**
     * placeList starts null, while setmealList starts empty.
     */
    public List<PlaceListBean> placeList;
    public ArrayList<String> placeNames;
    public List<CombineBean> setmealList = new ArrayList<>();

    public String priceOption;
    public String placeIds;
    public String userCardId; //持卡Id
    public String feeValue; //课程消耗次数
    /**
     * Selection flag for list UIs, false by default.
     */
    public boolean isSelected;

    /**
     * One venue with its courses; isSelect marks the venue as chosen and courseList starts empty.
     */
    static public class PlaceListBean implements Serializable {
        public String placeId;
        public String placeName;
        public List<CourseBean> courseList = new ArrayList<>();
        public boolean isSelect = false;
    }

    /**
     * A package listing the venues it covers, each venue holding its own course list.
     */
    public static class CombineBean implements Serializable {
        public String setmealId;
        public String name;
        public String validNum;
        public List<PlaceListBean> placeList = new ArrayList<>();
    }

    /**
     * One course a card can pay for, with its venue and fee. isSelect starts false and isCanSelect
     * starts true, so a course can be picked unless code clears that flag.
     */
    public static class CourseBean implements Serializable {
        public String cardId;
        public String feeType;
        public String courseId;
        public String courseName;
        public String courseType;
        public String feeValue;
        public String id;
        public String placeId;
        public String placeName;
        public String courseDifficult;
        public boolean isSelect = false;
        public boolean isCanSelect = true;
    }

    /**
     * Venue-to-courses pairing; unlike PlaceListBean, courseData starts null.
     */
    public static class SupportCourseBean implements Serializable {
        //指定场馆、课程
        public String placeId;
        public List<CourseBean> courseData;
    }

    /**
     * A start/end pair kept as raw strings.
     */
    public static class TimeBean implements Serializable {
        public String start;
        public String end;
    }
}
