/*
 * Groups reservation records under one date string. It starts with an empty date and an empty
 * list.
 */
package com.pritatec.art.bean;

import java.util.ArrayList;

/**
 * 预约日历 sectionHeader - childs
 */
public class ReserveSectionBean {
    public String date = "";
    public ArrayList<ReserveRecordBean> childs = new ArrayList<>();
}
