/*
 * Show/close subject switch, each value with a label and a string code.
 */
package com.pritatec.art.module.yxl.course

enum class CourseSubjectStatus constructor(var typeName: String, var type: String) {
    OPEN("显示", "1"),
    CLOSE("关闭", "0");
}
