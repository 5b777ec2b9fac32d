/*
 * Holds one counted statistic with its title, type, month and a display flag.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class CountDataBean implements Serializable {

    public String title;
    public String type;
    public String num;
    public String month;
    public String isDisplay;
}
