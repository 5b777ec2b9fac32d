// Stand-in for haibin CalendarView (com.haibin.calendarview), not served here:
// holds a CalendarView and switches it between month view (expanded) and week view (shrunk).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * No drag or scroll gesture switches the view in this stub, unlike the library's layout; only
 * expand and shrink do, and they return false when no CalendarView is inside.
 */
public class CalendarLayout extends LinearLayout {
    private boolean mExpand = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return mExpand;
    }

    /** The duration is kept for the callers; the switch is immediate here. */
    public boolean expand(int duration) {
        return setExpand(true);
    }

    public boolean shrink(int duration) {
        return setExpand(false);
    }

    private boolean setExpand(boolean expand) {
        CalendarView calendarView = findCalendarView(this);
        if (calendarView == null) {
            return false;
        }
        mExpand = expand;
        calendarView.setWeekMode(!expand);
        return true;
    }

    private static CalendarView findCalendarView(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarView found = findCalendarView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
