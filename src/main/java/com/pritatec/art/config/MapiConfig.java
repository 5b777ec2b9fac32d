/*
 * Holds the API base address and the method names for card change, detail, reservation and
 * consumption record calls.
 */
package com.pritatec.art.config;

public class MapiConfig {
    /**
     * Not final, unlike the method names, so it can be reassigned at runtime.
     */
    public static String BASE_UREL = "http://api.test.art.example/api.php";

    // 卡变更记录
    public static final String GET_CHANGE_RECORD_LITT = "placeUserCard.getChangeRecordList";
    // 卡详情
    public static final String GET_CARD_DETAIL = "placeUserCard.getCardDetail";
    // 卡预约记录列表
    public static final String GET_RESERVE_RECORD_LITT = "placeUserCard.getReserveRecordList";
    // 卡消费记录
    public static final String GET_CARD_CONSUME_RECORD_LITT = "placeUserCard.getCardConsumeRecordList";

}
