/*
 * Groups home-page statistics into three nested blocks: sales, registrations and today's bookings.
 * All counts and amounts are Strings, so any arithmetic or comparison must parse them first, and a
 * block absent from the response stays null.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * 统计信息
 */
public class HomeDataBean implements Serializable {

    public SaleAmountDTO saleAmount;
    public UserCountDTO userCount;
    public TodayReserveDTO todayReserve;

    /**
     * 今日预约人数，今日出勤人数
     */
    public static class TodayReserveDTO implements Serializable {
        public String reserveCount;//1 当日预约
        public String attendCount;//3 当日出勤
    }

    /**
     * 今日/当月注册人数
     */
    public static class UserCountDTO implements Serializable {
        public String todayPuser;//202 今日注册
        public String monthPuser;//1373 当月注册
    }

    /**
     * 当日销售额  当月订单额
     */
    public static class SaleAmountDTO implements Serializable {
        public String todayAmount;//0.99 当日销售额
        public String monthAmount;//392215.93 当月订单额
    }
}
