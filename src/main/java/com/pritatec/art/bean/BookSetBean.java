/*
 * Serializable group of configuration items, one group label plus an item list that starts empty.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

//数据信息
public class BookSetBean implements Serializable {

    /**
     * One configuration entry, a key/value pair with display label, type and status codes.
     */
    static public class BookSetItemBean implements Serializable {
        public String configKey;
        public String configValue;
        public String label;//显示标题
        public String remark; //详情
        public String type; //1：单选 2：多选
        public String id;
        public String status; //0:未分享可显示，1:已分享不可显示
        public String desp;
        public String configType;
        /**
         * An item's hasHeader defaults to false, while the group's hasHeader at the group level
         * stays null until set.
         */
        public Boolean hasHeader = false;
        public String headTitle = "";
        public String vip;
    }

    public String group;
    public Boolean hasHeader;
    public ArrayList<BookSetItemBean> list = new ArrayList<>();
}
