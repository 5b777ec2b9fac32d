/*
 * Order status codes as strings: cancelled, awaiting confirmation and confirmed.
 */
package com.pritatec.art.config;

public class OrderStatus {
    // 已取消
    public final static String cancel = "0";
    //待确认
    public final static String waitConfirm = "1";
    // 已确认
    public final static String confirmed = "2";
}
