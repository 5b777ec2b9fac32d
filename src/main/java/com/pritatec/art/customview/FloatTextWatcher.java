/*
 * Caps a number typed into an editable text to a set count of digits before and after the decimal
 * point, working only in afterTextChanged. The other two callbacks are empty hooks for subclasses.
 * Each call removes one excess part and returns.
 */
package com.pritatec.art.customview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher that trims the text to at most {@code integerLength} characters before the decimal
 * point and {@code decimalLength} after it; with a decimal length of 0 the point itself is cut
 * off. Subclasses override the callbacks they need and call super first. For example (10, 2)
 * turns "12.345" into "12.34".
 */
public class FloatTextWatcher implements TextWatcher {

    private final int integerLength;
    private final int decimalLength;

    public FloatTextWatcher(int integerLength, int decimalLength) {
        this.integerLength = integerLength;
        this.decimalLength = decimalLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // Without a point the whole text is the integer part; "12345" gives intEnd 5.
        int intEnd = dot < 0 ? text.length() : dot;
        if (dot >= 0) {
            if (decimalLength == 0) {
                s.delete(dot, text.length());
                return;
            }
            if (text.length() - dot - 1 > decimalLength) {
                // For (3, 2), "12345.678" loses its last digit here and becomes "12345.67". On an
                // EditText the delete runs the watchers again, and that pass cuts the integer part
                // to "123.67".
                s.delete(dot + 1 + decimalLength, text.length());
                return;
            }
        }
        // Reached only when the decimal part already fits or there is no point; with (3, 2),
        // "12345" becomes "123".
        if (intEnd > integerLength) {
            s.delete(integerLength, intEnd);
        }
    }
}
