/*
 * Input filter that builds the text an edit would produce and rejects the edit when more than two
 * digits follow the first point.
 */
package com.pritatec.art.customview;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps money and count inputs to at most two decimal places: an edit that would leave more
 * digits after the point is dropped. Deletions always pass.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (start == end) {
            return null;
        }
        // Splices the new text into the current text. Typing "5" after "12.34" gives "12.345",
        // with three decimals, so "" is returned and the text stays "12.34"; returning null keeps
        // the edit as typed.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        if (dot >= 0 && result.length() - dot - 1 > DECIMAL_DIGITS) {
            return "";
        }
        return null;
    }
}
