/*
 * Models one income order record from the income statistics list: the order and payment fields,
 * the bought lines in detailList, the payment entry in payRecord and the buyer summary in
 * puserShort. arrayFromData turns a JSON array into these records with fastjson, which fills
 * public fields by matching key names. Keys with no matching field are dropped, and fields whose
 * keys are absent stay null. Every scalar value is a String, including amounts, counts and flags,
 * so callers must parse amounts before computing and compare codes as text.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level record. The large sample above shows one full response element: detailList nests a
 * card detail, which itself nests a buyer summary and a subject.
 */
public class IncomeStatisticsBean implements Serializable {


    /**
     * id : 061E99896E6B47BFB162C973402DCA8E
     * delflag : 0
     * createTime : 2023-12-19 12:07:44
     * createDate : 2023-12-19
     * userId : 1B88EB086687470D86B433C176D8964B
     * orderSn : 236182933
     * brandId : DE6E522BB9DC4668ACCA94E9EF783307
     * placeId : 49E5159B10194DD692018DCBC8C2F659
     * orderId : 3943796208805896176
     * puserId : 9E6EFA2F-B353-4345-8D2A-054BD7D55D4B
     * status : 2
     * statusStr : 付款成功
     * orderType : 1
     * orderTypeStr : 示例课程A：衍生商品/课程商品/会员商品
     * orderCategory : 2
     * orderCategoryStr : 现场支付
     * shareType : 2
     * shareValId : 49E5159B10194DD692018DCBC8C2F659
     * paymentId : 20231219110430532005728101
     * paidMoney : 5.00
     * paidPoints : 0
     * buyNum : 1
     * isPay : 1
     * isPayStr : 已支付
     * payTime : 2023-12-19 11:04:09
     * payDate : 2023-12-19
     * payOnline : 1
     * payOnlineStr : 微信Native
     * refundMoney : 0
     * remark :
     * collectType : 1
     * checkTime : 2023-12-19 11:04:09
     * checkUserId : 1B88EB086687470D86B433C176D8964B
     * presaleOrderId : 3940950774819879120
     * presaleOrderType : 1
     * detailList : [{"id":"A39BDAE8A70D430D8573671672D5859B","delflag":0,"createTime":"2023-12-19 12:07:44","orderId":"3943796208805896176","placeId":"49E5159B10194DD692018DCBC8C2F659","puserId":"9E6EFA2F-B353-4345-8D2A-054BD7D55D4B","price":"5.00","productId":"371A575A1B7A4BC19DFE8A49AE75627A","productName":"示例课程A","buyNum":"1","sellPoints":"0","reducePrice":"0.00","increasePrice":"0.00","totalPrice":"5.00","workStartDate":"2023-12-21","workEndDate":"2024-01-10","userCardType":"1","courseCostType":"0","courseCostOption":"1","courseCostRange":"21","courseCostNum":"0","courseCostAmount":"399800.00","courseCostPrice":"399800.00","userCardDetail":{"id":"E7038243812941C5AFF0FE701254A971","delflag":"0","createTime":"2023-12-19 12:07:44","openDate":"2023-12-21","frozenDate":"","userCardId":"A39BDAE8A70D430D8573671672D5859B","orderId":"3943796208805896176","puserId":"9E6EFA2F-B353-4345-8D2A-054BD7D55D4B","trueName":"测试1","puNo":"400002894","brandId":"DE6E522BB9DC4668ACCA94E9EF783307","placeId":"49E5159B10194DD692018DCBC8C2F659","courseId":"371A575A1B7A4BC19DFE8A49AE75627A","courseName":"示例课程A","courseType":"1","courseAmount":"0","canLeaveNum":"0","hadRenew":"0","coachStudentTimes":"0","isTrackZero":"0","frozenNum":"0","processRate":"3.60","reserveNum":"1","overDate":"2024-01-10","status":"1","statusStr":"有效","remark":"","workStartDate":"2023-12-21","workEndDate":"2024-01-10","coachId":"","trueStaffName":"","userCardType":"1","userCardTypeStr":"次卡","courseCostOption":"1","courseCostRange":"21","courseCostNum":"0","courseCostType":"0","courseExpendType":"1","courseExpendTypeStr":"使用-同步消费记录","courseExpendTotal":"399800.00","courseExpendTotalDays":"21","courseExpendUnused":"388053.43","courseExpendUnusedAmount":"388053.43","courseExpendUnusedDays":"21","courseExpendUsedAmount":"11746.57","reserveOrderDetailId":"","priority":"0","openDate":"2023-12-21","courseCostId":"F5F19762353A4205818C68E645D75395","courseTimesPrice":"399800.00","courseDayPrice":"19042.86","trueName":"测试1","puNo":"400002894","puserShort":{"id":"9E6EFA2F-B353-4345-8D2A-054BD7D55D4B","puNo":"400002894","userName":"","trueName":"测试1","gender":"2","age":"0","genderStr":"女"},"subjectDetail":{"subjectId":"","subjectName":""},"updateTime":"2023-12-21 16:40:59"}}]
     * payRecord : {"payOnlineStr":"微信Native","payMoney":"5.00","needMoney":"5.00","tradeTypeStr":"付款","createDate":"2023-12-19 11:04:09"}
     * puserShort : {"trueName":"测试1","gender":"2","age":"0","puNo":"400002894","id":"9E6EFA2F-B353-4345-8D2A-054BD7D55D4B","puserId":"9E6EFA2F-B353-4345-8D2A-054BD7D55D4B","genderStr":"女","avatarUrl":"http://192.168.0.153:10008/images/private/default_avatar_2.jpg"}
     */

