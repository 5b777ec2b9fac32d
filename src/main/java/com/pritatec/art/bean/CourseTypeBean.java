/*
 * Describes one course category on the course list page, parsed from JSON by Gson either singly or
 * as a list. Equality and hashing use type, title and isDisplay only, so two entries that differ
 * just in itemType count as equal. toString returns the title, which may be null.
 */
package com.pritatec.art.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 课程列表页
 */

public class CourseTypeBean implements Serializable {
    public int itemType;//布局样式

    /**
     * title : 默认
     * type : 0
     * isDisplay : 2
     */

    public String title;
    public String type;
    public String isDisplay;

    /**
     * 转JavaBean
     */
    public static CourseTypeBean objectFromData(String str) {
        return new Gson().fromJson(str, CourseTypeBean.class);
    }

    public static List<CourseTypeBean> arrayFromData(String str) {
        // The anonymous TypeToken subclass keeps the generic list type at runtime, so Gson builds
        // CourseTypeBean elements.
        Type listType = new TypeToken<ArrayList<CourseTypeBean>>(){}.getType();
        return new Gson().fromJson(str, listType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        CourseTypeBean that = (CourseTypeBean) o;
        return Objects.equals(type, that.type) && Objects.equals(title, that.title) && Objects.equals(isDisplay, that.isDisplay);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, title, isDisplay);
    }

    @Override
    public String toString() {
        return title;
    }
}
