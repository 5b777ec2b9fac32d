/*
 * Data holder for one member record: mostly String fields that default to empty strings, plus
 * nested list beans for cards, labels and return visits. Every class here implements Serializable,
 * and the lists are declared as ArrayList, which is itself serializable, so a whole record with
 * its nested beans can go through Java serialization. There is no logic beyond toString; callers
 * read and write the fields directly.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ViperBean implements Serializable {

    /**
     * Two fields share one declaration; both start as empty strings like the others, so readers
     * see "" rather than null until a value is assigned.
     */
    public String reserveTotalNum="",reserveCompleteNum="";
    public String id="";
    public String firstLetter="";
    public String puserId="";
    public String userName="";
    public String userMobile="";
    public String point="";
    public String bodyAssessNum="";
    public String createTime="";
    public String createDate="";
    public String avatarUrl="";
    public String roleIds ="";
    //1.男生，2.女生，
    public String gender="2";
    public String birthday="";
    public String isMember="";
    public String isStar="";
    public String practiceDurationMin="";
    public String practiceDurationNum="";
    public String notesTotalNum="";
    public String signNum="";
    public String nickName="";
    public String trueName="";
    public String lastReserveDate="";
    public String isReturnVisit="";
    public String reserveNum="";
    public String adviserId="";
    public String adviserTrueName="";
    public String channelId="";
    public String channelName="";
    public String remark="";
    public String status="";
    public String openDate="";
    public String cardName="";
    public String cardCate="";
    public String cardType="";
    public String latelyDate="";
    public String overDate="";
    public String yearDiff="";
    public String memorialDate="";
    public String dateDiff="";
    public String validValue="";
    public String leaveEndDate="";
    public String remindDate="";
    public String placeName="";
    public String placeId="";
    public String content="";
    public String operateTrueName="";
    public String paidMoney="";
    public String paymentName="";
    public String rightTitle="";
    public String rightSubTitle="";
    public String isGuest="";

    /**
     * The only boolean field in the record; it starts false and is independent of every String
     * field.
     */
    public boolean isSelect=false;

    /**
     * Returns trueName, so anything that renders the record as text shows that field; it is "" by
     * default and null only if set to null.
     */
    @Override
    public String toString() {
        return trueName;
    }

    /**
     * cardList, labelList and returnVisitList have no initializer, so they stay null until
     * assigned and must be null-checked before iteration.
     */
    public ArrayList<CardBean> cardList;
    public ArrayList<LabelBean> labelList;

    public ArrayList<ReturnVisitBean> returnVisitList;


    /**
     * Card summary held in cardList; only feeValue and isReserve default to "", while every other
     * field starts null.
     */
    public static class CardBean implements Serializable{
        public String cardName;
        public String cardNo;
        public String trueName;
        public String status;
        public String openDate;
        public String overDate;
        public String cardCate;
        public String cardCateStr;
        public String cardId;
        public String cardTypeStr;
        public String cardType;
        public String feeValue="";
        public String sendDate;
        public String sendOption;
        public String setmealName;
        public String validValue;
        public String userCardId;
        public String placeId;
        public String puserId;
        public String isReserve="";
        public String statusStr;
    }

    /**
     * No field of the outer record refers to this type; it holds one archive entry with its text,
     * image and track values.
     */
    public static class ArchiveBean implements Serializable{
        public String optTrueName;
        public String content;
        public String imageUrl;
        public String title;
        public String trackColor;
        public String trackStr;
        public String trackType;
        public String remarkTypeStr;
        public String createDate;
    }

    /**
     * Element type of returnVisitList; every field starts null.
     */
    public static class ReturnVisitBean implements Serializable{
        public String id;
        public String puserId;
        public String remindDate;
        public String placeId;
        public String createDate;
        public String optTrueName;
        public String operateUserName;
        public String content;
        public String operateGender;
        public String operateAvatarUrl;
        public String operateUserId;
        public String createTime;
    }





    /**
     * Groups LabelBean items under groupName; childList starts null.
     */
    public static class LabelSectionBean implements Serializable{
        public String groupName="";
        public ArrayList<LabelBean> childList;


    }

    public static class LabelBean implements Serializable{
        /**
         * enable defaults to "1" while every other label field defaults to "".
         */
        public String enable="1";
        public String name="";
        public String remark="";
        public String label="";
        public String isVip="";
        public String vip="";
        public String labelId="";
        public String labelName="";
        public String labelType="";
        public String isTop="";
        public String count="";
        public String sort="";
        public String group="";
        public String key="";
        public String num="";
    }

}
