package com.pritatec.art.bean;

public class CardOperateBean {
    /**
     * key : 0 //0:开卡1：续卡 2：同步卡 3：生日赠送课程 4:生日赠送次卡
     * usable : 1 //1:可用
     * name : 开卡
     */

    public String key;
    /**
     * Compare key and usable as strings. usable equals "1" when the operation is available.
     */
    public String usable;
    public String name;
}
