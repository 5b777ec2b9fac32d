/*
 * Holds one notice record, including its read state and its total and unread counts. It turns JSON
 * text into beans through fastjson, which fills the public fields by matching their key names.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class NotifyBean implements Serializable {
    /**
     * id
     */
    public String id;
    /**
     * placeId
     */
    public String placeId;
    /**
     * brandId
     */
    public String brandId;
    /**
     * category
     */
    public String category;
    /**
     * title
     */
    public String title;

    /**
     * imageUrl 图片详情
     */
    public String imageUrl;
    /**
     * content
     */
    public String content;
    /**
     * isDisplay
     */
    public String isDisplay;
    /**
     * createDate
     */
    public String createDate;
    /**
     * createTime
     */
    public String createTime;
    /**
     * operateUserId
     */
    public String operateUserId;
    /**
     * operateUserName
     */
    public String operateUserName;
    /**
     * operateDate
     */
    public String operateDate;
    /**
     * operateTime
     */
    public String operateTime;
    /**
     * delflag
     */
    public String delflag;

    /**公告阅读状态 0已读 1未读 */
    public String readNum;//公告阅读记录 0已读 1未读
    /**总人数*/
    public String totalNum;
    /**未读人数*/
    public String unreadNum;

    /** 显示状态 1 已下架 */
    public String displayStr;

    /**
     * Parses one JSON object. Keys with no matching field are ignored, and fields whose key is
     * absent stay null.
     */
    public static NotifyBean objectFromData(String str) {

        return JSON.parseObject(str, NotifyBean.class);
    }

    /**
     * Parses a JSON array into one bean per element, using the same field mapping. Counts such as
     * totalNum and unreadNum still arrive as strings and need parsing before any arithmetic.
     */
    public static List<NotifyBean> arrayFromData(String str) {

        return JSON.parseArray(str, NotifyBean.class);
    }
}
