/*
 * Filter categories used to label filter rows, grouped by the screen whose list they filter. Each
 * constant carries only a display label, and FilterTypeListAdapter shows it as the row title.
 * There is no toString override, so toString returns the constant name, not the label.
 */
package com.pritatec.art.module.yxl.filter.type

/**
 * 筛选类型
 */
enum class FilterTypeEnums constructor(var typeName: String) {


    /**
     * 添加课程，筛选过滤
     */
    COURSE_TYPE("课程类型"),
    COURSE_COST_TYPE("收费方式"),
    COURSE_STATUS("课程状态"),

    /**
     * 添加班级，筛选过滤
     */
    COURSE_LIST("课程"),
    CLASSES_STATUS("班级状态"),
    /**
     * This entry and the next are the two ends of one lesson-start date range.
     */
    CLASSES_BEGIN_LESSON_TIME("开课开始时间"),//开课开始 时间类型
    CLASSES_END_LESSON_TIME("开课结束时间"),//开课结束 时间类型
    TEACHER("老师"),
    CLASS_ROOM("教室"),

    /**
     * 添加学员，筛选过滤
     */
    CLASS_LIST("班级"),
    ADVISER_TEACHER("课程顾问"),
    STUDENT_PUSER_STATUS("学员状态"),
    /**
     * AGE_START and AGE_STOP bound a single age range, as the date pairs below do.
     */
    AGE_START("开始年龄"),
    AGE_STOP("结束年龄"),
    BEGIN_START_LEARN("入学开始日期"),
    END_START_LEARN("入学结束日期"),


    /**
     * These four entries have no group heading.
     */
    NOTIFY_SEND_STATUS("发送状态"),
    NOTIFY_SEND_TEACHER("发送人"),
    NOTIFY_SEND_START_DATE("发送开始日期"),
    NOTIFY_SEND_END_DATE("发送结束日期"),


    /**
     * 添加课消，筛选过滤
     */
    START_DATE("开始日期"),
    END_DATE("结束日期"),


    /**
     * 添加审批，筛选过滤
     */
    LEVEL_VERIFY_STATUS("审批状态"),


    /**
     * 客户列表，筛选
     *
     */
    STUDENT_ORIGIN("客户来源"),
    STUDENT_INTENT_SORT("意向程度"),
    STUDENT_OWNER_EMPLOYE("所属人"),
    STUDENT_PURCHASE_EMPLOYE("采单人"),
    START_BEGIN_PURCHASE_DATE("采单开始日期"),
    END_END_PURCHASE_DATE("采单结束日期"),

    /**
     * Start and end of the range for the date a client entered the pool.
     */
    BEGIN_POOL_DATE("入公海开始日期"),//客户入公海开始日期
    END_POOL_DATE("入公海结束日期");//客户入公海结束日期
}
