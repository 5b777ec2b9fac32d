package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 课程订单
 */
public class CreateCourseOrderBean implements Serializable {

    public String orderId;// 订单ID
    /**
     * Primitive boolean: a missing key leaves it false, which reads as a free course.
     */
    public boolean payResult;// 0Boolean 支付结果，false 免费课程(无需跳转支付页面), true 付费课程(需要跳转支付页面)
    public String payUrl;// 0String 支付URL，需要跳转支付页面，根据返回url生成二维码，由用户扫码支付

    /**
     * 转JavaBean
     */
    public static CreateCourseOrderBean objectFromData(String str) {
        return JSON.parseObject(str, CreateCourseOrderBean.class);
    }
}
