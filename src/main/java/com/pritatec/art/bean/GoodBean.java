/*
 * Describes a product for sale with its prices, stock, images and sale window, extends BaseBean
 * and defaults most text fields to empty strings. The nested card objects are created eagerly, so
 * code that reads card, awardCard or awardData gets an empty object rather than null when the JSON
 * omits them.
 */
package com.pritatec.art.bean;

import com.pritatec.art.base.ProductSkuBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodBean extends BaseBean implements Serializable {
    public String previewUrl = "", title = "",
            shareUrl = "", productType = "", id = "",
            imageUrl = "", imagePath = "", displayImage = "",
            marketPrice = "", price = "",
            limitBuyNum = "", createDate = "", sellPoints = "",
            top = "", stockNum = "", sellNum = "",
            status = "", productDetail = "",
            productVal = "", productName = "",
            mpPreviewUrl = "", categoryId = "",
            sellStartDate = "", sort = "", sellEndDate = "";

    /**
     * Stays null unless the response supplies SKU entries, unlike productImagesList, which starts
     * empty.
     */
    public ArrayList<ProductSkuBean> attrList; //选择的商品列表
    public ArrayList<String> productImagesList = new ArrayList<>(); //轮播图
    public String delflag = "";

    public static class GoodImageBean implements Serializable {
        public String imageUrl = "", imageSubUrl = "", imagePath = "";
        public boolean isEmpty = false;
    }

    public String buyNum = "";//0String 已购买数量
    /**
     * Kept as text; "1" is the default, so an absent value reads as the limited-time option.
     */
    public String openOption = "1";//0String 开放选项:0 长期开放 1 限时开放
    public String openDate = "";//0String 开始开放时间
    public CardBean card = new CardBean();//会员卡

    public String awardStatus = "0"; //0String 赠送优惠券状态:1 赠送，0不赠送
    public ActivityBean.CardBean awardCard = new ActivityBean.CardBean(); //0Object 实体会员卡:赠送会员卡实体(商品无此参数)
    public ActivityBean.ShareBean awardData = new ActivityBean.ShareBean(); //0OBject 赠送优惠券(商品无此参数)

    public static class CardBean implements Serializable {
        public String cardName = "";
        public String validValueStr = "0";//有效期
        public String cardId = "", priceNum = "";
    }
}
