/*
 * Course kinds with a label and a string code; the codes don't follow declaration order.
 */
package com.pritatec.art.module.yxl.course

enum class CourseTypeEnums constructor(var typeName: String, val typeCode: String) {
    CLASS_COURSE("班课", "1"),
    PUBLIC_COURSE("团课", "3"),
    PERSONAL_COURSE("一对一", "2");

    override fun toString(): String {
        return typeName
    }

    companion object {
        /**
         * Scans every value and returns null for an unknown code such as "4".
         */
        fun getTypeForCode(code: String): CourseTypeEnums? {
            for (item in CourseTypeEnums.values()) {
                if (item.typeCode == code) {
                    return item
                }
            }
            return null
        }
    }
}
