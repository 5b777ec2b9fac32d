/*
 * Points settings of a brand. Only pointOpen defaults to an empty string; every other field starts
 * null. The class is not Serializable.
 */
package com.pritatec.art.bean;

public class BrandPointBean {
    /**
     * pointOpen : 1
     * pointOutVal : 1
     * pointOutRmb : 1
     * pointEnterVal : 1
     * pointEnterRmb : 1
     * pointSignType : 1
     * pointSignGroupNum : 1
     * pointSignCoachNum : 1
     * pointShareCourse : 1
     * pointShareCoach : 1
     * pointSharePlace : 1
     */

    public String pointOpen = "";
    public String pointOutVal;
    public String pointOutRmb;
    public String pointEnterVal;
    public String pointEnterRmb;
    public String pointSignType;
    public String pointSignGroupNum;
    public String pointSignCoachNum;
    public String pointShareCourse;
    public String pointShareCoach;
    public String pointSharePlace;
}
