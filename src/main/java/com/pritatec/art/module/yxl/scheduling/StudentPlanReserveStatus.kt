/*
 * Pairs each student reservation status with a display name and a string code; getStatus maps a
 * code back and throws NoSuchElementException when no code matches.
 */
package com.pritatec.art.module.yxl.scheduling

enum class StudentPlanReserveStatus(var typeName: String, var typeCode: String) {
    CLEAN("取消 ", "0"),
    BESPEAK("已约 ", "1"),
    COMPLETE("到课 ", "2"),
    ASK_FOR_LEAVE("请假 ", "3"),
    CUT_CLASS("缺勤 ", "4");

    companion object {
        fun getStatus(typeCode: String): StudentPlanReserveStatus {
            return StudentPlanReserveStatus.values().first {
                it.typeCode == typeCode
            }
        }
    }
}
