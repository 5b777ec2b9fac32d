/*
 * An id and name option, parsed from a server JSON array by arrayFromData. Equality and hash
 * follow the id alone, so lists and sets treat two options with the same id as one. toString
 * returns the name for list dialogs.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * An id/name option from the server, such as a sign-up channel, a leave type or a follow-up way.
 */
public class SignChannelBean implements Serializable {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static List<SignChannelBean> arrayFromData(String str) {

        return JSON.parseArray(str, SignChannelBean.class);
    }

    /**
     * Two options are equal when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SignChannelBean that = (SignChannelBean) o;
        // The name is ignored, so an option renamed on the server still matches one stored earlier
        // with the same id. Two null ids are also equal.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * The name, which is what list dialogs show for an item.
     */
    @Override
    public String toString() {
        return name;
    }
}
