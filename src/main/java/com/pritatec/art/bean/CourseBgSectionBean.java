/*
 * A named group of course background images with a selection flag. Each CourseBgBean holds one
 * image URL.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseBgSectionBean  implements Serializable {
    // 选中状态
    public  boolean isSelect=false;
       public String name;
    public ArrayList<CourseBgBean> list;

    public static class CourseBgBean implements Serializable {
        public  String imageUrl;
    }
}
