/*
 * Serializable filter set for a card list query; cardId, cardType, status and isZero default to
 * empty while keyword and the four date bounds start null.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class CardListRequestBean implements Serializable {
    public String cardId="";
    public String cardType="";
    public String keyword;
    public String status="";
    public String sendStartDate;
    public String sendEndDate;
    public String validStartDate;
    public String validEndDate;
    public String isZero="";
}
