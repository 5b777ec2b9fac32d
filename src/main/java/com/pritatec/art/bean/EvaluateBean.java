/*
 * Carries one evaluation record with its course, coach and score texts plus nested score items,
 * parsed by fastjson singly or as a list. Its String fields start as empty strings, so keys
 * missing from the JSON read as "" rather than null.
 */
package com.pritatec.art.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 */
public class EvaluateBean implements Serializable {
    public String id = "", courseName = "", coachTrueName = "",
            diaplayTitle = "", compoundScore = "", scoreNum = "", coachAvatarUrl = "",
            requestId = "", employeId = "", avatarUrl = "",
            courseId = "", content = "", trueName = "", createDate = "";
    //isOpen:0String 课程是否展开:0不展开 1展开
    //isDisplay:0String 标题是否展示:0不展示 1展示
    public String isOpen = "0", isDisplay = "0";
    public boolean isCourse = true;
    public ArrayList<EvaLibBean> items, libList;

    /**
     * One scored line inside items or libList; unlike the outer fields, these start as null.
     */
    static public class EvaLibBean implements Serializable {
        public String scoreNum,  compoundScore, rlType, score, reviewLibId, trueName, content;
    }

    public static List<EvaluateBean> arrayFromData(String str) {
        return JSON.parseArray(str, EvaluateBean.class);
    }

    /**
     * 转JavaBean
     */
    public static EvaluateBean fromData(String str) {
        return JSON.parseObject(str, EvaluateBean.class);
    }
}
