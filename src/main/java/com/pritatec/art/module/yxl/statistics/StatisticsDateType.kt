/*
 * Time ranges offered by the statistics filters, each with its display label.
 */
package com.pritatec.art.module.yxl.statistics

/**
 * 统计->时间类型枚举
 */
enum class StatisticsDateType(var typeName: String) {
    DAY_7("近7天"),
    DAY_30("近30天"),
    custom("自定义"),
}
