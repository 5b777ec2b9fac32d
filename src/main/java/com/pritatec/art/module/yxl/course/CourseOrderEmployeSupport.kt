/*
 * Employee-booking switch whose code CourseListAdapter compares with orderEmployeSupport.
 */
package com.pritatec.art.module.yxl.course

enum class CourseOrderEmployeSupport constructor(var typeName: String, var type: String) {
    OPEN("开启", "1"),
    CLOSE("关闭", "0");
}
