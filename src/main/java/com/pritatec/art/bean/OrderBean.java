package com.pritatec.art.bean;

import com.pritatec.art.base.ProductSkuBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Order record. status, orderType and payStr are numeric codes kept as Strings, with their
 * meanings listed on each field.
 */
public class OrderBean extends BaseBean implements Serializable {
    public String id;
    /** 订单号 */
    public String orderSn;
    /** 购课类型 1单次课购买 2充值套餐 3赠送课程 4私课定价 */
    public String orderType;
    public String createDate;
    /** 0待支付 1 已支付 2已取消  3已退款 4支付中 101待支付定金 102定金已支付 -101定金已取消  -102定金已支付 */
    public String status;
    /** 已支付 */
    public String orderStatus;
    /** 订单状态 */
    public String orderStatusText;
    /**
     * depositOrderId and lastPay start as empty strings, so an order without a deposit reads ""
     * here rather than null.
     */
    public String depositOrderId = "";
    /** 定金支付标记，为1时表示定金需要支付 */
    public String lastPay = "";
    /** 支付订单状态文本 */
    public String statusStr;
    /** 支付方式 1微信支付 2支付宝支付 */
    public String payStr;
    /** 商品详情列表 */
    public ArrayList<GoodBean> detailList = new ArrayList<>();
    /**
     * card and employe are created eagerly, so their nested fields can be read even when the data
     * carries no card or staff.
     */
    public CardNameBean card = new CardNameBean();

    /**
     * 用户ID
     */
    public String puserId;

    /**
     * 备注
     */
    public String remark;

    /**
     * 支付净额数
     */
    public String paidMoney;
    /**
     * 支付积分数
     */
    public String paidPoints;

    /**
     * 员工信息
     */
    public StaffBean employe = new StaffBean();

    /**
     * 用户姓名
     */
    public String trueName;
    public String userMobile;
    public String avatarUrl;

    /**
     * Unlike detailList, attrList has no initializer and stays null until assigned.
     */
    public ArrayList<ProductSkuBean> attrList;

    /** =====预售联合创建 =========== 定金订单 =============  */
    public String bargainId;
    public String presaleDeposit;//定金金额
    public String presaleTotalPrice;//预售总金额
    /** 预售到期时间 */
    public String presaleLastDate;
    /** 预售尾款金额 */
    public String presaleLastPrice;

    /** =====其他联合创建 =========== 优惠合并 =============  */
    public String bargainSn;
    public String bargainPrice;
}
