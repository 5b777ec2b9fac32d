/*
 * Holds one order: its status and payment fields as strings, the buyer as a StudentBean, a payment
 * record, the chosen attributes and a list of purchased line items. AttrListBean is shared by the
 * order-level attrList and by each line item's own attrList, so a change to that class affects
 * both. No field has an initializer, so any list or nested object is null when the source omits
 * it.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBeanV2 implements Serializable {
    public String status;
    public String statusStr;
    public String paidPoints;
    public String paidMoney;
    public String remark;
    public String placeId;
    public String puserId;
    public String createTime;
    public String delflag;
    public String id;
    public String orderId;
    public String createDate;
    public List<AttrListBean> attrList;
    public String isPay;
    public String brandId;
    public String isPayStr;
    public String payTime;
    public String buyNum;
    public String payDate;
    public String payOnline;
    public String payOnlineStr;
    public String refundMoney;
    public String paymentId;
    public PayRecordDTO payRecord;
    public String presaleOrderId;
    public String presaleOrderType;
    public String orderSn;
    public String orderTypeStr;
    public String collectType;
    public String orderType;
    public String userId;
    public String orderCategoryStr;
    public String orderCategory;
    public String shareType;
    public String shareValId;
    public StudentBean puserShort;
    public List<DetailListBean> detailList;
    public String checkTime;
    public String checkUserId;

    /**
     * Payment summary for the order, with the needed and paid amounts kept as strings.
     */
    public static class PayRecordDTO implements Serializable {
        public String needMoney;
        public String payMoney;
        public String tradeTypeStr;//收款方式
        public String createDate;//收款日期
        public String payOnlineStr;//支付方式
    }


    public static class AttrListBean implements Serializable {
        public String id;
        public String parentAttrName;
        public String childAttrName;
    }

    public static class DetailListBean implements Serializable {
        public String price;
        public String buyNum;
        public ProductDetailBean productDetail;
        public List<AttrListBean> attrList;

        /**
         * Product snapshot inside a line item. It carries its own price field, separate from the
         * price field of the enclosing line item.
         */
        public static class ProductDetailBean implements Serializable {
            public String imageUrl;
            public String productName;
            public String price;
        }
    }
}
