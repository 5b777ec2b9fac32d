/*
 * Parses an API answer with fastjson into a bean that keeps only retCode; other fields of the JSON
 * are dropped.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * The common part of every API answer.
 */
public class BaseDataBean implements Serializable {

    public String retCode;

    public static BaseDataBean objectFromData(String str) {

        return JSON.parseObject(str, BaseDataBean.class);
    }
}
