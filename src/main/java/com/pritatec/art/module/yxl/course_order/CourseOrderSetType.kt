/*
 * Lists the actions that the card settings popup can offer. Each action carries a display label, a
 * string code from "1" to "9", and an icon drawable. The order shown on screen is set by the order
 * in which the popup adds the actions, not by this declaration.
 */
package com.pritatec.art.module.yxl.course_order

import com.pritatec.art.R

enum class CourseOrderSetType(
    var typeName: String,
    var typeCode: String,
    var icon: Int
) {
    FINSH_COURSE("结课", "1", R.drawable.ic_finish_course),
    DROP_COURSE("退课 ", "2", R.drawable.ic_dorp_course),
    STOP_COURSE("停课", "3", R.drawable.ic_stop_course),
    FIRST_DEDUCT_COURSE("优先扣课", "4", R.drawable.ic_first_deduct_course),
    EDIT_TIME("编辑有效期", "5", R.drawable.ic_edit_time),
    RESTORE_COURSE("复课", "6", R.drawable.ic_restore_course),
    COURSE_COUNT_MANAGER("课时管理", "7", R.drawable.ic_manager_course),
    DETELE_COURSE("删除", "8", R.drawable.ic_delete_course),
    PRIVATE_COURSE_FEE_DEDUCTION("私教扣课设置", "9", R.drawable.ic_private_course_fee_deduction)
}
