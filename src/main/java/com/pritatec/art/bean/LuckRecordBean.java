package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * 转盘记录
 * prizeId : E5E0D49996C94B3FA813E7FDC4067230
 * avatarUrl :
 * createDate : 2023-11-09 16:36:00
 * prizeName : 三元
 * prizeType : 1
 * lotteryId : DAA1D3C5528E4FE8A6767AEA6604AC60
 * status : 0
 */
public class LuckRecordBean implements Serializable {
    /**
     * Fields start as "", so missing keys read as empty; status and prizeType are codes kept as
     * text.
     */
    public String
            status = "",//0 中奖 1领取
            prizeName = "",
            prizeId = "", prizeType = "",//2抽奖分上级奖项还有不中奖的记录   3 不中奖
            lotteryId = "",//抽奖记录id
            userMobile = "", trueName = "", avatarUrl = "", createDate = "";
}