    public String id;// 061E99896E6B47BFB162C973402DCA8E
    /**
     * Kept as text; the sample carries "0", so checks against it compare strings, not integers.
     */
    public String delflag;// 0
    public String createTime;// 2023-12-19 12:07:44
    public String createDate;// 2023-12-19
    /**
     * Holds an ID string in the sample, the same value as checkUserId.
     */
    public String userId;// 1B88EB086687470D86B433C176D8964B 操作人：1和用户有关，0和订单有关
    public String orderSn;// 236182933 订单号，目前为空处理
    public String brandId;// DE6E522BB9DC4668ACCA94E9EF783307
    public String placeId;// 49E5159B10194DD692018DCBC8C2F659
    /**
     * Held as a String even though the sample value is all digits; it is far beyond int range, and
     * keeping it as text needs no numeric parsing.
     */
    public String orderId;// 3943796208805896176
    /**
     * Matches puserShort.puserId and puserShort.id in the sample, which links the order to its
     * buyer summary.
     */
    public String puserId;// 9E6EFA2F-B353-4345-8D2A-054BD7D55D4B
    /**
     * Code paired with statusStr; the sample pairs "2" with the success label, so display code can
     * show statusStr directly instead of mapping the code.
     */
    public String status;// 订单状态 2
    public String statusStr;// 订单状态名称 付款成功
    public String orderType;// 1 订单类型：1商品，2会员卡
    public String orderTypeStr;// 示例课程A：衍生商品/课程商品/会员商品
    public String orderCategory;// 订单主类：1：线上， 2：线下
    public String orderCategoryStr;// 现场支付
    /**
     * Numbers its two kinds the other way round from orderType: here 1 is membership card and 2 is
     * goods, so the two codes cannot be compared directly.
     */
    public String shareType;// 2 分润类型:1会员卡，2商品
    public String shareValId;// 49E5159B10194DD692018DCBC8C2F659 分润关键值：会员卡ID/商品ID
    public String paymentId;// 20231219110430532005728101 商户独立支付交易ID，不应该为顾客存交易ID
    /**
     * Decimal yuan amount as text, such as "5.00"; in the sample it matches payRecord.payMoney and
     * the detail line's totalPrice.
     */
    public String paidMoney;// 5.00 支付金额，单位元
    public String paidPoints;// 0 支付积分
    /**
     * Text count; the sample's "1" agrees with the single detail line's buyNum.
     */
    public String buyNum;// 1 购买数量，默认1
    public String isPay;// 1 是否支付：0未支付，1已支付
    public String isPayStr;// 已支付 支付状态描述
    public String payTime;// 2023-12-19 11:04:09 支付时间，"yyyy-MM-dd HH:mm:ss"
    /**
     * In the sample this is the date part of payTime, so grouping by day can use it without
     * parsing a time.
     */
    public String payDate;// 2023-12-19 支付日期，yyyy-MM-dd，统计使用
    public String payOnline;// 1 支付方式1微信Native，4，线下转帐，5储值卡付款，6实体卡付款，7分期
    public String payOnlineStr;// 微信Native 支付类型描述
    /**
     * Yuan amount as text; the sample's "0" has no decimals while paidMoney has two, so comparing
     * amounts as strings gives wrong results.
     */
    public String refundMoney;// 0 退款金额，单位元
    public String remark;
    /**
     * A separate code set from payOnline, with its own numbering.
     */
    public String collectType;// 1 支付类型 1微信，2支付宝
    /**
     * Equals payTime in the sample.
     */
    public String checkTime;// 2023-12-19 11:04:09 支付确认时间：yyyy-MM-dd HH:mm:ss
    public String checkUserId;// 1B88EB086687470D86B433C176D8964B 支付确认人
    /**
     * Another digit-only ID kept as text, like orderId.
     */
    public String presaleOrderId;// 3940950774819879120 预收款订单ID
    public String presaleOrderType;// 1 预收类型，1商品，2会员卡
    /**
     * One entry per bought line; fastjson creates DetailListDTO elements from the declared generic
     * type, and the field stays null when the key is absent.
     */
    public List<DetailListDTO> detailList;
    /**
     * Single payment entry; in the sample its payMoney equals needMoney, and both match paidMoney.
     */
    public PayRecordDTO payRecord;
    /**
     * Buyer summary; this resolves to the outer PuserShortDTO, not the one nested in
     * UserCardDetailDTO.
     */
    public PuserShortDTO puserShort;

