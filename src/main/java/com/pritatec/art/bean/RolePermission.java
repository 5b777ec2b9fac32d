/*
 * Holds one role and the permission tree behind it. The role has a list of modules; each module
 * has a key, a display name, a status and a list of actions, and each action carries the same key,
 * name and status fields. The tree is two levels deep and neither level links back to its parent,
 * so finding the module an action belongs to means walking the module list. Every status is a
 * String: in the example data it holds either "1" or an empty string, so checks compare text, and
 * Integer.parseInt on an empty status would throw NumberFormatException. No field has an
 * initializer, so any string or list is null until assigned.
 */
package com.pritatec.art.bean;

import java.util.List;

/**
 * Top-level holder. roleId and roleName identify the role, and permission keeps the modules in the
 * order the source lists them.
 */
public class RolePermission {


    /**
     * roleId : 3ca9029b2ad950a98c52e670877f81f0
     * roleName : 自定义权限
     * permission : [{"key":"workbench","name":"工作台","status":"1","action":[{"key":"stulist","name":"学员列表数据","status":"1"},{"key":"student_office","name":"学员办公室","status":""},{"key":"reserve","name":"跳转预约页面","status":""},{"key":"adduser","name":"新增用户入口","status":""}]},{"key":"business","name":"业务管理","status":"1","action":[{"key":"queryuser","name":"查询用户","status":""},{"key":"consumepay","name":"消费买单","status":"1"},{"key":"classexpend","name":"课程消耗","status":"1"},{"key":"giftcourse","name":"赠送课程","status":"1"},{"key":"adduser","name":"新增用户","status":"1"},{"key":"userinfo","name":"编辑用户","status":"1"},{"key":"userlist","name":"搜索用户","status":"1"},{"key":"speedmail","name":"抄写邮件","status":"1"},{"key":"newvisit","name":"新增回访","status":"1"},{"key":"newfocus","name":"新增关注","status":"1"},{"key":"newpursuit","name":"新增重点跟进","status":"1"},{"key":"newenter","name":"新增学生进场","status":"1"},{"key":"activityUser","name":"参加活动","status":"1"},{"key":"adsale","name":"潜客专属销售修改","status":"1"}]},{"key":"course","name":"课程管理","status":"1","action":[{"key":"refundcard","name":"退卡功能","status":"1"},{"key":"transfercard","name":"转卡功能","status":"1"},{"key":"buycard","name":"充值升级","status":"1"},{"key":"splitcard","name":"拆分卡券","status":"1"},{"key":"viewcard","name":"查看卡券详情","status":"1"},{"key":"newpension","name":"新增抵扣","status":"1"},{"key":"newdeposit","name":"新增押金","status":"1"},{"key":"newdepositrefund","name":"新增退款","status":"1"},{"key":"addllrecord","name":"新增请假","status":"1"},{"key":"bill","name":"结算收益查看","status":"1"},{"key":"bcpayment","name":"我的结算","status":"1"},{"key":"launchcoupon","name":"发布兑换券","status":"1"},{"key":"productlist","name":"查看兑换券","status":"1"},{"key":"salemng","name":"折扣活动管理","status":"1"},{"key":"ordersale","name":"预售管理","status":"1"}]},{"key":"schedule","name":"教务排课","status":"1","action":[{"key":"statistics","name":"课程统计","status":"1"},{"key":"appstatistics","name":"统计报表（应用订单）","status":"1"},{"key":"salondata","name":"店务数据","status":"1"},{"key":"rashgoodsdata","name":"商品购买数据","status":"1"},{"key":"wpdata","name":"物品操作数据","status":"1"},{"key":"coachexpend","name":"教练课耗系数","status":"1"},{"key":"coursecollect","name":"课程汇总","status":"1"},{"key":"daybillcollect","name":"每日价格审核","status":"1"},{"key":"membercollect","name":"老板会员管理","status":"1"},{"key":"paycourseinfo","name":"七日约课数据","status":"1"},{"key":"appointdata","name":"年度收支","status":"1"},{"key":"newstatistics","name":"年度业绩统计","status":"1"},{"key":"cardstatistics","name":"交付课程","status":"1"},{"key":"studentstatistics","name":"学员数据","status":"1"},{"key":"returncardinfo","name":"退卡明细","status":"1"},{"key":"workhourcollect","name":"课耗汇总","status":"1"},{"key":"statisticsWorkplan","name":"工作进度","status":"1"},{"key":"statisticsWorkdetail","name":"销售工作明细","status":"1"},{"key":"statisticsCoachcourse","name":"教练课耗","status":"1"},{"key":"statisticsPayrecord","name":"收款和退款","status":"1"},{"key":"statisticsWrapcourse","name":"课耗明细","status":"1"},{"key":"statisticsBusinessdata","name":"业绩明细","status":"1"},{"key":"statisticsUser2","name":"潜客统计","status":"1"},{"key":"statisticsCoursesh","name":"动作统计","status":"1"},{"key":"statisticsActive","name":"课程保有统计","status":"1"},{"key":"bathroomreservations","name":"交付统计","status":"1"},{"key":"returnorderstatistics","name":"预约频率","status":"1"},{"key":"antirepurchase","name":"反复购买","status":"1"},{"key":"onsalestatistics","name":"在售场景","status":"1"},{"key":"classhourreturnstatistics","name":"课时回笼数据","status":"1"},{"key":"coachprofitstatistics","name":"教练结算统计表","status":"1"},{"key":"entrypaidstatistics","name":"新课约起","status":"1"},{"key":"paiddetailstatistics","name":"启用续约","status":"1"},{"key":"monthrewardstatistics","name":"月提成","status":""},{"key":"monthreward_data","name":"修改提成数据","status":"1"},{"key":"planworkings","name":"统计报表（排课）","status":"1"},{"key":"appointment","name":"预约管理","status":"1"},{"key":"newplan","name":"新增排课","status":"1"},{"key":"editplan","name":"修改排课","status":"1"},{"key":"coursetask","name":"课程进度","status":"1"},{"key":"selfclass","name":"指定课程","status":"1"},{"key":"selfintervene","name":"课程干预","status":"1"},{"key":"privatesign","name":"课程签到","status":"1"},{"key":"giftcheck","name":"卡券赠课确认","status":"1"},{"key":"salecheck","name":"销售课确认","status":"1"},{"key":"repaircheck","name":"补课确认","status":"1"},{"key":"tocheckgiftc","name":"赠课卡申请","status":"1"},{"key":"weekplan","name":"周计划","status":"1"},{"key":"evaluate","name":"课程评价","status":"1"},{"key":"leaveapp","name":"请假","status":"1"},{"key":"rechargecardreview","name":"充值卡确认","status":"1"}]},{"key":"operate","name":"运营管理","status":"1","action":[{"key":"coursenotice","name":"课程通知","status":"1"},{"key":"noticeuser","name":"课程预告","status":"1"},{"key":"workbulletin","name":"员工通告","status":"1"},{"key":"editbulletin","name":"修改通告","status":"1"},{"key":"visitmang","name":"回访管理","status":"1"},{"key":"visit","name":"回访","status":"1"},{"key":"focusmang","name":"关注管理","status":"1"},{"key":"focus","name":"关注","status":"1"},{"key":"newsurvey","name":"用户意见调研","status":"1"},{"key":"withdrawalcheck","name":"提现审核提现审核","status":""},{"key":"coachenter","name":"场馆邀请私教","status":"1"},{"key":"jingxuan","name":"兑换商品","status":"1"},{"key":"studypoints","name":"我的积分","status":"1"},{"key":"studymember","name":"会员等级","status":"1"},{"key":"pushlist","name":"营销活动数据","status":"1"},{"key":"heartrec","name":"点赞统计","status":"1"},{"key":"pushset","name":"营销设置","status":"1"},{"key":"privatepost","name":"新增私信","status":"1"},{"key":"promptmang","name":"卡券到期提醒","status":"1"},{"key":"birthday","name":"生日关怀","status":"1"},{"key":"upgradecard","name":"潜客卡券升级","status":"1"},{"key":"systempush","name":"系统推送","status":"1"},{"key":"artlist","name":"文章数据","status":"1"},{"key":"addookie","name":"加cookie和辅助","status":"1"},{"key":"dlcoinmall","name":"课程商城","status":"1"},{"key":"dlnotifymsg","name":"查看提醒","status":"1"},{"key":"studylocal","name":"弹窗设置","status":"1"},{"key":"studyclass","name":"精准推送","status":"1"},{"key":"birthdaycall","name":"学员生日列表","status":"1"},{"key":"onday","name":"抽查预览","status":"1"},{"key":"pursuit","name":"重点跟进","status":"1"},{"key":"keepactive","name":"保留动作","status":"1"},{"key":"evaluatepush","name":"消息设置","status":"1"},{"key":"editnotice","name":"修改公告","status":"1"},{"key":"newarticle","name":"发表文章","status":"1"},{"key":"poster","name":"宣传海报","status":"1"}]},{"key":"course_consumption","name":"课耗模块","status":"1","action":[{"key":"couse_user_statistics","name":"学员课耗","status":"1"},{"key":"couse_cost_detail","name":"学员课耗明细(10%提成项)","status":"1"},{"key":"course_reserve_statistics","name":"学员预约次数(对应提成10%项)","status":"1"},{"key":"course_open_statistics","name":"场馆开课次数(对应提成10%项)","status":"1"},{"key":"course_return_statistics","name":"ROI(对应提成10%项)","status":"1"},{"key":"course_active_statistics","name":"课程运营","status":"1"},{"key":"course_active_settlement","name":"活跃结算","status":"1"},{"key":"course_repurchase_statistics","name":"排课复购明细","status":"1"}]},{"key":"data_manag","name":"数据管理","status":"1","action":[{"key":"coursetrans","name":"同步订单数据","status":""},{"key":"teacher_value","name":"编辑教练学员数量","status":"1"},{"key":"upgrade_visitor","name":"升级31天内访问","status":"1"},{"key":"test_submit","name":"测试用提交接口","status":"1"}]}]
     */

