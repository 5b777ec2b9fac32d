/*
 * Course-status filter choices, each pairing a shown label with its filter value.
 */
package com.pritatec.art.module.yxl.filter.iterm

/**
 * 课程状态筛选
 */
enum class CourseStautsEnums constructor(var typeName: String, var value: String) {


    /**
     * ALL carries an empty value, so picking it sets no status filter.
     */
    ALL("全部", ""),
    NO_START("未开始", "1"),
    IN_PROGRESS("进行中", "2");


    override fun toString(): String {
        return typeName
    }
}
