/*
 * Enrollment state with display name and code; toString returns the constant name.
 */
package com.pritatec.art.module.yxl.studet

// 正常 或 已退班
enum class StudentStatus(var typeName: String, var typeCode: String) {
    NORMAL("正常", "1"), WITHDRAWAL("已退班", "0");
}
