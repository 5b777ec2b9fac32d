/*
 * Serializable summary of one body assessment, with every field a String left null until assigned.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class BodyAssessBean implements Serializable {
    public String createDate;
    public String score;
    public String bodyAssessId;
    public String status;  //1:正在评估，2评估已完成
    public String statusStr;
    public String createEmployeId;
    public String createEmployeName;
}
