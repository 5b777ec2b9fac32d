package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 成长记录
 */
public class GrowUpBean implements Serializable, MultiItemEntity {

    public String trackStr;//操作者名称
    public String trackId;//0String 轨迹关联ID:用户ID/充值记录ID/消费记录ID
    public String trackVal;//0String 轨迹关键值：老师姓名/消费记录类型/备注
    /**
     * Primitive long: stays 0 when the key is missing, unlike the String createDate.
     */
    public long createTime;//创建时间
    /**
     * Primitive int defaulting to 0, so a missing key yields item type 0.
     */
    public int trackType;//轨迹类型
    public String optEmployeId;//0String 操作者ID
    public String employeTrueName;//操作者真实姓名
    public String employeAvatarUrl;//images/... 操作者头像URL
    public String id;//String ID,新增记录的主键ID
    public String puserId;//String 用户ID
    public String content;//String 内容
    public String remark;//String 备注
    public String createDate;//String 创建时间:2022-02-20
    public List<String> imageList;//List<String> 图片地址列表
    public StudentEvaluateBean trackData;//附加数据
    public List<StudentBean> items;//List<StudentBean> 学生列表

    public StaffBean optEmployeShort;//员工简略信息

    public static GrowUpBean objectFromData(String str) {
        return JSON.parseObject(str, GrowUpBean.class);
    }

    /**
     * 转List
     */
    public static List<GrowUpBean> arrayFromData(String str) {
        return JSON.parseArray(str, GrowUpBean.class);
    }

    /**
     * Row layout follows trackType; each value the server sends needs a layout registered in the
     * multi-type adapter.
     */
    @Override
    public int getItemType() {
        return trackType;
    }

}
