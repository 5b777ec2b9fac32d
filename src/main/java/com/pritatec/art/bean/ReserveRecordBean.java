package com.pritatec.art.bean;

/**
 * {
 *         "reserveId": "1fb220732a484d018b880ff10d267189",
 *         "placeId": "f609w7j8",
 *         "trueName": "",
 *         "courseName": "棒子少年大队",
 *         "courseTypeStr": "临时课",
 *         "roomName": "房间一",
 *         "reserveStartTime": "13:00",
 *         "reserveEndTime": "12:00",
 *         "statusStr": "待上课",
 *         "reserveUseNum": "1",
 *         "reserveTotalNum": "1",
 *         "signDate": null,
 *         "signTrueName": "",
 *         "feeValue": "0",
 *         "cardName": "",
 *         "cardType": "",
 *         "userCardId": "",
 *         "reserveDate": "2024-05-19",
 *         "reserveTrueName": "",
 *         "coachTrueName": "",
 *         "status": "0",
 *         "cancelDate": null,
 *         "cancelTrueName": "",
 *         "isOutside": "0"
 *         "gender": "1",
 *         "avatarUrl": "",
 *     },
 *     {
 *         "reserveId": "8c97a7a557984d6d9be1be639d9e7554",
 *         "placeId": "f609w7j8",
 *         "trueName": "",
 *         "courseName": "棒子少年大队",
 *         "courseTypeStr": "临时课",
 *         "roomName": "房间一",
 *         "reserveStartTime": "17:00",
 *         "reserveEndTime": "16:00",
 *         "statusStr": "待上课",
 *         "reserveUseNum": "1",
 *         "reserveTotalNum": "1",
 *         "signDate": null,
 *         "signTrueName": "",
 *         "feeValue": "0",
 *         "cardName": "",
 *         "cardType": "",
 *         "userCardId": "",
 *         "reserveDate": "2024-05-19",
 *         "reserveTrueName": "",
 *         "coachTrueName": "",
 *         "status": "0",
 *         "cancelDate": null,
 *         "cancelTrueName": "",
 *         "isOutside": "0"
 *         "gender": "1",
 *         "avatarUrl": "",
 *     }
 */
public class ReserveRecordBean {

    /**
     * Reservation record for the calendar, with sample values after each field. Only isOutSide and
     * scheduleDate start empty, and the rest stay null until set.
     */
    public String reserveId;//预约记录id
    public String placeId;//"f609w7j8
    public String placeName;
    public String trueName;
    public String courseName;//"棒子少年大队
    public String courseTypeStr;//"临时课
    public String roomName;//"房间一
    public String reserveStartTime;//"13:00
    public String statusStr;//"待上课
    public String reserveNum;
    public String reserveUseNum;//"1
    public String reserveTotalNum;//"1
    /**
     * signDate and cancelDate are JSON null in the sample, so they can be null here even after
     * parsing.
     */
    public String signDate;//": null,
    public String signTrueName;//"",
    public String feeValue;//"0
    public String cardName;//"",
    public String cardType;//"",
    public String reserveDate;
    public String reserveTrueName;//"",
    public String coachTrueName;
    public String status;//":"0
    public String cancelDate;//": null,
    public String overDate;
    public String cancelTrueName;
    public String gender;//":"1
    public String avatarUrl;
    public String isOutSide = "";
    public String planId;//排课ID
    public String employeId;//教练ID
    public String userMobile;//" 普通用户电话
    public String point;//" 积分
    public String cardNo;//"" 卡券编号
    public String scheduleDate = "";//"" 约课日期
    /**
     * scheduleStartTime and scheduleEndTime are HH:mm strings, e.g. "13:30" and "14:35". They are
     * separate from reserveStartTime.
     */
    public String scheduleStartTime;//":"13:30
    public String scheduleEndTime;//":"14:35
    public String courseType;//":"3
    public String areaName;//":"卧槽新城新世界
    public String cityName;//":"北京市城区
    public String address;//":"24873nnm,489q,09324mpm
    public String provinceName;//":"上海
    public String createTime;//":"09:23:09
    public String createDate;//":"2024-08-07
}
