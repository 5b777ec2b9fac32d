package com.pritatec.art.bean;

import java.util.List;

/**
 * No field has a default, so all may be null. Numbers and dates arrive as strings.
 */
public class CardDetailBean {
    /**
     * id : 494440022800658433
     * cardName : 会员卡己VIP
     * cardType : 2
     * cardTypeStr : 限时卡 /8:00-12:00 , 15:00-16:00
     * cardNo : 10002
     * createTime : 2019-12-17 11:03:52.850
     * delflag : 0
     * userCardId : 494440019882508289
     * puserId : 493517548671717377
     * remark : test enrey
     * status : 0 //0:正常,1:冻结,2:已停止,3:请假中4:自动冻结,
     * statusStr : 正常
     * openOption : 0 首次开卡日期配置 0:首次消费 1:购买日期
     * openDate : 2019-12-17 15:35:11
     * sendOption : 0 赠送方式配置 0:日期 1:永久
     * sendDate : 2019-12-18 15:35:11
     * overDate : 2019-12-18 15:35:11
     * validValue : +1 DAY=11H=12m //卡有效值
     * lastRemark : test enrey ：冻结 ， 冻结时间：2019-12-05 ， 冻结天数：999天，续卡时间：1900-01-01 00:00:00，续卡天数：1天，原到期时间：1900-01-01 00:00:00 ，新到期时间：1900-01-01 00:00:00
     * lastPriceNum : 3
     * placeName : 场馆A
     * placeIds : ["10f13015a8b540bcbd8249f8679735b7","767a8289ff61441b93684ece708af0ea","979f319f0b064fd3bb59c5604a23f365"]
     * placeNames : ["场馆A","场馆B","场馆C"]
     * placeId : 10f13015a8b540bcbd8249f8679735b7
     * cardCate : 1
     * cardCateStr : 年卡
     * updateTime : 2019-12-17 16:19:37.238
     * referrerUserId : 网络
     * referrerTrueName
     */

    public String id;
    public String cardName;
    public String cardType;
    public String cardTypeStr;
    public String cardNo;
    public String createTime;
    public String delflag;
    public String userCardId;
    public String puserId;
    public String remark;
    public String status;
    public String statusStr;
    public String openOption;
    public String openDate;
    public String sendOption;
    public String sendDate;
    public String overDate;
    public String validValue;
    public String lastRemark;
    public String lastPriceNum;
    public String placeName;
    /**
     * Declared as a String, while placeNames is a list, so read it as text.
     */
    public String placeIds;
    public List<String> placeNames;
    public String placeId;
    public String cardCate;
    public String cardCateStr;
    public String updateTime;
    public String referrerUserId;
    /**
     * cardId, frozenDate and point do not appear in the sample above and stay null when absent.
     */
    public String cardId;
    public String frozenDate;
    public String referrerTrueName;
    public String point;
}
