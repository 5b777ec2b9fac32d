/*
 * Brand status codes kept as strings, so compare them with equals, not ==; the codes skip from 4
 * to 10 and 11.
 */
package com.pritatec.art.config;

public class BrandStatus {

    // 未认证
    public final static String needUp = "0";
    // 正常使用
    public final static String normal = "1";
    // 已失败
    public final static String failed = "2";
    // 待审核
    public final static String waitConfirm = "3";
    // 已过期
    public final static String overDate = "4";
    // 未开通
    public final static String notOpen = "10";

    // 品牌关停
    public final static String closed = "11";


}
