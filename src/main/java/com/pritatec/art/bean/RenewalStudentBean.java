package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 续卡
 *             ==========续卡
 *             nickname
 *             trueName
 * 		        courseCostNum：0.00
 * 		        puNo：125
 * 		        courseExpendUnused：100.34
 * 		        puserId：e6990e6993c14daba2eb6b0907489d6b  用户ID
 * 		        courseName：金刚课
 * 		        userCardId：e6990e6993c14daba2eb6b0907489d6b 用卡ID
 * 		        workEndDate：2023-01-22  截止日期
 * 		        renewNoticeDate：2022-07-07   续卡提醒日期
 * 		        employeId：6638a1f0985e4992bfe0ca61f5f3dcab
 * 		        adviserEmployeShort：
 * 		            employeId：a5abdbf2376b115770c02707434b6382
 * 		            trueName
 * 		            mobileNo  顾问电话
 * 		        puserShort:
 * 		            userMobile  用户电话
 * 		//	实体AdviserEmployeShort
 */

public class RenewalStudentBean implements Serializable {
    /**
     * 		nickname
     * 		trueName
     * 		        courseCostNum：0.00
     * 		        puNo：125
     * 		        courseExpendUnused：100.34
     * 		        puserId：e6990e6993c14daba2eb6b0907489d6b  用户ID
     * 		        courseName：金刚课
     * 		        userCardId：e6990e6993c14daba2eb6b0907489d6b 用卡ID
     * 		        workEndDate：2023-01-22  截止日期
     * 		        renewNoticeDate：2022-07-07   续卡提醒日期
     * 		        employeId：6638a1f0985e4992bfe0ca61f5f3dcab
     * 		        adviserEmployeShort：
     * 		            employeId：a5abdbf2376b115770c02707434b6382
     * 		            trueName
     * 		            mobileNo  顾问电话
     * 		        puserShort:
     * 		            userMobile  用户电话
     * 		//	实体AdviserEmployeShort
     */

    public String nickname;
    /**
     * adviserEmployeShort carries the adviser's mobileNo and puserShort the user's userMobile, per
     * the notes above. Both stay null when absent.
     */
    public StaffBean adviserEmployeShort;
    public StudentBean puserShort;
    public String puNo;
    public String courseName;
    public String userCardId;
    /**
     * courseCostNum and courseExpendUnused are decimal values kept as Strings, e.g. "0.00" and
     * "100.34".
     */
    public String courseCostNum;
    public String courseExpendUnused;
    public String trueName;
    public String workEndDate;
    public String renewNoticeDate;

    /**
     * Only a list parser exists for this bean. Each array element is mapped by field name with
     * fastjson.
     */
    public static List<RenewalStudentBean> arrayFromData(String str) {

        return JSON.parseArray(str, RenewalStudentBean.class);
    }
}
