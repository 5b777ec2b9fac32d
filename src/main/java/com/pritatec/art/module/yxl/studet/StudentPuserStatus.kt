/*
 * Student info statuses with codes "1" to "6", each pairing a display name with its string code;
 * toString returns the name.
 */
package com.pritatec.art.module.yxl.studet

//用户信息状态：1.未报名 2.未选班 3.在读 4.停课 5.结课 6.完成
enum class StudentPuserStatus(var typeName: String, var typeCode: String) {
    REGISTRATION_NOT_COMPLETED("未报名", "1"), NOT_SELECTED_CLASS("未选班", "2"), IN_SCHOOL("在读", "3"), STOP_COURSE("停课", "4"), COMPLETED_COURSE("结课", "5"), COMPLETED("完成", "6");

    override fun toString(): String {
        return typeName
    }
}
