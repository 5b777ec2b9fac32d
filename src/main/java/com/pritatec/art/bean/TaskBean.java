/*
 * Serializable task record whose creator, user, operator and employee list use the static
 * TaskEmployeeModel, which holds an id, name and avatar.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskBean implements Serializable {
    public String id;
    public String puserId;
    public String userName;
    public String createDate;
    /**
     * The nested models and the list are created up front, so a new bean never has them null.
     */
    public TaskEmployeeModel createEmploye = new TaskEmployeeModel();
    public TaskEmployeeModel user = new TaskEmployeeModel();
    public ArrayList<TaskEmployeeModel> employeList = new ArrayList<>();
    public String operateRemark;
    public String operateDate;
    public TaskEmployeeModel operateEmploye = new TaskEmployeeModel();
    public String status;
    public String statusStr;
    public String typeStr;
    public String remark;

    public static class TaskEmployeeModel implements Serializable {
        public String employeId;
        public String trueName;
        public String avatarUrl;
    }
}
