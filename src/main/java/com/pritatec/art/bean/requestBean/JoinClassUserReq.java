/*
 * Request fields for adding a user's card to a class, starting on the date in startClass.
 */
package com.pritatec.art.bean.requestBean;

import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JoinClassUserReq implements Serializable {

    public String userCardId;
    public String classId;
    public String startClass;
    //所选课程的原始id
    public String fromClassId;
    public String puserId;

    List<JoinClassUserReq> reqList=new ArrayList<>();


    /**
     * Defaults startClass to today's date as yyyy-MM-dd in the device's default time zone; callers
     * may overwrite it.
     */
    public JoinClassUserReq(){
        this.startClass = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    }
}
