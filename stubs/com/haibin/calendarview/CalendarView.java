// Stand-in for haibin CalendarView (com.haibin.calendarview), not served here:
// a month (or, shrunk, a week) grid of days; a tap selects one day, or toggles days in multi-select.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * XML attributes are not read here, so weeks always start on Sunday and multi-select depends only
 * on whether a multi-select listener is set, unlike the library, which takes these from its
 * settings; months change only through the scroll methods, not by swiping.
 */
public class CalendarView extends FrameLayout {
    private static final String WEEK_DAYS = "日一二三四五六";
    private static final int SELECTED_COLOR = 0xFF24B4B4;

    private final LinearLayout mGrid;
    /** A day inside the month or week on show. */
    private java.util.Calendar mCursor = java.util.Calendar.getInstance();
    private boolean mWeekMode;
    private Calendar mSelected;
    private final List<Calendar> mMultiSelected = new ArrayList<>();
    private OnCalendarSelectListener mSelectListener;
    private OnCalendarMultiSelectListener mMultiSelectListener;
    private OnViewChangeListener mViewChangeListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGrid = new LinearLayout(context);
        mGrid.setOrientation(LinearLayout.VERTICAL);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        render();
    }

    private void render() {
        mGrid.removeAllViews();
        LinearLayout header = new LinearLayout(getContext());
        for (int i = 0; i < 7; i++) {
            header.addView(cell(String.valueOf(WEEK_DAYS.charAt(i)), Color.GRAY));
        }
        mGrid.addView(header);
        java.util.Calendar day = (java.util.Calendar) mCursor.clone();
        if (!mWeekMode) {
            day.set(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        day.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - day.get(java.util.Calendar.DAY_OF_WEEK));
        int shownMonth = mCursor.get(java.util.Calendar.MONTH);
        Calendar today = new Calendar(java.util.Calendar.getInstance());
        do {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                final Calendar calendar = new Calendar(day);
                boolean selected = mMultiSelectListener != null ? mMultiSelected.contains(calendar) : calendar.equals(mSelected);
                boolean inMonth = mWeekMode || day.get(java.util.Calendar.MONTH) == shownMonth;
                TextView cell = cell(String.valueOf(calendar.day), selected ? Color.WHITE : inMonth ? Color.BLACK : Color.LTGRAY);
                if (selected) {
                    cell.setBackgroundColor(SELECTED_COLOR);
                }
                if (calendar.equals(today)) {
                    cell.setTypeface(Typeface.DEFAULT_BOLD);
                }
                cell.setOnClickListener(v -> onDayClick(calendar));
                row.addView(cell);
                day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
            mGrid.addView(row);
        } while (!mWeekMode && day.get(java.util.Calendar.MONTH) == shownMonth);
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1));
        return cell;
    }

    private void onDayClick(Calendar calendar) {
        moveTo(calendar.toJava());
        if (mMultiSelectListener != null) {
            if (!mMultiSelected.remove(calendar)) {
                mMultiSelected.add(calendar);
            }
            render();
            // The maximum passed is Integer.MAX_VALUE and onMultiSelectOutOfSize is never called,
            // so in this stub there is no selection limit, unlike the library's configurable
            // maximum.
            mMultiSelectListener.onCalendarMultiSelect(calendar, mMultiSelected.size(), Integer.MAX_VALUE);
        } else {
            select(calendar, true);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        mSelected = calendar;
        render();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    /** Shows the month or week of the date, telling the month listener when the month changes. */
    private void moveTo(java.util.Calendar date) {
        boolean monthChanged = date.get(java.util.Calendar.YEAR) != mCursor.get(java.util.Calendar.YEAR)
                || date.get(java.util.Calendar.MONTH) != mCursor.get(java.util.Calendar.MONTH);
        mCursor = date;
        render();
        if (monthChanged && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1);
        }
    }

    /** Pages by a month (a week in week view); a single-select calendar selects the first day shown, or today. */
    private void page(int step) {
        java.util.Calendar date = (java.util.Calendar) mCursor.clone();
        if (mWeekMode) {
            date.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
            date.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - date.get(java.util.Calendar.DAY_OF_WEEK));
        } else {
            date.set(java.util.Calendar.DAY_OF_MONTH, 1);
            date.add(java.util.Calendar.MONTH, step);
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar end = (java.util.Calendar) date.clone();
        end.add(mWeekMode ? java.util.Calendar.DAY_OF_MONTH : java.util.Calendar.MONTH, mWeekMode ? 7 : 1);
        if (!today.before(date) && today.before(end)) {
            date = today;
        }
        moveTo(date);
        if (mMultiSelectListener == null) {
            select(new Calendar(date), false);
        }
    }

    void setWeekMode(boolean weekMode) {
        if (weekMode == mWeekMode) {
            return;
        }
        mWeekMode = weekMode;
        if (weekMode && mSelected != null && mMultiSelectListener == null) {
            mCursor = mSelected.toJava();
        }
        render();
        if (mViewChangeListener != null) {
            mViewChangeListener.onViewChange(!weekMode);
        }
    }

    public void scrollToCurrent() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        moveTo(today);
        if (mMultiSelectListener == null) {
            select(new Calendar(today), false);
        }
    }

    /**
     * smoothScroll is ignored in this stub, and the page changes at once.
     */
    public void scrollToPre(boolean smoothScroll) {
        page(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        page(1);
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public List<Calendar> getMultiSelectCalendars() {
        List<Calendar> list = new ArrayList<>(mMultiSelected);
        Collections.sort(list, (a, b) -> Long.compare(a.getTimeInMillis(), b.getTimeInMillis()));
        return list;
    }

    public void clearMultiSelect() {
        mMultiSelected.clear();
        render();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    /** Setting this listener makes the calendar multi-select. */
    public void setOnCalendarMultiSelectListener(OnCalendarMultiSelectListener listener) {
        mMultiSelectListener = listener;
        render();
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /**
     * onCalendarOutOfRange is never called in this stub, because it has no date range, unlike the
     * library.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarMultiSelectListener {
        void onCalendarMultiSelectOutOfRange(Calendar calendar);

        void onMultiSelectOutOfSize(Calendar calendar, int maxSize);

        void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