    /**
     * Parses a JSON array of order objects into a list; fastjson builds each element and its
     * nested objects by field name.
     */
    public static List<IncomeStatisticsBean> arrayFromData(String str) {
        return JSON.parseArray(str, IncomeStatisticsBean.class);
    }

    /**
     * id : 061E99896E6B47BFB162C973402DCA8E
     * placeId : 49E5159B10194DD692018DCBC8C2F659
     * payTime : 2023-12-19 11:04:09
     * puserShort : {"trueName":"测试1","id":"9E6EFA2F-B353-4345-8D2A-054BD7D55D4B","avatarUrl":"http://192.168.0.153:10008/images/private/default_avatar_2.jpg"}
     * paymentId : 20231219110430532005728101
     * paidMoney : 5.00
     * buyNum : 1
     * isPay : 1
     * isPayStr : 已支付
     * payOnline : 1
     * payOnlineStr : 微信Native
     * status : 2
     * statusStr : 付款成功
     */

    public static class PuserShortDTO implements Serializable {
        /**
         * trueName : 测试1
         * gender : 2
         * age : 0
         * puNo : 400002894
         * id : 9E6EFA2F-B353-4345-8D2A-054BD7D55D4B
         * puserId : 9E6EFA2F-B353-4345-8D2A-054BD7D55D4B
         * genderStr : 女
         * avatarUrl : http://192.168.0.153:10008/images/private/default_avatar_2.jpg
         */

        public String trueName;// 测试1
        /**
         * Code kept as text; genderStr carries its label.
         */
        public String gender;// 2
        public String age;// 0
        public String puNo;// 400002894
        public String id;// 9E6EFA2F-B353-4345-8D2A-054BD7D55D4B
        /**
         * In the sample, id and puserId hold the same value, and both equal the order's puserId.
         */
        public String puserId;// 9E6EFA2F-B353-4345-8D2A-054BD7D55D4B
        public String genderStr;// 女
        /**
         * A full URL in the sample, so it can be used directly to load the image.
         */
        public String avatarUrl;// http://192.168.0.153:10008/images/private/default_avatar_2.jpg
    }

    /**
     * Payment entry attached to the order; the amounts are yuan text with two decimals in the
     * sample.
     */
    public static class PayRecordDTO implements Serializable {
        /**
         * payOnlineStr : 微信Native
         * payMoney : 5.00
         * needMoney : 5.00
         * tradeTypeStr : 付款
         * createDate : 2023-12-19 11:04:09
         */

        public String payOnlineStr;// 微信Native
        public String payMoney;// 5.00
        /**
         * Equals payMoney in the sample.
         */
        public String needMoney;// 5.00
        public String tradeTypeStr;// 付款
        /**
         * Holds a full date-time despite its name, in the same form as payTime.
         */
        public String createDate;// 2023-12-19 11:04:09
    }

