// Stand-in for WheelView (com.contrarywind), not served here:
// a wheel of its adapter's items, built on the platform NumberPicker.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {
    private WheelAdapter mAdapter;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        int count = adapter.getItemsCount();
        String[] values = new String[Math.max(count, 1)];
        values[0] = "";
        for (int i = 0; i < count; i++) {
            values[i] = String.valueOf(adapter.getItem(i));
        }
        int current = Math.min(getValue(), values.length - 1);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setWrapSelectorWheel(false);
        setValue(current);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int currentItem) {
        setValue(currentItem);
    }

    /**
     * This listener fires on every value change while the wheel turns, whereas the library's
     * WheelView reports only once scrolling stops.
     */
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(newVal));
    }
}
