package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * Amounts are Strings; parse them before any arithmetic or comparison.
 */
public class EarnExportBean implements Serializable {

    public String money;//0String 变动金额
    public String createDate;//2022-04-28 15:28 变动时间
    public String statusStr;//已锁 状态
    public String accountId;
    public String surMoney;// 0String 变动后余额
    public String atType;
    public String remark;
}
