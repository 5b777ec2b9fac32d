/*
 * Pairs a scope key with its explanatory text for the course picker dialog. Both fields take part
 * in equals and hashCode, so a list lookup needs the exact same key and text.
 */
package com.pritatec.art.bean;

import java.util.Objects;

/**
 * 选择课程弹框-适用范围对应说明
 */

public class ExplainBean {

    public String permissions;//适用范围 key
    public String explain;

    public ExplainBean(String permissions, String explain) {
        this.permissions = permissions;
        this.explain = explain;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ExplainBean that = (ExplainBean) o;
        return Objects.equals(permissions, that.permissions) && Objects.equals(explain, that.explain);
    }

    @Override
    public int hashCode() {
        return Objects.hash(permissions, explain);
    }
}
