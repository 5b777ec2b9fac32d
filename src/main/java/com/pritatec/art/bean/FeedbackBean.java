/*
 * Holds one feedback entry and its reply, with every field defaulting to an empty string.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * 功能反馈
 */
public class FeedbackBean implements Serializable {
    public String id = "", title = "", puserId = "", content = ""
            , createDate = "", trueName = "", feedbackId = "", replyContent = "", replyType = "";
}
