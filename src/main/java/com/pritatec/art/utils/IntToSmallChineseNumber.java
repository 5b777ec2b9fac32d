/*
 * Spells an int in Chinese numerals. The absolute value is cut into four-digit sections for 亿, 万
 * and units, and sectionToCH spells each section. The sections are joined with a single 零 wherever
 * zeros fall between nonzero digits, and a minus sign becomes a 负 prefix.
 */
package com.pritatec.art.utils;

/**
 * Integers in lower-case Chinese numerals.
 */
public class IntToSmallChineseNumber {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTION_UNITS = {"", "万", "亿"};

    /**
     * For example 1 gives "一", 10 "十", 15 "十五", 105 "一百零五", 10010 "一万零一十".
     */
    public static String ToCH(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        // Widened to long so that negating Integer.MIN_VALUE does not overflow; the int range
        // never reaches 10^12, so three sections are enough.
        long value = number;
        String sign = "";
        if (value < 0) {
            sign = "负";
            value = -value;
        }
        StringBuilder result = new StringBuilder();
        boolean zeroPending = false;
        for (int i = SECTION_UNITS.length - 1; i >= 0; i--) {
            long divisor = (long) Math.pow(10000, i);
            int section = (int) (value / divisor % 10000);
            if (section == 0) {
                // A gap is marked only once something has been written, so leading zero sections
                // add nothing. For 100000001 the first section gives 一亿, the zero 万 section sets
                // the flag, and the last 一 gets a 零 before it, making 一亿零一.
                zeroPending = result.length() > 0;
                continue;
            }
            // A gap of zeros before this section is read as one 零.
            if (result.length() > 0 && (zeroPending || section < 1000)) {
                result.append(DIGITS[0]);
            }
            result.append(sectionToCH(section)).append(SECTION_UNITS[i]);
            zeroPending = false;
        }
        String text = result.toString();
        // 10 to 19 are read without the leading 一.
        if (text.startsWith("一十")) {
            text = text.substring(1);
        }
        return sign + text;
    }

    /**
     * 1 to 9999, e.g. 1005 gives "一千零五".
     */
    private static String sectionToCH(int section) {
        StringBuilder builder = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            int digit = section / (int) Math.pow(10, i) % 10;
            if (digit == 0) {
                zero = builder.length() > 0;
            } else {
                if (zero) {
                    builder.append(DIGITS[0]);
                    zero = false;
                }
                builder.append(DIGITS[digit]).append(UNITS[i]);
            }
        }
        return builder.toString();
    }
}
