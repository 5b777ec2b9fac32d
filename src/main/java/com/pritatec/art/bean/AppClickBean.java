/*
 * Serializable click record for an app entry; every field is a String defaulting to empty except
 * vip, which starts at "0".
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class AppClickBean implements Serializable {
    public String id = "";
    public String name = "";
    public String key = "";
    public String time = "";
    public String count = "";
    public String vip = "0";
}
