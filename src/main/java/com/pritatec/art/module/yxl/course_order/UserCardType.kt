/*
 * Card opening types, each with a display name and a code; toString returns the name.
 */
package com.pritatec.art.module.yxl.course_order

/**
 * Description  <开卡类型>
 */
enum class UserCardType(var typeName: String, var typeCode: String) {
    NEW("新报", "1"),

    EXPAND("扩科 ", "2"),

    CONTINUE("续费", "3");

    override fun toString(): String {
        return typeName
    }
}
