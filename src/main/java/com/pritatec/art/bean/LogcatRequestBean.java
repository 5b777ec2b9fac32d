/*
 * Holds the operation-log filter: keyword, action, operation, date range and operator id, each
 * starting as an empty string.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

//日志筛选
public class LogcatRequestBean implements Serializable {

    public String keyword = "";
    public String action = "";//顶部动作
    public String operate = "";//新增
    public String startDate = "";//yyyy-MM-dd
    public String endDate = "";//yyyy-MM-dd
    public String puserId = "";//操作者id


}
