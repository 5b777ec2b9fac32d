package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * 收益账户
 */
public class EarnAccountBean implements Serializable {

    public String id;
    /**
     * Kept as a String, so the code arrives as text such as "1".
     */
    public String atType; //0银行卡1微信2支付宝
    public String atIdcard; //身份证号,银行卡使用
    public String atName; //真实姓名
    public String atBankName; //银行卡名称
    public String atNumber; //账号
    public String weixinNickname; //微信昵称
}
