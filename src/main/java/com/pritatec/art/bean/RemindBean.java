package com.pritatec.art.bean;

import java.io.Serializable;

public class RemindBean implements Serializable {

    /** 消息KEY */
    public String id = "";
    public String title = "";
    public String content = "";
    /**1双向绑定通知 2签到成功通知 3模板消息通知 4预约课程 5场馆邀请 6评论回复通知 7通讯录
     * 8购课成功通知 9卡片启用通知 10进场通知 11预约成功通知 12提现完成通知 13推荐上课通知
     * 14生日祝福通知 15签到成功通知 16即将上课通知 17下课通知  18打卡点赞通知 19临时请假通知
     * 21激活提醒 22沉默提醒 23课程取消通知 24卡片冻结提醒 25顾问弹窗 26续卡提醒 */
    public String msgType = "";
    public String placeName = "";
    public String employeId = "";
    public String placeId = ""; // 场馆ID
    public String createDate = "";
    /** 消息来源 0-普通消息 1-分享消息 */
    public String source = ""; // 消息来源 0-普通消息 1-分享消息
    public String imageUrl = "";
    public String isRead = "";

    /** 消息参数 */
    public RemindParams msgParams;

    public String navTitle = "";//导航标题

    /**
     * Extra parameters of a message. Its type is a separate code from msgType on the enclosing
     * RemindBean. All fields start as empty strings.
     */
    public static class RemindParams implements Serializable {
        public String linkUrl = "";
        public String imageUrl = "";
        /** 导航代码 */
        public String type = "";
        public String employeId = "";
        /** 预约的时候是0 点击私教 申请 后一起 */
        public String dataType = "";
        /** 球馆 */
        public String placeId = "";
        public String placeName = "";
        public String displayDate = "";
        public String reserveDate = "";
        public String coachTrueName = "";
        public String coachEmployeId = "";//直接预约教练ID，仅团课
        public String planId = "";//排课ID，仅团课
        /** 消息 */
        public String subTitle = "";
        public String posterImageUrl = ""; //分享的背景图
    }

    /**
     * Per-type summary holding the unread count, kept as a String, and the latest message. lastMsg
     * stays null when absent.
     */
    public static class RemindTypeModel implements Serializable {
        public String notReadNum = "";//未读消息条数
        public String msgType = "";//解析群消息使用
        public RemindBean lastMsg;
    }
}
