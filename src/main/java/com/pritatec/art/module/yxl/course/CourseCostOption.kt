/*
 * Billing period choices, each pairing a display label with a stored code.
 */
package com.pritatec.art.module.yxl.course

enum class CourseCostOption(var typeName: String, var type: String) {
    YEAR("年", "year"),
    MONTH("月", "month"),
    DAY("日", "day")
}
