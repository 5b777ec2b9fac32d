/*
 * Holds one coach's row in a ranking: identity and avatar fields, plus planned, attended,
 * cancelled and replaced counts and an attendance rate, all kept as strings.
 */
package com.pritatec.art.bean;

public class CoachRankBean {

    public String employeId;
    public String coachAvatarUrl;
    public String coachGender;
    public String coachTrueName;
    public String coachUserName;
    public String planNum;
    public String attendNum;
    public String attendRate;
    public String cancelNum;
    public String replaceNum;

}
