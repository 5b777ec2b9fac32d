/*
 * Ranking row of avatar, name, count and gender strings; avatarUrl and num start as "", the rest
 * as null.
 */
package com.pritatec.art.bean;

public class UserRankBean {

    public String avatarUrl = "";

    public String trueName;
    public String reserveNum;
    public String gender;
    public String userName;

    public String num = "";

}
