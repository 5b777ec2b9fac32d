package com.pritatec.art.bean;

/**
 * Points record. Unlike most beans here it does not implement Serializable, so it cannot be passed
 * where a Serializable is required.
 */
public class PointBean {
    /**
     *
     "id": "0493c623f4424e1ba2a530e5bdbf90c5",
     "point": 2,
     "placeId": "jkz_6875jskz",
     "placeName": "test_jkz",
     "puserId": "8c70bf6b6dc547c2be4102e62b66883d",
     "operateUserId": "8c70bf6b6dc547c2be4102e62b66883d",
     "operateGender": "1",
     "relationId": "0",
     "relationKey": "3",
     "remark": "",
     "createDate": "2019-05-24",
     "createTime": "10:50:15",
     "type": "1",
     "typeStr": "课程兑换"
     *
     */

    public String id;
    /**
     * The sample sends point as a number (2), but it is stored as a String.
     */
    public String point;
    public String placeId;
    public String placeName;
    public String puserId;
    public String operateUserId;
    public String operateUserName;
    public String operateTrueName;
    public String operateGender;
    public String operateAvatarUrl;
    public String relationId;
    public String relationKey;
    public String remark;
    public String createDate;
    public String createTime;
    public String type;
    public String typeStr;
}
