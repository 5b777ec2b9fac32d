/*
 * Serializable record of one change to a member's card, with card data before and after, payment
 * breakdown, operator and referrer, venue, and leave details.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.List;

public class CardChangeRecordBean implements Serializable {
    public String id;
    public String changeType;
    public String changeTypeStr;
    public String cardId;
    public String cardName;
    public String priceNum; //会员卡价格
    public String cardType;
    public String cardCate;
    public String validType;
    public String validValue;
    public String puserId;
    public String userCardId; //用户持卡id
    public String changeCardId; //变更之后的卡id
    public String changeCardName;
    public String changeCardType;
    public String changeCardCate;
    public String sValidTermOption;
    public String sValidTermNum;
    public String createTime;
    public String offerValue;
    public String discountMoney; //优惠金额
    public String paidMoney; //支付金额
    /**
     * Arrives as a string and is not computed here; the existing rule means paid 80, discount 20
     * and gift 0 should read 100.
     */
    public String feeTotal; //本次费用，支付金额 + 优惠金额 + 赠送金额
    public String favorableMoney; //优惠信息
    public String paymentName; //支付方式
    public String paymentId;
    public String remark;
    public String setmealExplain;
    public String createDate;
    /**
     * stopStartDate and stopDayNum describe a freeze, while the leave fields below describe leave;
     * both can appear on one record.
     */
    public String stopStartDate; //开始时间
    public String stopDayNum; //冻结天数
    public String validDate;
    public String address;
    public String placeName;
    public String cityName;
    public String areaName;
    public String provinceName;
    public String operateUserId;
    public String operateUserName;
    public String operateTrueName;
    public String operateGender;
    public String operateAvatarUrl;
    public String operateTime;
    public String referrerUserId;
    public String referrerUserName;
    /**
     * Starts null, so records without leave entries may leave it unset.
     */
    public List<LeaveBean> leaveList;
    public String leaveStartDate; //请假开始时间
    public String leaveEndDate; //请假结束时间
    public String leaveDayNum; //请假合计天数
    public String leaveStatus; //0:请假中，1：已结束
    public String leaveStatusStr;
    /**
     * The only field with a default, an empty string; all the others start null.
     */
    public String dateExplain="";

    /**
     * One leave entry. It repeats the record's leave fields per entry, so one change can list
     * several leave periods.
     */
    static public class LeaveBean implements Serializable {
        public String id;
        public String changeId;
        public String feeTotal;
        public String paymentName;
        public String paymentId;
        public String remark;
        public String createDate;
        public String leaveDayNum;
        public String leaveStatus; //0:请假中，1：已结束
        public String leaveStatusStr;
        public String createTime;
        public String operateUserId;
        public String operateUserName;
        public String operateTrueName;
        public String operateGender;
        public String operateAvatarUrl;
        public String operateTime;
        public String leaveStartDate; //请假开始时间
        public String leaveEndDate; //请假结束时间
    }

    /**
     * Conversion and points fields come after the nested class but belong to the outer record.
     */
    public String convertValue;
    public String convertPoint;
    public String givePoint;
    public String placeId;
}
