/*
 * Lists two course kinds, each pairing a display name with a string code; toString shows the name.
 */
package com.pritatec.art.module.yxl.course

enum class CourseType(var typeName: String, var type: String) {
    ONE_TO_MULTI("一对多", "1"),
    ONE_TO_ONE("一对一", "2");

    override fun toString(): String {
        return typeName
    }
}
