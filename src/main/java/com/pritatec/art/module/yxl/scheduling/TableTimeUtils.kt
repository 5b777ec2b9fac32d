/*
 * Converts between "HH:mm" strings and whole hours for the timetable, returning -1 or null for bad
 * input.
 */
package com.pritatec.art.module.yxl.scheduling

object TableTimeUtils {

    /**
     * 取整小时, 形如07:23 取7，12:08取12
     */
    fun floorTimeHour(timeString: String): Int {
        val parts = timeString.split(":")
        return if (parts.size != 2 || parts[0].length != 2 || parts[1].length != 2) {
            -1
        } else {
            val hourPart = parts[0].toIntOrNull()
            val minutePart = parts[1].toIntOrNull()
            if (hourPart != null && minutePart != null) {
                // Minutes are parsed only to check the input; a negative hour such as "-3" becomes
                // 0, and hours above 23 pass through unchanged.
                if (hourPart > 0) hourPart else 0
            } else -1
        }
    }

    /**
     * 转为整点数（进位取整），约束范围是0到24
     */
    fun convertTimeToInteger(timeString: String): Int {
        if (!timeString.matches(regex = Regex("""\d{2}:\d{2}"""))) {
            return -1
        }
        val parts = timeString.split(":")
        val hour = parts[0].toInt()
        // Any minutes round the hour up: "07:23" gives 8, "07:00" gives 7, and both "23:30" and
        // "30:00" are capped at 24.
        return if (parts[1].toInt() > 0) {
            24.coerceAtMost(hour + 1)
        } else {
            24.coerceAtMost(hour)
        }
    }

    fun formatHourToTimeString(hour: Int): String? {
        return if (hour < 0 || hour >= 25) null else String.format("%02d", hour) + ":00"
    }

}
