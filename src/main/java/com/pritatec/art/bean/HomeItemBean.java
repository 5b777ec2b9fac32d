/*
 * One permission module with its key, name, status and nested actions; each action's isPro flag
 * starts false and does not appear in the sample JSON.
 */
package com.pritatec.art.bean;

import java.util.List;

public class HomeItemBean {

    /**
     * key : employe
     * name : 员工管理
     * status : 1
     * action : [{"key":"employe_view","status":"1","name":"查看","image":""},{"key":"employe_add","status":"1","name":"新增","image":""},{"key":"employe_info","status":"1","name":"编辑/离职","image":""}]
     */

    public String key;
    public String name;
    public String status;
    public List<ActionBean> action;

    public static class ActionBean {
        public String key;
        public String status;
        public String name;
        public String image;
        public boolean isPro = false;
    }


}
