/*
 * Holds one role with its name, staff count and list of power keys. isSystem and power start
 * empty, and isSelected starts false.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RoleBean implements Serializable {

    public String roleId;
    public String roleName;//角色名
    public String isSystem = "";//是否为系统管理员，0为系统管理员，不可删改，-200为自定义权限
    public String powerNum;//员工数量
    public boolean isSelected = false;
    public ArrayList<String> power = new ArrayList<>();
}
