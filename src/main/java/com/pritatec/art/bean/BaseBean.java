package com.pritatec.art.bean;

/**
 * 服务器连接基础bean类
 */
public class BaseBean {
}
