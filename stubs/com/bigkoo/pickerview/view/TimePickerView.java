// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served here:
// wheels for year, month, day, hour, minute and second (ids in its layout) at the foot of a view.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final ViewGroup decorView;
    private final FrameLayout overlay;
    private final View root;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar startDate;
    private final Calendar endDate;
    private final int startYear;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, ViewGroup decorView,
                          int layoutRes, CustomListener customListener, Calendar startDate, Calendar endDate) {
        this.listener = listener;
        this.decorView = decorView != null ? decorView : (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        this.startDate = startDate;
        this.endDate = endDate;
        startYear = startDate != null ? startDate.get(Calendar.YEAR) : 1900;
        int endYear = endDate != null ? endDate.get(Calendar.YEAR) : Math.max(startYear, 2100);
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setOnClickListener(v -> dismiss());
        root = LayoutInflater.from(context).inflate(layoutRes, overlay, false);
        root.setClickable(true);
        overlay.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        int[] firsts = {startYear, 1, 1, 0, 0, 0};
        // Each wheel spans its full range here, with 31 days in every month, and returnData clamps
        // afterwards; the library narrows the month and day wheels to the chosen month and the
        // range ends.
        int[] lasts = {endYear, 12, 31, 23, 59, 59};
        Calendar initial = clamp(Calendar.getInstance());
        for (int i = 0; i < 6; i++) {
            int id = context.getResources().getIdentifier(WHEEL_IDS[i], "id", context.getPackageName());
            wheels[i] = id == 0 ? null : (WheelView) root.findViewById(id);
            if (wheels[i] == null) {
                continue;
            }
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            List<String> labels = new ArrayList<>();
            for (int value = firsts[i]; value <= lasts[i]; value++) {
                labels.add(i == 0 ? String.valueOf(value) : String.format("%02d", value));
            }
            wheels[i].setAdapter(new ArrayWheelAdapter<>(labels));
            wheels[i].setCurrentItem(initial.get(FIELDS[i]) - offset(i));
        }
        if (customListener != null) {
            customListener.customLayout(root);
        }
    }

    /** The field value at a wheel's first item (months count from 0 in Calendar). */
    private int offset(int wheel) {
        return wheel == 0 ? startYear : wheel == 2 ? 1 : 0;
    }

    private Calendar clamp(Calendar date) {
        if (startDate != null && date.before(startDate)) {
            return (Calendar) startDate.clone();
        }
        if (endDate != null && date.after(endDate)) {
            return (Calendar) endDate.clone();
        }
        return date;
    }

    public void show() {
        if (overlay.getParent() == null) {
            decorView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        // Removed at once here; the library plays an exit animation before removing the picker.
        decorView.removeView(overlay);
    }

    /** Hands the date on the wheels, kept within the range, to the listener. */
    public void returnData() {
        Calendar date = Calendar.getInstance();
        date.clear();
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null || wheels[i].getVisibility() != View.VISIBLE) {
                continue;
            }
            int value = wheels[i].getCurrentItem() + offset(i);
            if (i == 2) {
                // 31 in a shorter month is its last day
                date.set(Calendar.DAY_OF_MONTH, 1);
                value = Math.min(value, date.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            date.set(FIELDS[i], value);
        }
        listener.onTimeSelect(clamp(date).getTime(), root);
    }
}
