/*
 * Holds a lesson comment summary with its score, schedule and coach. Every field starts as an
 * empty string, so none is null on a fresh instance.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {

    public String compoundScore="";
    public String scheduleDate="";
    public String scheduleStartTime="";
    public String coachTrueName="";
    public String courseName="";
    public String commentNum="";
    public String subTitle="";

    public String planId="";
    public String content = "";

}
