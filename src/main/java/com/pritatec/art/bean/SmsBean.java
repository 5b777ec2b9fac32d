/*
 * Flat Serializable record of SMS-related values, all held as strings, together with a list of
 * string items.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SmsBean implements Serializable {
    /**
     * Every string field starts as "" and the list starts empty, so a newly built instance has no
     * null fields to guard against.
     */
    public String expireDate = "";
    public String payTime = "";
    public String setmealName = "";
    public String number = "";
    public String decNumber = "";
    public String placeName = "";
    public String createDate = "";
    public String fromStr = "";
    public String creType = "";
    public String surNumber = "";
    public String successNum = "";
    public String failNum = "";
    public String feeNum = "";
    public String status = "";
    public String statusStr = "";
    public String content = "";
    public String employeName = "";
    public String remark = "";

    public ArrayList<String> itemList = new ArrayList<>();
}
