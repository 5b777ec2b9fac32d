/*
 * Models a card issuance report as three levels: overall totals, then one entry per card type with
 * its own count and money, then the per-card rows under each type, with all numbers kept as
 * strings.
 */
package com.pritatec.art.bean;

import java.util.List;

public class CardSendReportBean {

    public String totalNum;
    public String totalMoney;
    public List<ItemCardSendReportBean> cardList;

    public static class ItemCardSendReportBean {

        public String cardType;
        public String cardTypeStr;
        public String cardNum;
        public String cardMoney;
        public List<ItemBean> itemList;
    }

    public static class ItemBean {

        public String cardName;
        public String cardNum;
        public String cardMoney;
        public String total;
    }
}
