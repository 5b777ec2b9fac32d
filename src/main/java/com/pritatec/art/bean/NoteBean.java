/*
 * Holds a memo with a title and a list of name/value label pairs. Every field starts as an empty
 * string or an empty list, so an unset value is never null.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 备忘录
 */
public class NoteBean implements Serializable {

    public String notesId = "";
    public String notesKey = "";
    public String title = "";

    public ArrayList<NoteLabelBean> labels = new ArrayList<>();

    public static class NoteLabelBean implements Serializable {
        public String name = "";
        public String value = "";
    }
}
