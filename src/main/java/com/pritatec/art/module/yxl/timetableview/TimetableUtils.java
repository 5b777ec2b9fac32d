/*
 * Static helpers with no shared state. The hour labels and the minute arithmetic place rows and
 * plan cells on the timetable, and the two bitmap joins stack snapshots of its parts into one
 * image.
 */
package com.pritatec.art.module.yxl.timetableview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the timetable: the hour rows, minutes between two times, and joining snapshots for
 * the exported image.
 */
public class TimetableUtils {

    /**
     * One "HH:00" label per hour row, from startHour up to but not including endHour, since each
     * row spans the hour it starts. 8 and 11 give "08:00", "09:00", "10:00".
     */
    public static List<String> generateHourlyTimeList(int startHour, int endHour) {
        List<String> times = new ArrayList<>();
        for (int hour = startHour; hour < endHour; hour++) {
            // Locale.CHINA is fixed so the digits stay ASCII on any device, and %02d pads 8 to
            // "08"; an endHour not above startHour gives an empty list.
            times.add(String.format(Locale.CHINA, "%02d:00", hour));
        }
        return times;
    }

    /**
     * Minutes from startTime to endTime, both "HH:mm" ("24:00" allowed); negative when endTime is
     * earlier. "08:30" to "10:00" gives 90.
     */
    public static int calculateTimeDifference(String startTime, String endTime) {
        return toMinutes(endTime) - toMinutes(startTime);
    }

    private static int toMinutes(String time) {
        // Both parts are parsed as plain integers, so "24:00" gives 1440 and "08:30" gives 510; a
        // string without a colon or with non-digits throws.
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    /**
     * left and right side by side, tops aligned.
     */
    public static Bitmap horizontalAdd(Bitmap left, Bitmap right) {
        // The new bitmap starts fully transparent, so the area under the shorter image stays
        // clear: 100x300 and 400x200 give 500x300, with the bottom 100 rows under left empty.
        Bitmap bitmap = Bitmap.createBitmap(left.getWidth() + right.getWidth(),
                Math.max(left.getHeight(), right.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(left, 0, 0, null);
        canvas.drawBitmap(right, left.getWidth(), 0, null);
        return bitmap;
    }

    /**
     * top above bottom, left edges aligned.
     */
    public static Bitmap verticalAdd(Bitmap top, Bitmap bottom) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
                top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return bitmap;
    }
}
