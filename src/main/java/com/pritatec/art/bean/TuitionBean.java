/*
 * Serializable holder of four fee and times figures, all strings, parsed from a JSON object by its
 * single fastjson factory.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class TuitionBean implements Serializable {
    public String surplusFee;
    public String surplusTimes;
    public String consumeFee;
    public String consumeTimes;

    public static TuitionBean fromData(String str) {

        return JSON.parseObject(str, TuitionBean.class);
    }
}