    /**
     * One bought line of the order. The sample keys delflag, placeId, puserId and courseCostType
     * have no field here, so fastjson drops them during parsing.
     */
    public static class DetailListDTO implements Serializable {
        /**
         * id : A39BDAE8A70D430D8573671672D5859B
         * delflag : 0
         * createTime : 2023-12-19 12:07:44
         * orderId : 3943796208805896176
         * placeId : 49E5159B10194DD692018DCBC8C2F659
         * puserId : 9E6EFA2F-B353-4345-8D2A-054BD7D55D4B
         * price : 5.00
         * productId : 371A575A1B7A4BC19DFE8A49AE75627A
         * productName : 示例课程A
         * buyNum : 1
         * sellPoints : 0
         * reducePrice : 0.00
         * increasePrice : 0.00
         * totalPrice : 5.00
         * workStartDate : 2023-12-21
         * workEndDate : 2024-01-10
         * userCardType : 1
         * courseCostType : 0
         * courseCostOption : 1
         * courseCostRange : 21
         * courseCostNum : 0
         * courseCostAmount : 399800.00
         * courseCostPrice : 399800.00
         * userCardDetail : {"id":"E7038243812941C5AFF0FE701254A971","delflag":"0","createTime":"2023-12-19 12:07:44","openDate":"2023-12-21","frozenDate":"","userCardId":"A39BDAE8A70D430D8573671672D5859B","orderId":"3943796208805896176","puserId":"9E6EFA2F-B353-4345-8D2A-054BD7D55D4B","trueName":"测试1","puNo":"400002894","brandId":"DE6E522BB9DC4668ACCA94E9EF783307","placeId":"49E5159B10194DD692018DCBC8C2F659","courseId":"371A575A1B7A4BC19DFE8A49AE75627A","courseName":"示例课程A","courseType":"1","courseAmount":"0","canLeaveNum":"0","hadRenew":"0","coachStudentTimes":"0","isTrackZero":"0","frozenNum":"0","processRate":"3.60","reserveNum":"1","overDate":"2024-01-10","status":"1","statusStr":"有效","remark":"","workStartDate":"2023-12-21","workEndDate":"2024-01-10","coachId":"","trueStaffName":"","userCardType":"1","userCardTypeStr":"次卡","courseCostOption":"1","courseCostRange":"21","courseCostNum":"0","courseCostType":"0","courseExpendType":"1","courseExpendTypeStr":"使用-同步消费记录","courseExpendTotal":"399800.00","courseExpendTotalDays":"21","courseExpendUnused":"388053.43","courseExpendUnusedAmount":"388053.43","courseExpendUnusedDays":"21","courseExpendUsedAmount":"11746.57","reserveOrderDetailId":"","priority":"0","openDate":"2023-12-21","courseCostId":"F5F19762353A4205818C68E645D75395","courseTimesPrice":"399800.00","courseDayPrice":"19042.86","trueName":"测试1","puNo":"400002894","puserShort":{"id":"9E6EFA2F-B353-4345-8D2A-054BD7D55D4B","puNo":"400002894","userName":"","trueName":"测试1","gender":"2","age":"0","genderStr":"女"},"subjectDetail":{"subjectId":"","subjectName":""},"updateTime":"2023-12-21 16:40:59"}
         */

        public String id;// A39BDAE8A70D430D8573671672D5859B
        public String createTime;// 2023-12-19 12:07:44
        public String orderId;// 3943796208805896176
        public String price;// 5.00
        public String productId;// 371A575A1B7A4BC19DFE8A49AE75627A
        public String productName;// 示例课程A
        public String buyNum;// 1
        public String sellPoints;// 0
        public String reducePrice;// 0.00
        public String increasePrice;// 0.00
        /**
         * In the sample, price 5.00 with buyNum 1 and both adjustments at 0.00 gives totalPrice
         * 5.00; this class does no such calculation itself.
         */
        public String totalPrice;// 5.00
        public String workStartDate;// 2023-12-21
        /**
         * Same range as the card detail's workStartDate and workEndDate in the sample.
         */
        public String workEndDate;// 2024-01-10
        /**
         * Matches userCardDetail.userCardType in the sample.
         */
        public String userCardType;// 1
        public String courseCostOption;// 1
        public String courseCostRange;// 21
        public String courseCostNum;// 0
        public String courseCostAmount;// 399800.00
        /**
         * Large yuan text, 399800.00 in the sample, equal to courseCostAmount and to the card's
         * courseExpendTotal.
         */
        public String courseCostPrice;// 399800.00
        /**
         * Card created by this line; in the sample its userCardId equals this line's id.
         */
        public UserCardDetailDTO userCardDetail;

