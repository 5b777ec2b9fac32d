/*
 * Sizes and the visible hour range shared by the timetable views.
 */
package com.pritatec.art.module.yxl.timetableview;

public class TimetableConfig {
    public static final int ONE_HOURS_HEIGHT_DP = 90 ;
    /**
     * The float cast keeps 90/60 at 1.5 instead of int 1.
     */
    public static final float ONE_MINUTE_HEIGHT_DP = (float) ONE_HOURS_HEIGHT_DP /60 ;

    public static int START_TIME_INT = 0;
    public static int END_TIME_INT = 24;
    public static String START_TIME = "00:00";
    public static String END_TIME = "24:00";

    public static int DEF_START_TIME_INT = 0;
    public static int DEF_END_TIME_INT = 24;

}
