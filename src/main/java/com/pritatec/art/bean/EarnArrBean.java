package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EarnArrBean implements Serializable {

    /**
     * childs has no initializer, so it stays null when the key is absent; check it before
     * iterating.
     */
    public ArrayList<EarnBean> childs;

    public static class EarnBean implements Serializable {
        public String money;//0String 变动金额
        public String placeName;//0String 场所名称
        public String createTime;//2022-04-28 15:13 变动时间
        public String trueName;//受益方名称
        public String statusStr;//已锁 状态
        public String status;//0String 状态(0 已锁，1冻结 2可用 3不可用)
        public String fromStr;//1 变动来源
        public String creType;// 0String 变动类型
        public String surMoney;// 0String 变动后余额
    }
}
