/*
 * Holds one scheduled lesson with its booking list; after group check-in data is loaded, it is
 * used to read sign-in state. All schedule values, including counts such as reserveNum and
 * signNum, are Strings, and reserveList starts empty.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取团签课数据后 回调中获取签到数据用
 */
public class LessonPlanBean implements Serializable {

    /**
     * planId : 716640D3E6854E86A18D50E967780F2D
     * courseName : 零基础周六/周日
     * scheduleDate : 2022-03-20
     * scheduleStartTime : 08:40
     * scheduleEndTime : 09:10
     * scheduleWeek : 周日
     * reserveNum : 3
     * reserveStartTime : 08:35
     * reserveDate : 2022-03-20
     * signNum : 1
     * lessonTime : 0.5
     */

    public String planId, courseName, scheduleDate, cardId,
            scheduleEndTime, reserveDate, lessonFee,
            scheduleStartTime, scheduleWeek, peopleNum,
            reserveNum, reserveStartTime, lessonTime, puserId;
    public String signNum;
    public List<ReserveBean> reserveList = new ArrayList<>();

    public static class ReserveBean implements Serializable {
        /**
         * status carries the code and statusStr its label; status is compared as text, for example
         * "1", not as a number.
         */
        public String status, statusStr;//0String 签到状态:0待签到,1已签到,2缺席,3取消预约,4人数不足
        public String avatarUrl, trueName, userName, gender, puserId;
        public String reserveId, cardId, cardType, cardName;//C0E9B2BB-FA35-4BEC-8791-D51A99D63680
        public String createDate, createTime;//2023-09-27-----2023-09-16 18:12:21
        /**
         * validValue is text, so remaining points must be parsed before any arithmetic.
         */
        public String validValue, cardCate;//会员卡剩余积分
        public String isOutside;//是否外会员卡：0否，1是

        //cardCate 实际上课日卡-预约时传参
    }


}
