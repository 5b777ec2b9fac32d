/*
 * Holds one news or banner entry. Every field is a String that stays null until assigned, so flags
 * such as isDisplay and adType must be compared as text, not as numbers.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * 轮播图
 * 资讯
 */

public class NewsBean implements Serializable {
    public String id;
    public String title;
    public String content;
    public String adType;//1展示 2跳转
    public String adVal;
    public String isDisplay;//0展示 1不展示
    public String showDate;
    public String jumpUrl;
    public String createDate;
    public String sort;
    public String category;
    public String categoryStr;
    public String detailUrl;
    public String startDate;
    public String endDate;
    public String imageUrl;
    public String previewUrl;
    public String tplType;
    public String status;
    public String statusStr;
    public String viewNum;
    public String failDesc;
    public String productName;
    public String shareUrl;
}
