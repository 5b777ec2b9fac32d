/*
 * Pairs a label and an id with a checked flag, which starts false and is set by neither
 * constructor.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class CheckBean implements Serializable {


    public String text;
    public boolean isChecked;
    public String id;

    public CheckBean(){}

    public CheckBean(String text, String id) {
        this.text = text;
        this.id = id;
    }
}
