/*
 * String request fields for a card change; it shares most fields with CardUpgradeRequestBean but
 * has convertValue and lacks discountMoney, placeId, puserId and givePoint.
 */
package com.pritatec.art.bean.requestBean;

public class XukaRequestBean {

    public String userCardId;
    public String paidMoney;
    public String convertValue;
    public String paymentId;
    public String operateUserId;
    public String referrerUserId;
    public String convertPoint;
    public String favorableMoney;
    public String remark;
    public String priceNum;
    public String storedCardId;
    public String changeCardId;
    public String changeCardType;
    public String validDate;
    public String validValue;
    public String offerValue;
}
