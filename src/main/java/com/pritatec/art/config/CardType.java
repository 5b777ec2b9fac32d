/*
 * String codes for the five card kinds, the same codes listed for changeCardType in
 * CardUpgradeRequestBean.
 */
package com.pritatec.art.config;

public class CardType {

    // 储值卡
    public final static String stored = "3";
    // 记次卡
    public final static String count = "1";
    // 支付卡
    public final static String pay = "4";
    // 期限卡
    public final static String time = "2";
    // 组合卡
    public final static String combine = "0";

}