        /**
         * Membership card opened by the line, with its validity range, usage settings and spending
         * progress. Several keys appear twice in the sample (openDate, trueName, puNo), but each
         * field holds only one value after parsing.
         */
        public static class UserCardDetailDTO implements Serializable {
            /**
             * id : E7038243812941C5AFF0FE701254A971
             * delflag : 0
             * createTime : 2023-12-19 12:07:44
             * openDate : 2023-12-21
             * frozenDate :
             * userCardId : A39BDAE8A70D430D8573671672D5859B
             * orderId : 3943796208805896176
             * puserId : 9E6EFA2F-B353-4345-8D2A-054BD7D55D4B
             * trueName : 测试1
             * puNo : 400002894
             * brandId : DE6E522BB9DC4668ACCA94E9EF783307
             * placeId : 49E5159B10194DD692018DCBC8C2F659
             * courseId : 371A575A1B7A4BC19DFE8A49AE75627A
             * courseName : 示例课程A
             * courseType : 1
             * courseAmount : 0
             * canLeaveNum : 0
             * hadRenew : 0
             * coachStudentTimes : 0
             * isTrackZero : 0
             * frozenNum : 0
             * processRate : 3.60
             * reserveNum : 1
             * overDate : 2024-01-10
             * status : 1
             * statusStr : 有效
             * remark :
             * workStartDate : 2023-12-21
             * workEndDate : 2024-01-10
             * coachId :
             * trueStaffName :
             * userCardType : 1
             * userCardTypeStr : 次卡
             * courseCostOption : 1
             * courseCostRange : 21
             * courseCostNum : 0
             * courseCostType : 0
             * courseExpendType : 1
             * courseExpendTypeStr : 使用-同步消费记录
             * courseExpendTotal : 399800.00
             * courseExpendTotalDays : 21
             * courseExpendUnused : 388053.43
             * courseExpendUnusedAmount : 388053.43
             * courseExpendUnusedDays : 21
             * courseExpendUsedAmount : 11746.57
             * reserveOrderDetailId :
             * priority : 0
             * openDate : 2023-12-21
             * courseCostId : F5F19762353A4205818C68E645D75395
             * courseTimesPrice : 399800.00
             * courseDayPrice : 19042.86
             * trueName : 测试1
             * puNo : 400002894
             * puserShort : {"id":"9E6EFA2F-B353-4345-8D2A-054BD7D55D4B","puNo":"400002894","userName":"","trueName":"测试1","gender":"2","age":"0","genderStr":"女"}
             * subjectDetail : {"subjectId":"","subjectName":""}
             * updateTime : 2023-12-21 16:40:59
             */

