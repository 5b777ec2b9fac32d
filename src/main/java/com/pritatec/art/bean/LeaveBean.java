package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 请假
 */
public class LeaveBean implements Serializable {
    /**
     * id : D5AE3C0D80EA403EAFD5361373F58BFC
     * leaveId : F51E2D1047A94364B72B28A6878D23A9
     * puserId : BA54EF65-4B68-4F3E-B8E7-7B74E1E455A8
     * planId : 716640D3E6854E86A18D50E967780F2D
     * scheduleDate : 2023-04-01
     * scheduleStartTime : 08:40
     * scheduleEndTime : 09:10
     * employeId : 67B1A9A790D9496F951A9FBB95291CAA
     * employeName : 示例老师
     * classId : BE4C846820D8492B89CBBBCEC52EF75C
     * className : 零基础周六/周日
     * type : 1
     * remark : 无法上课
     * status : 1
     * verifyUserId :
     * verifyDate :
     * verifyTime :
     * createDate : 2023-04-01
     * createTime : 2023-03-28 10:36:50
     * typeStr : 事假
     */

    public String id;// D5AE3C0D80EA403EAFD5361373F58BFC
    public String leaveId;// D5AE3C0D80EA403EAFD5361373F58BFC
    public String puserId;// BA54EF65-4B68-4F3E-B8E7-7B74E1E455A8
    public String planId;// 716640D3E6854E86A18D50E967780F2D
    public String scheduleDate;// 2023-04-01
    /**
     * "HH:mm" text; the sample slot 08:40 to 09:10 lasts 30 minutes.
     */
    public String scheduleStartTime;// 08:40
    public String scheduleEndTime;// 09:10
    public String employeId;// 67B1A9A790D9496F951A9FBB95291CAA
    public String employeName;// 示例老师
    public String classId;// BE4C846820D8492B89CBBBCEC52EF75C
    public String className;// 零基础周六/周日
    public String type;// 请假类型：1事假，2病假，3补休，4法定假
    public String remark;// 无法上课 备注
    public String status;// 1 审核状态：未审，已审，拒绝
    public String verifyUserId;//String 审核员ID
    /**
     * Not in the sample; stays null unless the server sends it.
     */
    public String verifyUserName;//String 审核员姓名
    /**
     * The sample sends the verify fields as "" before review, so they read as empty text, not
     * null.
     */
    public String verifyDate;// 审核日期
    public String verifyTime;// 审核日期
    public String createDate;// 2023-04-01 年月日
    public String createTime;// 2023-03-28 10:36:50 创建时间
    /**
     * Display text paired with type; the sample sends type "1" with 事假, matching the first code.
     */
    public String typeStr;// 事假
    /**
     * Null when the JSON has no puserShort object.
     */
    public StudentBean puserShort;

    /**
     * fastjson maps keys by field name; keys with no matching field are skipped.
     */
    public static List<LeaveBean> arrayFromData(String str) {
        return JSON.parseArray(str, LeaveBean.class);
    }

    public static LeaveBean objectFromData(String str) {
    return JSON.parseObject(str, LeaveBean.class);
}
}
