/*
 * Maps card status codes "0" to "6" to a display name and a drawable, and lookup by code falls
 * back to STATUS_0.
 */
package com.pritatec.art.module.yxl.course_order

import com.pritatec.art.R

/**
 * Description  <课程卡状态>
 */
enum class UserCardStatus(var statusName: String, var statusCode: String, var statusIcon: Int) {
    STATUS_0("待启用", "0", R.drawable.ic_course_status_0),

    STATUS_1("在读", "1", R.drawable.ic_course_status_1),

    STATUS_2("已结课", "2", R.drawable.ic_course_status_2),

    STATUS_3("已到期", "3", R.drawable.ic_course_status_3),

    STATUS_4("已学完", "4", R.drawable.ic_course_status_4),

    STATUS_5("已退课", "5", R.drawable.ic_course_status_5),

    STATUS_6("已停课", "6", R.drawable.ic_course_status_6),

    ;

    companion object {
        /**
         * Scans values() in order, so an unknown or empty code such as "9" returns STATUS_0.
         */
        fun getUserCardStatus(statusCode: String): UserCardStatus {
            values().forEach {
                if (it.statusCode == statusCode) {
                    return it
                }
            }
            return STATUS_0
        }
    }
}
