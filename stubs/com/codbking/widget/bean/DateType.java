// Stand-in for codbking DatePickDialog (com.codbking.widget), not served here:
// which wheels the dialog shows.
package com.codbking.widget.bean;

/**
 * Holds only three of the library's date types.
 */
public enum DateType {
    /** year, month, day */
    TYPE_YMD,
    /** year, month, day, hour, minute */
    TYPE_YMDHM,
    /** hour, minute */
    TYPE_HM
}
