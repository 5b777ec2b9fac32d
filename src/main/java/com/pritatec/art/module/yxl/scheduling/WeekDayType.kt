/*
 * Lists the weekdays with Chinese display names, codes "1" for Monday to "7" for Sunday, and their
 * java.time DayOfWeek; getWeekDayType looks a day up by code and throws NoSuchElementException for
 * an unknown code.
 */
package com.pritatec.art.module.yxl.scheduling

import java.time.DayOfWeek

enum class WeekDayType(var typeName: String, var typeCode: String, var dayOfWeek: DayOfWeek) {
    MONDAY("星期一", "1", DayOfWeek.MONDAY),
    TUESDAY("星期二", "2", DayOfWeek.TUESDAY),
    WEDNESDAY("星期三", "3", DayOfWeek.WEDNESDAY),
    THURSDAY("星期四", "4", DayOfWeek.THURSDAY),
    FRIDAY("星期五", "5", DayOfWeek.FRIDAY),
    SATURDAY("星期六", "6", DayOfWeek.SATURDAY),
    SUNDAY("星期日", "7", DayOfWeek.SUNDAY);

    companion object {
        fun getWeekDayType(typeCode: String): WeekDayType {
            return values().first {
                it.typeCode == typeCode
            }
        }
    }
}
