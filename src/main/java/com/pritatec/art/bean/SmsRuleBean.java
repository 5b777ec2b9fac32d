/*
 * Groups SmsRuleContentBean entries under a groupName; both start non-null.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SmsRuleBean implements Serializable {
    public String groupName = "";
    public ArrayList<SmsRuleContentBean> childList = new ArrayList<>();


    /**
     * A non-static inner class, so each entry holds a reference to the SmsRuleBean it was made in
     * and needs one to be created.
     */
    public class SmsRuleContentBean implements Serializable{
        public String desc = "";
        public String status = "";
        public String key = "";
    }
}
