/*
 * Request body for moving a member card from storedCardId to changeCardId, with payment, discount,
 * point and validity values, all strings. The changeCardType codes in the comment below match the
 * constants in CardType.
 */
package com.pritatec.art.bean.requestBean;

public class CardUpgradeRequestBean {

    public String userCardId;
    public String paidMoney;
    public String discountMoney;
    public String paymentId;
    public String operateUserId;
    public String referrerUserId;
    public String convertPoint;
    public String favorableMoney;
    public String placeId;
    public String remark;
    public String priceNum;
    public String puserId;
    // 旧卡
    public String storedCardId;
    // 新卡
    public String changeCardId;
    // 卡种类
    //0 组合卡 1 次卡 2 时间卡 3 储值卡 4 支付卡
    public String changeCardType;
    public String validDate;
    public String validValue;
    public String givePoint;
    public String offerValue;
}
