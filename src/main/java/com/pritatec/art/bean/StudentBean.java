/*
 * Serializable student record, parsed from JSON through fastjson factories, that nests staff,
 * referee, contact and card data. Equality is narrowed to five identifying fields, and hashCode
 * uses the same five. Beans that match on brandId, puNo, trueName, nickname and puserId are
 * therefore interchangeable in sets and maps, whatever their other fields hold.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class StudentBean implements Serializable {
    public String puserId;
    public String brandId;
    public String puNo;
    public String trueName;
    public String nickname;
    public String birthday;
    public String firstLetter;
    public String gender;
    public String address;
    public String height;
    public String weight;
    public String avatarUrl;
    public String age;
    public String birthdayYear;
    public String birthdayMonth;
    public String birthdayDay;
    public String schoolName;
    public String gradeName;
    public String purchaseDate;
    public String lastReserveDate;
    public String createDate;
    public String createTime;
    public String originId;
    public String originIdStr;
    public String ownerEmployeId;
    public StaffBean ownerEmployeShort;
    public String adviserEmployeId;
    public StaffBean adviserEmployeShort;
    public StaffBean purchaseEmployeShort;
    public String isStar;
    public String refereePuserId;
    /**
     * Holds another StudentBean, so referees can nest in a chain; equals never looks at this
     * field, so comparison does not recurse into it.
     */
    public StudentBean refereePuserShort;
    public String intentSort;
    public String intentSortStr;
    public String poolDate;
    public String lastNoticeDate;
    public String remark;
    public String isRobot;
    public String updateTime;
    public String startLearn;
    public String startClass;
    public List<ContactBean> contactList;

    public List<UserCardBean> userCardList;
    public List<String> tags;
    /**
     * Not part of equals or hashCode, so toggling selection keeps a bean's place in hash-based
     * collections.
     */
    public boolean isSelect;
    public String isExperience;
    public String idNo;
    public String point;
    public String puserStatus;
    public String puserStatusStr;
    public String delflag;

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        // Uses an exact-class test, so a subclass instance is never equal to a StudentBean.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StudentBean that = (StudentBean) o;
        // Only these five fields decide equality, so a record with the same puserId but a changed
        // nickname is a different bean; nulls on both sides count as equal.
        return Objects.equals(this.brandId, that.brandId)
                && Objects.equals(this.puNo, that.puNo)
                && Objects.equals(this.trueName, that.trueName)
                && Objects.equals(this.nickname, that.nickname)
                && Objects.equals(this.puserId, that.puserId);
    }

    @Override
    public int hashCode() {

        // Hashes the same five fields that equals compares, so equal beans always share a hash.
        return Objects.hash(brandId, puNo, trueName, nickname, puserId);
    }

    /**
     * Builds one bean from a JSON object string with fastjson.
     */
    public static StudentBean objectFromData(String str) {

        return JSON.parseObject(str, StudentBean.class);
    }

    /**
     * Builds a list of beans from a JSON array string, keeping element order.
     */
    public static List<StudentBean> arrayFromData(String str) {

        return JSON.parseArray(str, StudentBean.class);
    }
}
