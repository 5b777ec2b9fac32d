/*
 * Id and name pair for a contact type, parsed from a JSON array string through fastjson.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ContactTypeBean {

    public String id;
    public String name;
    public static List<ContactTypeBean> arrayFromData(String str) {

        new TypeToken<ArrayList<ContactTypeBean>>() {
        }.getType();

        return JSON.parseArray(str, ContactTypeBean.class);
    }

    /**
     * Returns only the name, so widgets that display items through toString show the type's name.
     */
    @Override
    public String toString() {
        return name;
    }
}
