/*
 * One message-center section: unread count, type, label and last message, all starting as empty
 * strings, plus optional novice-task counters in msgParams, which stay null when the JSON lacks
 * them.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

/**
 * 零售消息
 */
public class HomeMsgSectionBean implements Serializable {
    /**
     * notReadNum : 0
     * type : 1
     * msgType : 0
     * typeName : 247
     * lastMsg : 消息提示
     */

    public String notReadNum = "";
    public String type = "";//0String 表记日志id
    public String msgType = "";
    public String typeName = "";
    public String lastMsg = "";
    public HomeMsgBean msgParams;


    public static class HomeMsgBean implements Serializable {
        /**
         * noviceTaskDoneNum : 0
         * noviceTaskUndoneNum : 6
         */
        public String noviceTaskDoneNum;
        public String noviceTaskUndoneNum;

    }

}
