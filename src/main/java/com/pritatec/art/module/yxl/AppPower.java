/*
 * Holds the permission keys as public string constants, grouped by comment into course, class,
 * student, schedule, class-session and marketing sets. Each value is exactly the field's own name,
 * except func_all, whose value is "all". The class has no methods or state beyond these constants,
 * so changing a value changes the string every caller receives.
 */
package com.pritatec.art.module.yxl;

/**
 * @function 所有权限的静态引用类
 */

public class AppPower {

    //所有权限
    public static final String func_all = "all";

    //课程模块
    public static final String course_module = "course_module";
    /**
     * Course actions after the module key course_module: subjects and courses each have an edit
     * and a delete key.
     */
    public static final String course_subject_edit = "course_subject_edit";
    public static final String course_subject_delete = "course_subject_delete";
    public static final String course_edit = "course_edit";
    public static final String course_delete = "course_delete";

    //班级模块
    public static final String classes_module = "classes_module";
    /**
     * Class actions after the module key classes_module: edit, delete and finish.
     */
    public static final String classes_edit = "classes_edit";
    public static final String classes_delete = "classes_delete";
    public static final String classes_finish = "classes_finish";

    //学员模块
    public static final String puser_module = "puser_module";
    /**
     * Student actions after the module key puser_module; the puser_course_ keys cover a student's
     * course count, stop, restore, drop, finish, deduct and date edit.
     */
    public static final String puser_edit = "puser_edit";
    public static final String puser_remove = "puser_remove";
    public static final String puser_course_num_manage = "puser_course_num_manage";
    public static final String puser_course_stop = "puser_course_stop";
    public static final String puser_course_restore = "puser_course_restore";
    public static final String puser_course_drop = "puser_course_drop";
    public static final String puser_course_finish = "puser_course_finish";
    public static final String puser_course_deduct = "puser_course_deduct";
    /**
     * The puser_classes_ keys cover add, tran, out and date edit on a student's classes.
     */
    public static final String puser_classes_add = "puser_classes_add";
    public static final String puser_classes_tran = "puser_classes_tran";
    public static final String puser_classes_out = "puser_classes_out";
    public static final String puser_classes_date_edit = "puser_classes_date_edit";
    public static final String puser_course_edit_date = "puser_course_edit_date";
    /**
     * These three buy_course_ keys sit in the student group, separate from buy_course_module in
     * the marketing group.
     */
    public static final String buy_course_new = "buy_course_new";
    public static final String buy_course_extend = "buy_course_extend";
    public static final String buy_course_renewal = "buy_course_renewal";
    public static final String puser_return_add = "puser_return_add";
    /**
     * These keys end in _module yet sit inside the student group, each a separate key from
     * puser_module.
     */
    public static final String puser_leave_module = "puser_leave_module";
    public static final String reserve_not_puser_module = "reserve_not_puser_module";
    public static final String renew_puser_remind = "renew_puser_remind";
    public static final String renew_times_puser_module = "renew_times_puser_module";
    public static final String renew_days_puser_module = "renew_days_puser_module";
    /**
     * manager_puser_ and pool_puser_ form two parallel sets: both have allot and delete, while
     * add, pursuit and tran_pool exist only in the manager set and pick only in the pool set.
     */
    public static final String manager_puser_add = "manager_puser_add";
    public static final String manager_puser_allot = "manager_puser_allot";
    public static final String manager_puser_pursuit = "manager_puser_pursuit";
    public static final String manager_puser_tran_pool = "manager_puser_tran_pool";
    public static final String manager_puser_delete = "manager_puser_delete";
    public static final String pool_puser_module = "pool_puser_module";
    public static final String pool_puser_allot = "pool_puser_allot";
    public static final String pool_puser_delete = "pool_puser_delete";
    public static final String pool_puser_pick = "pool_puser_pick";
    /**
     * Setting key kept apart from renew_puser_remind above; the two are different strings.
     */
    public static final String renew_puser_remind_setting = "renew_puser_remind_setting";

    /**
     * Two module keys that sit outside any commented group.
     */
    public static final String work_module = "work_module";
    public static final String track_module = "track_module";

    //日程管理
    public static final String schedule_module = "schedule_module";
    /**
     * Schedule actions after the module key schedule_module: delete and edit.
     */
    public static final String schedule_delete = "schedule_delete";
    public static final String schedule_edit = "schedule_edit";

    //上课管理
    public static final String plan_module = "plan_module";
    /**
     * Class-session actions after plan_module; plan_timetable and plan_timetable_down are two
     * distinct keys.
     */
    public static final String plan_sign = "plan_sign";
    public static final String plan_delete = "plan_delete";
    public static final String plan_timetable = "plan_timetable";
    public static final String plan_timetable_down = "plan_timetable_down";
    //营销管理
    public static final String buy_course_module = "buy_course_module";
    /**
     * Marketing group: most keys here end in _module and have no matching action keys.
     */
    public static final String booked_course_module = "booked_course_module";
    public static final String cut_price_module = "cut_price_module";
    public static final String group_booking_module = "group_booking_module";
    public static final String second_kill_module = "second_kill_module";
    public static final String evaluate_module = "evaluate_module";
    public static final String place_operate_module = "place_operate_module";
    public static final String poster_module = "poster_module";
    public static final String notify_module = "notify_module";
    public static final String mall_module = "mall_module";
    public static final String sms_module = "sms_module";
    /**
     * The place_setting_ keys come last, one per settings area: brand, staff, place, room, wechat
     * and notice.
     */
    public static final String place_setting_brand = "place_setting_brand";
    public static final String place_setting_staff = "place_setting_staff";
    public static final String place_setting_place = "place_setting_place";
    public static final String place_setting_room = "place_setting_room";
    public static final String place_setting_wechat = "place_setting_wechat";
    public static final String place_setting_notice = "place_setting_notice";
}
