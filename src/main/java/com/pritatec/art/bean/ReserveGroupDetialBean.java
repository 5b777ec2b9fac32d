package com.pritatec.art.bean;

import java.util.List;

/**
 * 排课详情 - 预约记录所有人预约共用一个对象 根据 reserveId 区分对象
 */
public class ReserveGroupDetialBean {
    /** 预约人数 */
    public String reserveNum = "";
    /** 签到人数 */
    public String signNum = "";
    /** 课程剩余数量 */
    public String peopleNum = "";
    public String courseId = "";
    public String courseName = "";
    /** 课程说明 */
    public String courseExplain = "";
    public String coachTrueName = "";
    public String coachAvatarUrl = "";
    public String scheduleDate = "";
    /** 排课开始时间 */
    public String scheduleStartTime = "";
    /** 排课结束时间 */
    public String scheduleEndTime = "";
    /** 预约模式 */
    public String isLineup = "";
    /** 预约人数 */
    public String useNum = "";
    /** 预约状态|签到状态  0待分班，10-20待上课  30-40已请假：超过最晚取消时间后请假 板块提交  50已上课 90已取消：超过 最晚取消时间，会员端或教练端点击取消课程 */
    public String status = "";
    /**
     * reserveList has no initializer and stays null until set, unlike the String fields above,
     * which start empty.
     */
    public List<ReserveListBean> reserveList;

    /** 约课板块*/
    public String reserveUseNum = "";//已约人数
    public String reserveTotalNum = "";//总名额


    /**
     * One person's reservation inside the shared detail. Entries are told apart by reserveId, or
     * by joinId for the previous lesson. isGuest starts at "0" (non-guest), while the other fields
     * start empty.
     */
    public static class ReserveListBean {
        /** 预约记录ID */
        public String reserveId = "";
        /** 上一节课使用 joinId 代表其 预约ID */
        public String joinId = "";
        public String createTime = "";
        public String scheduleDate = "";

        /** 0待签到 1已签到 2已取消 3已请假 待分班、待上课、已请假：超过最晚取消时间后请假 板块提交 已上课、已取消：超过最晚取消时间，会员端或教练端点击取消课程 */
        public String status = "";
        /** 是否外部人员 0正常用户 1代约用户 */
        public String isOutside = "";
        /** 是否访客 0非访客 1访客 */
        public String isGuest = "0";
        /** 预约人id */
        public String puserId = "";
        public String peopleNum = "";
        /** 场馆名称 */
        public String placeName = "";
        public String userMobile = "";
        public String trueName = "";
        /** 是否会员 */
        public String isMember = "";
        public String gender = "";
        public String avatarUrl = "";
        public String validValue = "";
        public String setmealName = "";
        /** 卡券名称 */
        public String cardName = "";
        /** 使用的卡券 0其它 1单次课扣次卡 2单次课消课卡 3体验课赠课卡 4单次卡 5赠课卡 6团操卡 */
        public String cardType = "";
        /** 使用的卡券 0其它 1限时卡 2限次卡 */
        public String cardCate = "";
        public String statusStr = "";
        public String remark = "";
        public String cancelRemark = "";
        public String createDate = "";
        /**是否记笔记*/
        public String isNotesStatus = "";
    }
}
