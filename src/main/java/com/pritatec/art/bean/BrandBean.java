/*
 * Serializable brand record with owner, location, document image and status data, plus the venues
 * it runs.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extends BaseBean, which declares no members, so only the fields listed here are carried.
 */
public class BrandBean extends BaseBean implements Serializable {
    public String area;
    public String brandId;
    public String channel;
    public String mobilePhone;
    public String avatarUrl;
    public String createDate;
    public String createTime;
    public String displayId;
    public String employeId;
    public String brandName;
    public String brandLevel;
    public String founderName;
    public String placeName;
    public String giveStr;
    public String idcardBackImage;
    public String idcardFrontImage;
    public String mpLevel;
    public String giveType;
    public String bussinessImage;
    public String businessImageStr;
    public String idcardBackImageStr;
    public String idcardFrontImageStr;
    public String organizationImage;
    public String id;
    public String contactPhone;
    public String isFounder;
    public String isFranchise;
    public String contactPeople;
    public String address;
    public String isExample;
    public String mpOverDate;
    public String overDate;
    public String enableDate;
    public String status;
    public String statusStr;
    public String rewardMoney;
    public String logoImage;
    public String userMobile;
    public String provinceId;
    public String cityId;
    public String cityName;
    public String areaName;
    public String provinceName;
    public String trueName;
    public String areaId;
    public String shareUrl;
    /**
     * Unlike most list fields in these beans, placeList starts null, so it needs a null check
     * before iterating.
     */
    public ArrayList<PlaceBean> placeList;
    /**
     * The chosen venue is kept apart from placeList, so nothing here ties it to an element of that
     * list.
     */
    public PlaceBean selectPlace; //当前选中的场馆
}
