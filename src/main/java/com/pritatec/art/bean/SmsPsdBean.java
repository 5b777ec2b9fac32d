/*
 * Serializable record of an id, title, content and tplType, all strings that start as "".
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class SmsPsdBean implements Serializable {
    public String id = "";
    public String title = "";
    public String content = "";
    public String tplType = "";
}
