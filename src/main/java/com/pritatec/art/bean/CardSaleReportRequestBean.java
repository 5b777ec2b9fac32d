/*
 * Carries the filter values for a card sale report request. getDefault fills the start and end
 * dates from DateUtil's week start and end helpers in yyyy-MM-dd form, and leaves paymentId and
 * adviserId null.
 */
package com.pritatec.art.bean;

import com.pritatec.art.utils.DateUtil;

import java.io.Serializable;

public class CardSaleReportRequestBean implements Serializable {
    public String startDate;
    public String endDate;
    public String paymentId;
    public String cardType="";
    public String adviserId;
    public String changeType="";



    public static CardSaleReportRequestBean getDefault(){
        CardSaleReportRequestBean bean=new CardSaleReportRequestBean();
        bean.startDate= DateUtil.getWeekStartDate("yyyy-MM-dd");
        bean.endDate=DateUtil.getWeekEndDate("yyyy-MM-dd");
        return bean;
    }
}
