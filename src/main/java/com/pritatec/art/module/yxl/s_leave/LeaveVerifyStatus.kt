/*
 * Maps leave-approval states to a display name and a string code; fromCode scans all values
 * linearly and returns null for an unknown code, while toString yields the display name.
 */
package com.pritatec.art.module.yxl.s_leave

enum class LeaveVerifyStatus(val typeName: String, val typeCode: String) {
    WAIT("待审批", "0"),
    PASS("通过", "1"),
    REFUSE("拒绝", "2");

    companion object {
        fun fromCode(code: String): LeaveVerifyStatus? {
            for (status in values()) {
                if (status.typeCode == code) {
                    return status
                }
            }
            return null
        }
    }

    override fun toString(): String {
        return typeName
    }
}
