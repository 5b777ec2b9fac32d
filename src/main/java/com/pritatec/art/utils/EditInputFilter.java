/*
 * The filter sees each edit before it is applied. It rebuilds the whole text the edit would
 * produce, checks that text as a number against max, and accepts the edit by returning null.
 */
package com.pritatec.art.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import java.text.DecimalFormat;

/**
 * Lets only a number no greater than max be typed, e.g. the member's points; an edit past max is
 * refused with a message.
 */
public class EditInputFilter implements InputFilter {
    private final Double max;
    private final Context context;

    public EditInputFilter(Double max, Context context) {
        this.max = max;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // With dest "10" and "5" typed at the end, result is "105"; against a max of 100, the edit
        // is refused.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Clearing the field is always allowed.
        if (result.isEmpty()) {
            return null;
        }
        // Refusing an edit means keeping the part of dest it would replace.
        CharSequence refused = dest.subSequence(dstart, dend);
        double value;
        try {
            // Only digits with at most one dot pass, so a sign, a space or a second dot is
            // refused; a lone "." passes here but fails parseDouble.
            if (!result.matches("\\d*(\\.\\d*)?")) {
                return refused;
            }
            value = Double.parseDouble(result);
        } catch (NumberFormatException e) {
            return refused;
        }
        if (value > max) {
            // The 0.## pattern drops trailing zeros: 100.0 shows as 100, and 99.5 as 99.5.
            ToastUtils.showMessage(context, "最多可输入" + new DecimalFormat("0.##").format(max));
            return refused;
        }
        return null;
    }
}
