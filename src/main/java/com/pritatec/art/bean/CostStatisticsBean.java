/*
 * Mirrors an order record in cost statistics. It holds order identity, type, category, paid and
 * refunded money, payment and status flags with their display strings, the buyer summary, the
 * payment record and the order lines. arrayFromData turns a JSON array string into a list through
 * fastjson, which fills the nested DTOs by field name. Every nested class is static and
 * Serializable, so the whole object graph can go through Java serialization with the outer bean.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class CostStatisticsBean implements Serializable {


    public String id;
    public String createDate;
    public String brandId;
    public String placeId;
    public String orderSn;
    public String createTime;
    public String delflag;
    public String puserId;
    public String orderType;
    public String orderCategory;
    public String paymentId;
    public String shareType;
    public String shareValId;
    public String buyNum;
    public String paidMoney;
    public String refundMoney;
    public String payTime;
    public String payOnline;
    public String userId;
    public String status;
    public String collectType;
    public String checkUserId;
    public String checkTime;
    public String presaleOrderId;
    public String isPay;
    public String paidPoints;
    public String presaleOrderType;
    public String payDate;
    public String orderId;
    public String remark;
    /**
     * Buyer summary for the order, typed as the order-level PuserShortDTO declared in this class.
     */
    public PuserShortDTO puserShort;
    /**
     * Payment summary with needed and paid money, the payment channel text, the creation date and
     * the trade type text.
     */
    public PayRecordDTO payRecord;
    public String orderTypeStr;
    public String orderCategoryStr;
    public String expendMoney;
    public String isPayStr;
    public String payOnlineStr;
    public String statusStr;
    /**
     * Order lines, each carrying its product, price breakdown, course cost terms and the linked
     * user card detail.
     */
    public List<DetailListDTO> detailList;

    /**
     * Parses a JSON array string into a list through fastjson, including the nested buyer, payment
     * and detail objects.
     */
    public static List<CostStatisticsBean> arrayFromData(String str) {


        return JSON.parseArray(str, CostStatisticsBean.class);
    }

    /**
     * Buyer summary at order level: member number, name, avatar, age, and gender with its display
     * text.
     */
    public static class PuserShortDTO implements Serializable{

        public String id;
        public String puserId;
        public String puNo;
        public String trueName;
        public String avatarUrl;
        public String age;
        public String gender;
        public String genderStr;

    }

    /**
     * Money values stay strings here, so any arithmetic on them must parse them first.
     */
    public static class PayRecordDTO implements Serializable{

        public String needMoney;
        public String payMoney;
        public String payOnlineStr;
        public String createDate;
        public String tradeTypeStr;
    }

    /**
     * One order line: validity dates, reduce and increase amounts, unit price, quantity and total.
     * It also holds the course cost option, range, count, amount and price, and the points sold.
     */
    public static class DetailListDTO implements Serializable{

        public String id;
        public String orderId;
        public String userCardType;
        public String workStartDate;
        public String workEndDate;
        public String reducePrice;
        public String increasePrice;
        public String price;
        public String buyNum;
        public String productId;
        public String totalPrice;
        public String createTime;
        public String productName;
        public String courseCostOption;
        public String courseCostRange;
        public String courseCostNum;
        public String courseCostAmount;
        public String courseCostPrice;
        public String sellPoints;
        /**
         * The user card attached to this line. It stays null when the JSON has no such field.
         */
        public UserCardDetailDTO userCardDetail;

        /**
         * Detailed user card state: status, course, expend type, frozen, open and over dates, and
         * usage totals and remaining amounts. It also holds progress, leave count and course cost
         * terms, with display strings where present.
         */
        public static class UserCardDetailDTO implements Serializable{

            public String id;
            public String brandId;
            public String placeId;
            public String puserId;
            public String userCardId;
            public String orderId;
            public String puNo;
            public String userCardType;
            public String status;
            public String courseId;
            public String courseType;
            public String isTrackZero;
            public String hadRenew;
            public String frozenDate;
            public String remark;
            public String createDate;
            public String updateTime;
            public String delflag;
            public String workStartDate;
            public String workEndDate;
            public String overDate;
            public String courseExpendType;
            public String isRobot;
            public String priority;
            public String reserveNum;
            public String renewNoticeTime;
            /**
             * Subject id and subject name of the card.
             */
            public SubjectDetailDTO subjectDetail;
            public String userCardStopDetail;
            public String openDate;
            public String statusStr;
            public String userCardTypeStr;
            public String trueName;
            public String courseDayPrice;
            public String courseTimesPrice;
            public String courseExpendTypeStr;
            public String courseName;
            public String courseExpendUnusedDays;
            public String courseExpendUsedAmount;
            public String courseExpendTotal;
            public String courseExpendTotalDays;
            public String courseExpendUnused;
            public String courseExpendUnusedAmount;
            public String coachStudentTimes;
            public String processRate;
            public String canLeaveNum;
            /**
             * Inside UserCardDetailDTO the simple name PuserShortDTO resolves to the nested class
             * declared below, not to the order-level CostStatisticsBean.PuserShortDTO. The two are
             * therefore separate types that cannot be assigned to each other.
             */
            public PuserShortDTO puserShort;
            public String courseCostId;
            public String courseCostType;
            public String courseCostRange;
            public String courseCostOption;
            public String courseCostNum;
            public String courseAmount;

            public static class SubjectDetailDTO implements Serializable{
                public String subjectId;
                public String subjectName;
            }

            /**
             * Declares the same eight fields as the order-level PuserShortDTO but is a distinct
             * class, so code that handles both must copy values field by field.
             */
            public static class PuserShortDTO implements Serializable{

                public String id;
                public String avatarUrl;
                public String gender;
                public String genderStr;
                public String age;
                public String puNo;
                public String puserId;
                public String trueName;
            }
        }
    }
}
