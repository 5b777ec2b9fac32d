/*
 * Adapts WheelPicker to CommonBean items: a CommonBean row shows its text field, and any other
 * item falls back to the base text. Its listener interface hands callers this subclass, not the
 * base picker type.
 */
package com.pritatec.art.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import com.pritatec.art.bean.CommonBean;

/**
 * Wheel picker of CommonBean items, each shown by its text; other items are shown with toString.
 */
public class WheeCommonPicker extends WheelPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(WheeCommonPicker picker, Object data, int position);
    }

    public WheeCommonPicker(Context context) {
        super(context);
    }

    public WheeCommonPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        // A null listener clears the base listener instead of wrapping null, so the wrapper never
        // calls through a null reference.
        setOnItemSelectedListener(listener == null ? null : new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                listener.onItemSelected(WheeCommonPicker.this, data, position);
            }
        });
    }

    @Override
    protected String getItemText(Object item) {
        return item instanceof CommonBean ? ((CommonBean) item).text : super.getItemText(item);
    }
}
