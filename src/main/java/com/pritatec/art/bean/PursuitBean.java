/*
 * Holds one follow-up record: its dates, way code and label, remark, operating staff and image
 * list. It builds beans from JSON through fastjson.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class PursuitBean implements Serializable {
    /**
     * id : f03a6869e18460982a6dfecc435b59d5
     * placeId : 8bb4dbb7a9db4335b2a4a4dfa658cacd
     * pursuitDate : 2021-11-19
     * pursuitWay : 1
     * pursuitId : 577accd83d1841ed69acbcb3de2a5bfa
     * brandId : 87a88fe434d84792456a049a7e6aa594
     * puserId : 7926bb016c2fa9caf4fdd2131b6a8ca7
     * optEmployeId : 6638a1f0985e4992bfe0ca61f5f3dcab
     * remark : 活着
     * pursuitNextDate : 2021-11-18
     * pursuitWayStr : 其他
     * optEmployeShort : {"employeId":"a5abdbf2376b115770c02707434b6382"}
     */

    public String id;
    public String placeId;
    public String pursuitDate;
    public String pursuitWay;
    public String pursuitId;
    public String brandId;
    public String puserId;
    public String optEmployeId;
    public String remark;
    public String pursuitNextDate;
    public String pursuitWayStr;
    public StaffBean optEmployeShort;
    /**
     * List of image addresses. It is null when the source omits it.
     */
    public List<String> pursuitImageList;

    /**
     * Parses one JSON object; absent keys leave their fields null.
     */
    public static PursuitBean objectFromData(String str) {

        return JSON.parseObject(str, PursuitBean.class);
    }

    /**
     * Parses a JSON array into one bean per element, using the same field mapping as
     * objectFromData.
     */
    public static List<PursuitBean> arrayFromData(String str) {

        return JSON.parseArray(str, PursuitBean.class);
    }
}
