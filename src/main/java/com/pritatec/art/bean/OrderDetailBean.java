/*
 * Holds an order id together with its product name and total price, all as strings.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * 购买详情详情
 */

public class OrderDetailBean implements Serializable {
    public String orderId;
    public String productName;
    public String totalPrice;
}
