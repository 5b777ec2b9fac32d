/*
 * Filter tree for the operation log. Each entry is a top-level action with its key and name and a
 * list of operations, and each operation's parentKey repeats the action's key, as in the sample
 * action 480 with its four operations. Keys are numeric text.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 顶部分类:数字是ID
 * {"key":"480","name":"预约开卡","operates":[{"key":"49102","name":"查看","parentKey":"480"},{"key":"49103","name":"新增","parentKey":"480"},{"key":"49104","name":"编辑","parentKey":"480"},{"key":"49105","name":"删除","parentKey":"480"}]}
 */
public class LogFilterBean implements Serializable {

    /**
     * key : 480
     * name : 预约开卡
     * operates : [{"key":"49102","name":"查看","parentKey":"480"},{"key":"49103","name":"新增","parentKey":"480"},{"key":"49104","name":"编辑","parentKey":"480"},{"key":"49105","name":"删除","parentKey":"480"}]
     */

    public String key;
    public String name;
    public List<OperateBean> operates;

    static public class OperateBean implements Serializable {
        /**
         * key : 49102
         * name : 查看
         * parentKey : 480
         */

        public String key;
        public String name;
        public String parentKey;

    }
}
