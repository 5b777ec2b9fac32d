/*
 * String keys for brand, app, user, place, login, push registration, course setting, guide version
 * and home poster values.
 */
package com.pritatec.art.config;

public class SpConfig {

    public final static String KEY_BRAND = "key_brand";

    public final static String KEY_APP_ID = "key_app_id";
    public final static String KEY_APP_IS_TEST = "key_app_is_test";


    /**
     * Referenced as KYE_USER; its value is key_user.
     */
    public final static String KYE_USER = "key_user";

    public final static String KEY_PLACE = "key_place";
    public final static String KEY_PLACE_ID = "key_place_id";
    /**
     * The value is key_first_open, while the constant name reads FIRSE.
     */
    public final static String KEY_IS_FIRSE_OPEN = "key_first_open";

    // 极光
    public final static String KEY_JPUSH_REGISTRATION_ID = "key_jpush_registration";

    // 测试账号
    public final static String KEY_TEST_PHONE = "key_test_phone";
    public final static String KEY_TEST_LOGIN = "key_test_login";

    /**
     * The login brand and place have keys separate from KEY_BRAND and KEY_PLACE.
     */
    public final static String KEY_LOGIN_BRAND = "key_login_brand";
    public final static String KEY_LOGIN_PLACE = "key_login_place";

    // 课程设置
    public final static String KEY_COURSE_SET = "key_course_set";

    // 新手引导
    public final static String KEY_GUIDE_VERSION = "key_guide_version";


    // 首页系统海报
    public final static String KEY_HOME_POSTER = "key_home_poster";

}
