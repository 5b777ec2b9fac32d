/*
 * Card sale report row with buyer, card, payment, operator and change type data. Only
 * referrerTrueName defaults to empty. leaveList uses a wildcard type, so its elements can only be
 * read as Object.
 */
package com.pritatec.art.bean;

import java.util.List;

public class CardSaleReportBean {
    public String userName;
    public String trueName;
    public String gender;
    public String avatarUrl;
    public String cardName;
    public String cardType;
    public String cardTypeStr;
    public String cardCate;
    public String createTime;
    public String createDate;
    public String paymentName;
    public String paidMoney;
    public String operateUserName;
    public String operateTrueName;
    public String referrerTrueName = "";
    public String changeType;
    public String changeTypeStr;
    public List<?> leaveList;
}
