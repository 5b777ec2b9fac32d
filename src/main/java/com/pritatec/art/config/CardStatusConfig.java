/*
 * Card status codes as strings; they are declared out of numeric order, so leave is 3 and lost is
 * 5 despite their position.
 */
package com.pritatec.art.config;

public class CardStatusConfig {

    // 生效
    public final static String normal = "1";
    // 待生效
    public final static String notOpen = "2";
    // 过期
    public final static String over = "4";
    // 请假
    public final static String leave = "3";
    // 退卡
    public final static String back = "6";
    // 停卡
    public final static String stop = "7";
    // 挂失
    public final static String lost = "5";

}
