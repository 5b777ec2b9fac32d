/*
 * Pairs each plan status with a display name and a string code.
 */
package com.pritatec.art.module.yxl.scheduling

enum class PlanStatus(var typeName:String,var typeCode:String) {

    CLEAN("取消 ","0"),
    NOT_START("待上课","1"),
    FINISHED("已开课","2"),
    ;
}
