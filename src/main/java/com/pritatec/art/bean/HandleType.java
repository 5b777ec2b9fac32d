package com.pritatec.art.bean;

//请假
public enum HandleType {
    /**
     * Modes a screen opens in: view only, create, or edit.
     */
    SHOW,//查看
    ADD,//新增
    EDIT//编辑
}
