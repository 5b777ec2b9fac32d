/*
 * Billing methods with stored codes; toString returns the display label.
 */
package com.pritatec.art.module.yxl.course

enum class CourseCostType(var typeName: String, var type: String) {

    COUNT("按课时", "1"),
    TIME("按期限", "2");

    override fun toString(): String {
        return typeName
    }
}
