/*
 * Holds a sales report made of three totals. The guest and user totals each hold a count with
 * per-channel rows, and the card total holds a money amount with per-change-type rows.
 * TotalGuestBean and TotalUserBean share UserReportBean rows, so a change to that class affects
 * both. None of these classes is Serializable, unlike most beans in this package.
 */
package com.pritatec.art.bean;

import java.util.List;

public class SaleReportBean {
    public TotalGuestBean totalGuest;
    public TotalUserBean totalUser;
    public TotalCardBean totalCard;

    public static class TotalGuestBean {
        /**
         * userNum : 1
         * userList : [{"channelId":"7","total":"1","channelName":"电话预约","userNum":"1"},{"channelId":"4","total":"1","channelName":"品牌合作","userNum":"0"}]
         */

        public String userNum;
        public List<UserReportBean> userList;
    }

    public static class TotalUserBean {
        public String userNum;
        public List<UserReportBean> userList;
    }

    public static class UserReportBean {
        public String channelId;
        public String total;
        public String channelName;
        public String userNum;
    }

    public static class TotalCardBean {
        public String totalMoney;
        public List<CardReportBean> cardList;
    }

    public static class CardReportBean {

        public String changeType;
        public String total;
        public String cardMoney;
    }
}
