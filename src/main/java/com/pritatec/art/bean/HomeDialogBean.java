/*
 * Holds the home-screen pop-ups: one membership-expiry poster and a list of other posters, parsed
 * by fastjson.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 弹框
 */
public class HomeDialogBean implements Serializable {

    public HomePosterBean vipExpire;
    public List<HomePosterBean> popupList;

    /**
     * 转JavaBean
     */
    public static HomeDialogBean objectFromData(String str) {
        return JSON.parseObject(str, HomeDialogBean.class);
    }
}
