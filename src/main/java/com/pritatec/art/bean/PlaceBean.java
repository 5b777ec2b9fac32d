/*
 * Holds one venue with its location, contact details and brand data, plus role names, power keys
 * and a role list. Most fields are strings that stay null until assigned. The status, isFounder,
 * roleName and logo fields start as empty strings, and the power and role lists start empty, so
 * these can be read without a null check. Daily opening hours sit in a TimeBean that is created
 * with each bean, and both boolean flags default to false.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PlaceBean implements Serializable {
    public String id;

    /**
     * placeId
     */

    public String placeId;
    /**
     * areaId
     */
    public String areaId;

    /**
     * placeImage
     */
    public String placeImage;
    /**
     * placeName
     */
    public String placeName;
    /**
     * address
     */
    public String address;
    /**
     * areaNum
     */
    public String areaNum;
    /**
     * employeId 教练ID
     */
    public String employeId;
    /**
     * puserId 普通用户ID
     */
    public String puserId;
    /**
     * carteId 场馆ID
     */
    public String carteId;
    /**
     * placeExplain 场馆介绍
     */
    public String placeExplain;
    /**
     * provinceId
     */
    public String provinceId;
    /**
     * provinceName
     */
    public String provinceName;
    /**
     * cityId
     */
    public String cityId;
    /**
     * cityName
     */
    public String cityName;
    /**
     * telePhone
     */
    public String telePhone;
    /**
     * mobilePhone
     */
    public String mobilePhone;
    /**
     * businessDate
     */
    public String businessDate;

    /**
     * Created eagerly, so start and end can be read at once; the bean stays non-null unless it is
     * replaced. Both of its fields are null until they are set.
     */
    public TimeBean dailyBusinessDate = new TimeBean();
    /**
     * longitude
     */
    public String longitude;
    /**
     * latitude
     */
    public String latitude;
    /**
     * contactPeople
     */
    public String contactPeople;

    /**
     * createTime
     */
    public String createTime;
    /**
     * status 0：正常，非0删除
     */
    public String status = "";
    /**
     * isFounder
     */
    public String isFounder = "";


    /**
     * roleName
     */
    public String roleName = "";
    /**
     * power
     */

    public ArrayList<String> power = new ArrayList<>();

    /**
     * logoImage
     */
    public String logoImage = "";
    /**
     * roleList RoleBean
     */
    public ArrayList<RoleBean> roleList = new ArrayList<>();
    public String placeRole;

    /**
     * previewCourseUrl 切换新馆引导页下的预览课程链接
     */
    public String previewCourseUrl;
    /**
     * previewSiteUrl 切换新馆引导页下的预览场地门店链接
     */
    public String previewSiteUrl;
    /**
     * areaName
     */
    public String areaName;

    /**
     * brandName
     */
    public String brandName;
    /**
     * brandStatus
     */
    public String brandStatus;

    /**
     * trueName
     */
    public String trueName;


    /**
     * qrcodeImage 场馆二维码（切换场馆时右上角图标）
     */
    public String qrcodeImage;
    /**
     * examplePlaceUrl 门店+场地展示（快速注册时提示）
     */
    public String examplePlaceUrl;

    /**
     * isSuper
     */
    public String isSuper;
    public String brandId;
    public String placeType;
    public String mpHomeUrl;

    /**
     * Plain flag that stays false unless a caller or parsed data sets it.
     */
    public boolean isRoleCustom = false;
    /**
     * carteContact
     */
    public String carteContact;

    /**
     * isSelect
     */
    public boolean isSelect = false;
    public String brandLevel;
    /**
     * 是否为加盟店，0非加盟（直营），1加盟
     */
    public String isFranchise;
    /**
     * 门店+场地展示链接
     */
    public String placeSiteUrl;
    /**
     * 展示活跃,展示场馆
     */
    public String carteName;
    /**
     * 展示活跃,展示场馆
     */
    public String carteAddress;

    /**
     * Non-static inner class. Every TimeBean therefore holds a hidden reference to its enclosing
     * PlaceBean and can only be created through one, and Java serialization of a TimeBean also
     * writes that outer bean.
     */
    public class TimeBean implements Serializable {
        public String start;
        public String end;
    }
}
