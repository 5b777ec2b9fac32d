/*
 * Holds a permission group with its key, its name and its child action nodes. Each level has a
 * boxed isSelect flag that starts false, and nodes is null until assigned.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PowerBean implements Serializable {
    public String id;
    public String key;
    public String name;
    public Boolean isSelect = false;
    public ArrayList<PowerActionBean> nodes;

    public class PowerActionBean implements Serializable{
        public String id;
        public String key;
        public String name;
        public String icon;
        public Boolean isSelect = false;
    }

}
