/*
 * Holds one room with its place, brand, capacity and status, all as strings. It is parsed from
 * JSON through fastjson, either as one object or as an array.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class RoomBean implements Serializable {
    /**
     * id
     */
    public String id;
    /**
     * Kept beside id; each of the two is filled only when the source has a matching key.
     */
    public String roomId;

    /**
     * placeId
     */
    public String placeId;
    /**
     * brandId
     */
    public String brandId;

    /**
     * peopleNum
     */
    public String peopleNum;
    /**
     * roomName
     */
    public String roomName;

    /**
     * createTime
     */
    public String createTime;

    /**
     * status
     */
    public String status;

    /**
     * createDate
     */
    public String createDate;
    public String delflag;

    public static RoomBean objectFromData(String str) {

        return JSON.parseObject(str, RoomBean.class);
    }

    /**
     * Array form of objectFromData, producing one bean per element.
     */
    public static List<RoomBean> arrayFromData(String str) {

        return JSON.parseArray(str, RoomBean.class);
    }
}
