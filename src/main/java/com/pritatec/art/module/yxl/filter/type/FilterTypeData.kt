/*
 * One filter row: its type, plus chosen value and display text, both empty until set.
 */
package com.pritatec.art.module.yxl.filter.type

class FilterTypeData constructor(var filterTypeEnums: FilterTypeEnums) {

    //筛选值
    var resultValue: String = ""

    //筛选显示值
    var resultName: String = ""
}
