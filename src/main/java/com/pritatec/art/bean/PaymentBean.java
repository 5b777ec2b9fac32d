/*
 * Holds one payment entry: its ids, name, start and end dates and paid amount, all as strings.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * 云盘
 */
public class PaymentBean implements Serializable {

    public String id;
    public String paymentId;
    public String paymentName;
    public String startDate;
    public String endDate;
    public String paidMoney;
}
