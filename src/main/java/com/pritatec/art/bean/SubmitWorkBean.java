/*
 * Serializable record of a work submission and its correction: string fields, image lists, and a
 * primitive int correctScore that starts at 0.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubmitWorkBean implements Serializable {
    public String id;
    public String submitDate;
    public String submitTime;
    public String puserId;
    public String nickname;
    public String trueName;
    public String avatarUrl;
    public String status;
    public String workSubmitId;
    public String content;
    public List<String> imageList;
    public String correctContent;
    public int correctScore;
    public String correctTime;
    /**
     * Declared as ArrayList while imageList is a List, so assigning another List type here does
     * not compile.
     */
    public ArrayList<String> correctImageList;
}
