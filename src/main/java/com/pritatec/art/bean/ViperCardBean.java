/*
 * Data holder for one member card with its owner, payment, validity, leave, stop and cost values,
 * nearly all as strings and with no logic.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.List;

public class ViperCardBean implements Serializable {
    public String cardCate;
    public String userName;
    public String leaveAddup;
    public String point;
    public String updateTime;
    public String userCardId;
    public String puserId;
    public String feeValue;
    public String overDate;
    public String sendDate;
    public String userMobile;
    public String paidMoney;
    public String avatarUrl;
    public String stopNum;
    public String leaveNum;
    public String priceNum;
    public String placeIds;
    public String delflag;
    public String openDate;
    public String changeType;
    public String gender;
    public String id;
    /**
     * cardType, trueName, isSetmeal, lastRemark, isOutside and isCurrentPlace start as empty
     * strings; every other String field starts null, so readers must handle both cases.
     */
    public String cardType = "";
    public String frozenDate;
    public String placeId;
    public String lastPaidMoney;
    public String cardId;
    public String trueName = "";
    public String cardName;
    public String paymentName;
    public String createDate;
    public String createTime;
    public String stopAddup;
    public String sendOption;
    public String cardNo;
    public String operateTrueName;
    public String validValue;
    public String costRatio;
    public String costCurrent;
    public String leaveOption;
    public String lastPriceNum;
    public String status;
    /**
     * placeNames is a list while placeName and placeIds are single strings; the list starts null.
     */
    public List<String> placeNames;
    public String placeName;
    public String cardTypeStr;
    public String cardCateStr;
    public String changeTypeStr;
    public String statusStr;
    public String openOption;
    public String stopOption;
    public String costFirst;
    public String cardCommon;
    public String feeOption;

    public String isSetmeal = "";
    public String lastRemark = "";
    public String remark;
    public String isOutside="";
    public String referrerTrueName;
    public String referrerUserId;
    public String isCurrentPlace="";

    /**
     * Unlike every other field, this is a primitive boolean, so it is never null and starts false.
     */
    public boolean isSelected=false;
}
