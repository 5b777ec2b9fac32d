// Stand-in for timeselector's PickerView (org.feezu.liuli.timeselector), not served here:
// a wheel of strings, built on the platform NumberPicker, that reports the string turned to.
package org.feezu.liuli.timeselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class PickerView extends NumberPicker {
    private List<String> mData;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(true);
    }

    public void setData(List<String> data) {
        mData = data;
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(data.size() - 1, 0));
        setDisplayedValues(data.isEmpty() ? new String[]{""} : data.toArray(new String[0]));
    }

    public void setSelected(int selected) {
        setValue(selected);
    }

    public void setIsLoop(boolean isLoop) {
        setWrapSelectorWheel(isLoop);
    }

    public void setOnSelectListener(final onSelectListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (newVal < mData.size()) {
                listener.onSelect(mData.get(newVal));
            }
        });
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