    public String roleId;
    public String roleName;
    /**
     * Module list. It is null rather than empty when the source omits it, so callers need a null
     * check before iterating.
     */
    public List<PermissionBean> permission;

    /**
     * One permission module. Its status describes the module itself and is stored apart from the
     * statuses of its actions; in the example above, workbench has status "1" while several of its
     * actions have an empty status.
     */
    public static class PermissionBean {
        /**
         * key : workbench
         * name : 工作台
         * status : 1
         * action : [{"key":"stulist","name":"学员列表数据","status":"1"},{"key":"student_office","name":"学员办公室","status":""},{"key":"reserve","name":"跳转预约页面","status":""},{"key":"adduser","name":"新增用户入口","status":""}]
         */

        public String key;
        public String name;
        /**
         * Module status as text. Compare it with equals, because == on strings checks identity,
         * not content.
         */
        public String status;
        /**
         * Actions under this module, in source order. It is null when the source omits the key.
         */
        public List<ActionBean> action;
    }

    /**
     * One action inside a module. Its key is not unique across modules: in the example above,
     * adduser appears under both workbench and business, so a lookup by action key alone can match
     * more than one module.
     */
    public static class ActionBean {
        /**
         * key : stulist
         * name : 学员列表数据
         * status : 1
         */

        public String key;
        public String name;
        /**
         * Follows the same text convention as the module status; in the example above it holds
         * either "1" or an empty string.
         */
        public String status;
    }
}
