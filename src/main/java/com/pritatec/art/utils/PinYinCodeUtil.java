/*
 * Turns the first characters of a name into pinyin initials one character at a time, and sorts
 * such codes for an index. getConvertCode maps each character through getInitial, and sort orders
 * the results so that codes without a letter come last.
 */
package com.pritatec.art.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Collections;
import java.util.List;

/**
 * Pinyin initials of names, for the A-Z index of member and contact lists. The pinyin comes from
 * pinyin4j.
 */
public class PinYinCodeUtil {
    /**
     * Code of a character that is neither a Latin letter nor a Chinese character.
     */
    public static final String OTHER_CODE = "#";

    /**
     * Initials of the first count characters of text, e.g. ("张三", 1) gives "z" and ("张三", 2)
     * gives "zs". Latin letters stand for themselves; any other character gives "#".
     */
    public static String getConvertCode(String text, int count) {
        if (StringUtil.isEmpty(text)) {
            return OTHER_CODE;
        }
        StringBuilder code = new StringBuilder();
        // Stops at the end of the text, so a count past its length is harmless; a count of 0 gives
        // an empty code.
        for (int i = 0; i < text.length() && i < count; i++) {
            code.append(getInitial(text.charAt(i)));
        }
        return code.toString();
    }

    private static String getInitial(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            // Case is kept, so "Tom" gives "T"; sort compares case-sensitively and puts upper case
            // before lower case.
            return String.valueOf(c);
        }
        // Readings look like "zhang1"; a polyphonic character is indexed by its first reading.
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyins == null || pinyins.length == 0 || pinyins[0].isEmpty()) {
            return OTHER_CODE;
        }
        return pinyins[0].substring(0, 1);
    }

    /**
     * Sorts the codes alphabetically, with "#" after every letter.
     */
    public static void sort(List<String> codes) {
        Collections.sort(codes, (a, b) -> {
            // This check is needed because '#' sorts before every letter in plain String order.
            boolean aOther = a.startsWith(OTHER_CODE);
            boolean bOther = b.startsWith(OTHER_CODE);
            if (aOther != bOther) {
                return aOther ? 1 : -1;
            }
            return a.compareTo(b);
        });
    }
}
