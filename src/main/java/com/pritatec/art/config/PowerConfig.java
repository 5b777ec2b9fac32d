/*
 * String keys for brand, course, card, home place report, pre-sale and member features. The
 * constants use three naming styles, Key_, brand_ and power_, and several values differ from their
 * constant names, so any lookup must match on the value, not the name.
 */
package com.pritatec.art.config;

public class PowerConfig {

    /**
     * The value brand_common_card differs from the constant name, as do course_fees for
     * Key_course_fee and brandLevel for Key_isVip.
     */
    public final static String Key_brand_card = "brand_common_card";
    public final static String Key_manage_vip_card = "manage_vip_card";
    public final static String brand_course_stastics = "brand_course_stastics";
    public final static String brand_point = "brand_point";
    public final static String Key_luck_draw = "luck_draw";
    public final static String Key_reserve_course = "reserve_course";
    public final static String Key_cancel_break_book = "cancel_break_book";
    public final static String Key_course_fee = "course_fees";
    public final static String Key_private_view_all = "private_view_all";
    public final static String Key_course_display = "course_display";
    public final static String Key_course_combine = "course_combine";
    public final static String Key_course = "course";
    public final static String Key_second_kill = "second_kill";
    public final static String Key_course_sign_in = "course_sign_in";
    public final static String Key_groupon = "groupon";
    public final static String Key_cut_price = "cut_price";
    public final static String Key_phone_protect = "phone_protect";
    public final static String Key_sms = "sms";
    public final static String Key_pay_card = "pay_card";
    public final static String Key_send_vip_card = "send_vip_card";
    public final static String Key_viper = "viper";
    /**
     * Unlike most entries, this value is camel case, matching isFranchise below rather than the
     * underscore style.
     */
    public final static String Key_isVip = "brandLevel";
    public final static String Key_isFranchise = "isFranchise";

    /**
     * The cancel-sign-in and cancel-book keys sit apart from course_sign_in and reserve_course
     * above but follow the same Key_ style.
     */
    public final static String Key_course_cancel_sign_in = "course_cancel_sign_in";
    public final static String Key_course_cancel_book = "course_cancel_book";
    public final static String brand_book_set = "brand_book_set";
    public final static String Key_poster = "poster";
    public final static String brand_staff = "brand_staff";

    // 主页 - 会籍门店经营管理
    public final static String power_home_place_business = "home_place_business";
    /**
     * The value has no home_ prefix even though the constant name has one, unlike
     * home_place_business above.
     */
    public final static String power_home_place_card_analysis = "place_card_analysis";
    public final static String power_home_place_course_rank = "place_course_rank";

    // 门店游客预约
    public final static String power_place_book_report = "place_book_report";
    // 门店会员报告
    public final static String power_place_viper_report = "place_viper_report";
    // 门店更多分析
    public final static String power_place_more_stastics = "stastics_more";

    /**
     * The value presale_edit drops the underscore that the constant name has between pre and sale.
     */
    public final static String power_pre_sale_edit = "presale_edit";

    // 会员信息
    public final static String power_viper_msg = "viper_msg";
    // 会员档案
    public final static String power_viper_archives = "viper_archives";
    // 回访提醒
    public final static String power_viper_follow = "viper_follow";

    /**
     * The member keys all share the viper_ value prefix, from viper_msg through viper_analysis.
     */
    public final static String power_viper_point = "viper_point";

    public final static String power_viper_pic = "viper_pic";
    public final static String power_viper_exercise = "viper_exercise";
    public final static String power_viper_body = "viper_body";
    public final static String power_viper_analysis = "viper_analysis";
}
