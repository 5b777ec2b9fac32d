/*
 * Holds a time string with two flags, both false at start.
 */
package com.pritatec.art.bean;

public class TimeHandleBean {
    public String time;
    public boolean canSelected = false;
    public boolean isSelected = false;
}
