/*
 * Groups VipFuncItemBean entries into a named section with a selection flag; each item may carry a
 * list of image entries.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

//vip权限 的section 模型
public class VipFuncSectionBean {

    public ArrayList<VipFuncItemBean> list = new ArrayList<>();
    public String name = "";
    public boolean isSelect = false;

    public static class VipFuncItemBean implements Serializable {
        public String discription;
        public String icon;
        public String jumpKey;
        public String powerKey;
        public String title;
        /**
         * vip defaults to "0" and about to an empty list, so a new item has neither of them null.
         */
        public String vip = "0";

        public ArrayList<VipFuncImageBean> about = new ArrayList<>();

        public static class VipFuncImageBean implements Serializable {
            public String imageUrl;
        }
    }
}
