/*
 * Serializable product SKU attribute with its child attributes; childList starts empty.
 */
package com.pritatec.art.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductSkuBean implements Serializable {
    public String id;
    public String attrName;
    public String childAttrName;
    public String parentAttrName;

    public List<ChildBean> childList = new ArrayList<>();

    public static class ChildBean implements Serializable
    {
        public String id;
        public String attrName;
    }
}
