/*
 * On/off course status whose toString returns typeName, the display label.
 */
package com.pritatec.art.module.yxl.course

enum class CourseStatus constructor(var typeName: String, var type: String) {
    OPEN("开启", "1"),
    CLOSE("关闭", "0");

    override fun toString(): String {
        return typeName
    }
}
