/*
 * Holds one contact of a member: relation type and nickname, mobile with its verification flag,
 * and mail. It also carries the ids that link it to brand, venue and user. arrayFromData parses a
 * JSON array string through fastjson.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactBean implements Serializable {

    public String id;
    public String brandId;
    public String placeId;
    public String puserId;
    public String userId;
    public String unionid;
    public String relationType;
    public String relationNickname;
    public String mobile;
    public String isMobileVerify;
    public String mail;
    public String delflag;
    public String createDate;
    public String createTime;
    public String userContactId;


    public static List<ContactBean> arrayFromData(String str) {

        new TypeToken<ArrayList<ContactBean>>() {
        }.getType();

        return JSON.parseArray(str, ContactBean.class);
    }


    /**
     * Joins nickname and mobile with four spaces, so nickname A and mobile 1 give "A    1". A null
     * field prints as the text null.
     */
    @Override
    public String toString() {
        return relationNickname + "    "+mobile;
    }
}
