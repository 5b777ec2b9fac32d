/*
 * Serializable staff record carrying identity, profile and counter strings with nested
 * place-power, leave and reason data, plus a display-name helper and value-based equality.
 * getComName returns the first non-empty of courseName and trueName. equals and hashCode cover the
 * same field set, so equal beans always hash alike; courseId, courseName and the three times
 * counters are left out of both.
 */
package com.pritatec.art.bean;

import com.blankj.utilcode.util.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class StaffBean implements Serializable {
    public String id;
    public String brandId;
    public String isApprove;
    public String placeId;
    public String employeId;
    public String point;
    public String isFounder;
    public String roleIds;
    /**
     * Starts as "1" rather than null, and it is one of the fields equals compares.
     */
    public String status = "1";
    public String isGuest;
    public String memorialDate;
    public String createTime;
    public String reserveTime;
    public String isPushMsg = "";
    public String isExperience;
    public String adviserId;
    public String channelId;
    public String remark;
    public String userName;
    public String userMobile;
    public String nickName;
    public String trueName = "";
    public String intimate = "";
    public String gender;
    public String wxauthUrl = "";
    public String wxauthStatus = "";
    public String tags = "";
    public String courseId;
    public String courseName;
    public String coachTrueName;
    public String avatarUrl;
    public String coachAvatarUrl;
    public String firstLetter;
    public String birthday;
    public String isDisplay;
    public String authday;
    public String targetNum = "";
    public String actualNum = "";

    /**
     * The three counters start at "0" and are not part of equals or hashCode, so two beans
     * differing only here are equal.
     */
    public String teacherTimes = "0";
    public String studentTimes = "0";
    public String outTimes = "0";

    /**
     * Created up front so a new bean never has a null leaveLast; equals compares it through
     * LeaveTimeBean's own equals.
     */
    public LeaveTimeBean leaveLast = new LeaveTimeBean();
    /**
     * Unlike the lists below it is not initialised, so it may be null; equals treats two null
     * lists as equal.
     */
    public ArrayList<PlacePowerModel> powerList;

    /**
     * Included in equals and hashCode, so toggling selection changes the hash; a bean held in a
     * HashSet or used as a HashMap key must be removed before toggling and re-added after.
     */
    public boolean isSelected = false;
    public ArrayList<String> albumsImgs = new ArrayList<>();
    public ArrayList<String> certImgs = new ArrayList<>();

    public ArrayList<CommonBean> reasonList = new ArrayList<>();


    /**
     * Has no equals override, so when powerList is compared each element matches only the very
     * same object.
     */
    public static class PlacePowerModel implements Serializable {
        public String placeId;
        public String placeName;
        public String isSuper;
        public ArrayList<String> power;
        public ArrayList<RoleBean> roleList;
    }

    /**
     * Returns courseName when it is non-null and non-empty, otherwise trueName under the same
     * test, otherwise "". Example: courseName "" and trueName "X" gives "X"; both null gives "".
     */
    public String getComName() {
        if (ObjectUtils.isNotEmpty(this.courseName)) {
            return this.courseName;
        } else if (ObjectUtils.isNotEmpty(this.trueName)) {
            return this.trueName;
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        // A same-reference match returns early without walking the fields.
        if (this == o) {
            return true;
        }
        // Uses an exact-class test, not instanceof, so an instance of a subclass never equals a
        // StaffBean.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StaffBean staffBean = (StaffBean) o;
        // Each object field goes through Objects.equals, so null on both sides counts as equal and
        // null on one side as unequal; lists compare element by element in order.
        return isSelected == staffBean.isSelected && Objects.equals(id, staffBean.id) && Objects.equals(brandId, staffBean.brandId) && Objects.equals(isApprove, staffBean.isApprove) && Objects.equals(placeId, staffBean.placeId) && Objects.equals(employeId, staffBean.employeId) && Objects.equals(point, staffBean.point) && Objects.equals(isFounder, staffBean.isFounder) && Objects.equals(roleIds, staffBean.roleIds) && Objects.equals(status, staffBean.status) && Objects.equals(isGuest, staffBean.isGuest) && Objects.equals(memorialDate, staffBean.memorialDate) && Objects.equals(createTime, staffBean.createTime) && Objects.equals(reserveTime, staffBean.reserveTime) && Objects.equals(isPushMsg, staffBean.isPushMsg) && Objects.equals(isExperience, staffBean.isExperience) && Objects.equals(adviserId, staffBean.adviserId) && Objects.equals(channelId, staffBean.channelId) && Objects.equals(remark, staffBean.remark) && Objects.equals(userName, staffBean.userName) && Objects.equals(userMobile, staffBean.userMobile) && Objects.equals(nickName, staffBean.nickName) && Objects.equals(trueName, staffBean.trueName) && Objects.equals(intimate, staffBean.intimate) && Objects.equals(gender, staffBean.gender) && Objects.equals(wxauthUrl, staffBean.wxauthUrl) && Objects.equals(wxauthStatus, staffBean.wxauthStatus) && Objects.equals(tags, staffBean.tags) && Objects.equals(coachTrueName, staffBean.coachTrueName) && Objects.equals(avatarUrl, staffBean.avatarUrl) && Objects.equals(coachAvatarUrl, staffBean.coachAvatarUrl) && Objects.equals(firstLetter, staffBean.firstLetter) && Objects.equals(birthday, staffBean.birthday) && Objects.equals(isDisplay, staffBean.isDisplay) && Objects.equals(authday, staffBean.authday) && Objects.equals(targetNum, staffBean.targetNum) && Objects.equals(actualNum, staffBean.actualNum) && Objects.equals(leaveLast, staffBean.leaveLast) && Objects.equals(powerList, staffBean.powerList)&&Objects.equals(albumsImgs,staffBean.albumsImgs)&&Objects.equals(certImgs,staffBean.certImgs)&&Objects.equals(reasonList,staffBean.reasonList);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields compared in equals, which keeps the equals/hashCode contract;
        // the order differs from equals, but that does not affect consistency.
        return Objects.hash(id, brandId, isApprove, placeId, employeId, point, isFounder, roleIds, status, isGuest, memorialDate, createTime, reserveTime, isPushMsg, isExperience, adviserId, channelId, remark, userName, userMobile, nickName, trueName, intimate, gender, wxauthUrl, wxauthStatus, tags, coachTrueName, avatarUrl, coachAvatarUrl, firstLetter, birthday, isDisplay, authday, targetNum, actualNum, leaveLast, isSelected, powerList,albumsImgs,certImgs,reasonList);
    }
}
