/*
 * One notification setting with its config key and value, plus display fields for a section header
 * and VIP marking, which default to empty or false.
 */
package com.pritatec.art.bean;

import java.io.Serializable;

public class MsgBean implements Serializable {

    public String placeId = "", configType = "", configKey = "",
            configValue = "", status = "",
            label = "", image = "", remark = "";
    public String id;

    //通知栏的设置
    //子标题
    public String headerTitle = "";
    //是否显示子标题，用来区分是显示退款通知/预约提醒等
    public boolean isShowHeader = false;
    //当前如果是vip，则显示出来
    public boolean isVip = false;


}
