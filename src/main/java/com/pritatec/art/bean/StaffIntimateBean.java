/*
 * Serializable record of an intimate value with a product name, date, remark and a selection flag
 * that starts false.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class StaffIntimateBean implements Serializable {
    public String intimate;
    public String productName;
    public String createDate;
    public String remark;
    public boolean isSelected;

}
