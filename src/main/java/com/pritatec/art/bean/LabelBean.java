/*
 * Two-level label tree: a parent label with id and name, and children whose parentId equals the
 * parent's id, as the sample shows. childList stays null when absent, and only the child type is
 * Serializable.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.List;

public class LabelBean {

    /**
     * id : 11E77D74254F492CBD47E0E98C494725
     * lableName : 属性标签
     * parentId : 0
     * childList : [{"id":"EC20608CF4B34C858724558E9AB11308","lableName":"获得性","parentId":"11E77D74254F492CBD47E0E98C494725"}]
     */

    public String id;
    public String lableName;
    public String parentId;
    public List<ChildListBean> childList;

    public static class ChildListBean implements Serializable {
        /**
         * id : EC20608CF4B34C858724558E9AB11308
         * lableName : 获得性
         * parentId : 11E77D74254F492CBD47E0E98C494725
         */

        public String id;
        public String lableName;
        public String parentId;

    }

}
