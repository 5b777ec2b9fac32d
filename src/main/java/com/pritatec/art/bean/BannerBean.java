package com.pritatec.art.bean;

/**
 * Fields have no defaults, so a key missing from the response leaves null.
 */
public class BannerBean {
    /**
     * isDisplay : 1
     * type : 1
     * title : 活动
     * imageUrl : uploadFiles/audit/2019/10/10/8a162364c823b84262f237998799b720.jpg
     * jumpUrl : http://project-dev.example/testHtml/index.html
     */

    public String isDisplay;
    public String type;
    public String title;
    public String imageUrl;
    public String jumpUrl;
}
