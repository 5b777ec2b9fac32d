package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * 场馆配置
 */
public class PlaceCofigBean implements Serializable {

    /** configType 1是座位卡配置 2是日历未安排上课格子颜色与暂停排班标识 3是小程序名称 4是我要排课入口开启删除按钮 5是打卡自动预约明天课程 6是私教让卡设置 7是买单重复添加时提醒设置 8是体能测试配置 9是年度总结分享二维码配置 10是动作库参数配置 11是单次课简约模式课程颜色配置 12是场馆走马灯配置 13是场馆动态背景图（冰雪节日统一展示） 14是月提成极值配置 15是月提成中等级设置 16是访客预订时间限制（提前7天/提前60天） 17是第一次打卡横幅展示配置 */
    public String configType = "";
    /**
     * All fields start as empty strings, so an unset configuration reads as "" rather than null.
     */
    public String configKey = "";
    public String configValue = "";//是否已禁用 0启用 1禁用
    public String status = "";//0等待确认 1场地方确认 2创建场馆/指定场馆
    public String label = "";

}
