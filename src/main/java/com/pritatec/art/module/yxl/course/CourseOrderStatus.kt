/*
 * Order switch; CourseListAdapter hides its booking badge on CLOSE's code.
 */
package com.pritatec.art.module.yxl.course

enum class CourseOrderStatus constructor(var typeName: String, var type: String) {
    OPEN("开启", "1"),
    CLOSE("关闭", "0");
}
