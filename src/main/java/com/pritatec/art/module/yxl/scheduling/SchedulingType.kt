/*
 * Schedule types, each pairing a display name with the code string matched against scheduleType.
 */
package com.pritatec.art.module.yxl.scheduling

enum class SchedulingType(var typeName: String, var typeCode: String) {
    WEEK_LOOP("每周循环", "1"),
    TWO_WEEK_LOOP("隔周循环", "2"),
    FREE_SCHEDULE("自由排课", "3")
}