            public String id;// E7038243812941C5AFF0FE701254A971
            public String delflag;// 0
            /**
             * Not in the sample, which carries createTime instead; that key has no field here, so
             * this stays null for such data.
             */
            public String createDate;
            public String openDate;// 2023-12-21
            /**
             * An empty string in the sample rather than null, so emptiness checks must cover both.
             */
            public String frozenDate;
            public String userCardId;// A39BDAE8A70D430D8573671672D5859B
            public String orderId;// 3943796208805896176
            public String puserId;// 9E6EFA2F-B353-4345-8D2A-054BD7D55D4B
            public String trueName;// 测试1
            public String puNo;// 400002894
            public String brandId;// DE6E522BB9DC4668ACCA94E9EF783307
            public String placeId;// 49E5159B10194DD692018DCBC8C2F659
            public String courseId;// 371A575A1B7A4BC19DFE8A49AE75627A
            public String courseName;// 示例课程A
            public String courseType;// 1
            public String courseAmount;// 0
            public String canLeaveNum;// 0
            public String hadRenew;// 0
            public String coachStudentTimes;// 0
            public String isTrackZero;// 0
            /**
             * Absent from the sample; it stays null unless the response includes it.
             */
            public String isRobot;
            /**
             * Decimal text; nothing in this class derives it from the other amounts.
             */
            public String processRate;// 进度 3.60
            public String reserveNum;// 已预约堂数 1 courseExpendStart 上课堂数
            public String overDate;// 2024-01-10
            public String status;// 卡状态 1
            public String statusStr;// 卡状态 有效
            public String remark;
            public String workStartDate;// 2023-12-21
            public String workEndDate;// 2024-01-10
            /**
             * Code compared as text; userCardTypeStr holds the matching label.
             */
            public String userCardType;// 卡分类：1次卡，2缺勤型，3全勤型，4期限型
            public String userCardTypeStr;// 卡类型：全勤型，缺勤次数，期限型，次卡
            public String courseCostOption;// 上课设置： 1无限 2固定
            public String courseCostRange;// 上课区域：选择区域时生效
            public String courseCostNum;// 课程次数 ，上课有效/缺勤可用/次卡使用
            public String courseCostType;// 计次类型：0全部，1实际上课日
            public String courseExpendType;// 0String 消费类型：0同步预约记录，1自定义
            public String courseExpendTypeStr;// 0String 消费类型描述：同步预约记录，自定义
            /**
             * Total course value as yuan text; in the sample, courseExpendUsedAmount 11746.57 plus
             * courseExpendUnusedAmount 388053.43 equals this 399800.00.
             */
            public String courseExpendTotal;// 0String 上课总金额
            public String courseExpendTotalDays;// 0String 已消耗天数
            /**
             * Holds the same amount text as courseExpendUnusedAmount in the sample.
             */
            public String courseExpendUnused;// 0String 剩余会员卡天数 courseExpendEnd 系统
            public String courseExpendUnusedAmount;// 0String 剩余会员卡天数 courseExpendEnd 系统
            public String courseExpendUnusedDays;// 0String 总天数 courseCostNum 系统
            /**
             * The used part of courseExpendTotal; see the sum traced there.
             */
            public String courseExpendUsedAmount;// 0String 已消耗金额 courseExpendStart上课
            public String priority;// 0
            public String courseCostId;// 课程规则ID F5F19762353A4205818C68E645D75395
            public String courseTimesPrice;// 课程次数单价 399800.00
            /**
             * Decimal text; nothing in this class computes it from the total or the day counts.
             */
            public String courseDayPrice;// 课程天数单价 19042.86
            public String renewNoticeTime;
            /**
             * Absent from the sample, like renewNoticeTime, and typed as plain text.
             */
            public String userCardStopDetail;
            /**
             * Resolves to the PuserShortDTO nested below, which shadows the outer
             * IncomeStatisticsBean.PuserShortDTO inside this class.
             */
            public PuserShortDTO puserShort;
            /**
             * Subject link; both of its fields are empty strings in the sample.
             */
            public SubjectDetailDTO subjectDetail;
            public String updateTime;// 2023-12-21 16:40:59

            public static class SubjectDetailDTO implements Serializable {
                /**
                 * subjectId :
                 * subjectName :
                 */

                public String subjectId;
                public String subjectName;
            }

            /**
             * Has the same fields as the outer PuserShortDTO but is a distinct type, so instances
             * of the two cannot be assigned to each other.
             */
            public static class PuserShortDTO implements Serializable {
                /**
                 * id : 9E6EFA2F-B353-4345-8D2A-054BD7D55D4B
                 * puserId : 9E6EFA2F-B353-4345-8D2A-054BD7D55D4B
                 * puNo : 400002894
                 * age : 0
                 * trueName : 测试1
                 * gender : 2
                 * genderStr : 女
                 * avatarUrl : http://192.168.0.153:10008/images/private/default_avatar_2.jpg
                 */

                public String id;// 9E6EFA2F-B353-4345-8D2A-054BD7D55D4B
                /**
                 * The sample's puserShort here has no puserId or avatarUrl key, so these stay null
                 * for such data, and its userName key is dropped.
                 */
                public String puserId;// 9E6EFA2F-B353-4345-8D2A-054BD7D55D4B
                public String puNo;// 400002894
                public String age;// 0
                public String trueName;// 测试1
                public String gender;// 2
                public String genderStr;// 女
                public String avatarUrl;// http://192.168.0.153:10008/images/private/default_avatar_2.jpg
            }
        }
    }
}
