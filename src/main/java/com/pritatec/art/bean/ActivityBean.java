/*
 * Serializable model of one marketing activity or product, covering single items, group buys,
 * pre-sales, bargains, lotteries and sharing rewards. Every scalar is a String, and every nested
 * object and list is created at construction, so a freshly built instance never holds null. Every
 * nested type also implements Serializable, which the outer class needs, because Java
 * serialization walks each field it holds.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

//数据信息
public class ActivityBean implements Serializable {
    /**
     * One group-buy tier, listed in tuanDataList, that pairs a price with its team size.
     */
    static public class GroupDataModel implements Serializable {
        public String tuanPrice = "";
        public String peopleNum = ""; //2:两人团
    }

    /**
     * One participant in a pre-sale, listed in peopleList, with that person's target number and
     * target price.
     */
    static public class PreSaleDataModel implements Serializable {
        public String targetNum = "";
        public String avatarUrl = "";
        public String employeId = "";
        public String trueName = "";
        public String targetPrice = "";
    }

    /**
     * Card data used both as the card an order or activity uses and as a reward card; proportion
     * starts at "0" rather than empty.
     */
    static public class CardBean implements Serializable {
        public String cardName = "";
        public String proportion = "0";
        public String validValueStr = ""; //卡有效值
        public String priceNum = "";
        public String cardId = "";
    }

    /**
     * Reward item attached to a pre-sale through presaleRewardData.
     */
    static public class PreSaleRewardModel implements Serializable {
        public String name = "";
        public String image = "";
        public String id = "";
        public String imagePath = "";
    }

    /**
     * One order placed under an activity; its fields cover bargain, group-buy and points orders
     * alike, so which ones carry data depends on the activity type.
     */
    static public class ActivityOrderBean implements Serializable {
        public String productName = "";
        public String shareUrl = "";
        public String productImageUrl = "";
        public String bargainPrice = "";
        public String paidMoney = "";
        public String bargainSn = "";
        public String createDate = "";
        public String totalNum = "";
        public String diffNum = "";
        public String orderSn = "";
        public String statusStr = "";
        public String avatarUrl = "";
        public String point = "";
        public String status = ""; //进度：-1：已中断，0:砍价中 1:可以兑换，2：已兑换
        public String trueName = "";
        public String userMobile = "";

        public String tuanPrice = "";   //团购-价格
        public String joinNum = "";    //团购-加入人数：上限两个人

        public String peopleNum = "";    //团购-总人数

        public String diffValidTime = "";
        public String tuanSn = "";   //团购-流水号
        public String tuanId = "";
        public String finishDate = "";
        public String itemId = "";    //可用于协助砍价

        /**
         * Starts empty rather than null, so callers can iterate without a null check.
         */
        public ArrayList<ActivityOrderItemBean> orderList = new ArrayList<>();

        public CardBean card = new CardBean();
    }

    /**
     * One entry in an order's orderList, repeating the product, price and group-buy fields per
     * entry.
     */
    static public class ActivityOrderItemBean implements Serializable {
        /*分享成功的时候计入购买记录，分享失败的时候不计入购买记录*/
        public String productName = "";
        public String productImageUrl = "";
        public String bargainPrice = "";
        public String paidMoney = "";
        public String bargainSn = "";
        public String createDate = "";
        public String totalNum = "";
        public String statusStr = "";
        public String avatarUrl = "";
        public String status = ""; //0:分享中 1:成功
        public String trueName = "";
        public String userMobile = "";

        public String tuanPrice = "";      //团购-价格
        public String joinNum = "";       //团购-加入人数：上限两个人

        public String peopleNum = "";       //团购-总人数
    }

    /**
     * One lottery prize in prizeData; stockNum and probNum stay strings, so any arithmetic on them
     * needs parsing first.
     */
    static public class PrizeBean implements Serializable {
        public String id = "";
        public String prizeType = "0"; //1:优惠卷，2:充值卡；3:储蓄卡
        public String imageUrl = "";
        public String prizeName = "";
        public String stockNum = "";
        public String probNum = "";
        public String imagePath = "";
    }

    /**
     * Share reward settings referenced by awardData: points, card, proportion and per-total and
     * per-day limits.
     */
    static public class ShareBean implements Serializable {
        public String point = "";
        public String cardId = "";
        public String proportion = "";
        public String totalLimit = "";
        public String dailyLimit = "";
    }

    /**
     * Share record for one user together with aggregate share statistics and the product's share
     * links, all in one flat object.
     */
    static public class ShareDataBean implements Serializable {
        public String avatarUrl = "";
        public String trueName = "";
        public String createDate = "";
        public String awardMoney = "";
        public String awardPoint = "";
        public String awardCardName = "";
        //-------------
        public String shareTotlNum = "";
        public String totalMoney = "";
        public String totalPoint = "";
        public String sharePeoleNum = "";
        //------数据统计-----
        public String imageUrl = "";
        public String productName = "";
        public String sellStartDate = "";
        public String shareUrl = "";
        public String previewUrl = "";
        public String mpShareUrl = "";

        public String totalIntimate = "";
    }

    /**
     * Top-level fields follow; the ones a given productCategory does not use keep their initial
     * values.
     */
    public String id = "";

    public String productType = ""; //1：明星商品，2：系列商品
    public String productCategory = ""; //1：单品，2：团购，3：预售，4：拼团, 11、21,31,41:分组，12、22,32,42：项目
    public String imageUrl = "";
    public String marketPrice = "";
    public String price = ""; //预售：预售价格

    public String createDate = "";
    public String sellPoints = "";
    public String top = "";
    public String stockNum = "";
    public String sellNum = "";
    public String tuanValidDay = "";
    public String bargainRangeStart = "";
    public String bargainRangeEnd = "";
    public String productDetail = "";

    public String productVal = "";

    public String productName = "";
    public String productImageUrl = ""; //系列商品名称
    public String categoryId = "";
    public String sellStartDate = "";

    public String limitBuyNum = "";
    public String sort = "";
    public String sellEndDate = "";
    public String status = "";
    public String delflag = "";
    public String openOption = "1"; //是否显示/0:不显示,1:显示
    public String mpPreviewUrl = "1"; //预览图
    public String openDate = "";
    public String buyNum = "";

    public String point = "";
    public String imagePath = "";    //imagePath和productImageUrl二选一，都有值的时候优先imagePath
    /**
     * Image list for the product; starts empty, so it is never null.
     */
    public ArrayList<String> productImagesList = new ArrayList<>();
    public ArrayList<GroupDataModel> tuanDataList = new ArrayList<>();

    public String limitIde = "0";//0：不限制，1：限制兑换码
    public String tuanLimitIde = "0";//0：不限制，1：限制团购兑换码

    public String lotteryId = "";
    public String title = "";
    public String startDate = "";
    public String endDate = "";
    /**
     * Both purchase limits start at "1" rather than empty, so an unset limit reads as one.
     */
    public String limitTotalNum = "1";
    public String limitDayNum = "1";
    public String remark = "";
    public String shareUrl = "";
    public String mpShareUrl = "";

    public String previewUrl = "";
    public String awardStatus = "0"; //1:奖励已领取、0:奖励未领取，是否已领取奖励,不领取就会继续赠送优惠卷
    public String applyStatus = ""; //报名状态：1:核销；0:不核销 0:为待定

    public String applyPoint = "";
    /**
     * Starts at "0" so a count can be shown before any data arrives.
     */
    public String applyNum = "0";
    public String shareTotlNum = "";
    public String sharePeoleNum = "";

    public String totalIntimate = "";

    public String presaleDecPrice = "";
    public String presaleDeposit = "";
    public String presaleMiddleDate = "";
    public String presaleTargetPrice = "";
    public String presaleTargetNum = "";
    public String presaleAssignType = "1"; //1：不指定人 2：指定人
    public String presaleSignReward = "";

    /**
     * card and awardCard are separate CardBean instances, so changing one does not affect the
     * other.
     */
    public CardBean card = new CardBean();
    public PreSaleRewardModel presaleRewardData = new PreSaleRewardModel();
    public CardBean awardCard = new CardBean();
    public ShareBean awardData = new ShareBean();

    /**
     * Both lists start empty, so lotteries without prizes and pre-sales without participants
     * iterate to nothing.
     */
    public ArrayList<PrizeBean> prizeData = new ArrayList<>();
    public ArrayList<PreSaleDataModel> peopleList = new ArrayList<>();
}
