/*
 * Holds lesson-fee statistics: summary totals split into four course kinds, then one entry per
 * coach with that coach's per-course lines. Summary counts and money are Strings, while the
 * per-coach amount and the per-course fee and lesson count are numeric, so absent keys give 0
 * there instead of null.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 进度统计的数据集
 */
public class LessonFeeReportBean {

    /**
     * totalNum : 83
     * totalMoney : 443
     * coachNum : 1
     * coachMoney : 12
     * classNum : 1
     * classMoney : 12
     * groupNum : 37
     * groupMoney : 175
     * smallNum : 44
     * smallMoney : 254
     */

    public String totalNum, totalMoney, coachNum, coachMoney, classNum, classMoney, groupNum, groupMoney, smallNum, smallMoney;

    /**
     * employeId : 1C985E187F1347C4BEDDC2F51A997BFF
     * coachTrueName : 示例老师
     * coachUserName : 默认
     * coachAvatarUrl : http://media.example/images/private/default_avatar_2.jpg
     * totalAmount : 0
     * courseList : [{"employeId":"1C985E187F1347C4BEDDC2F51A997BFF","employeName":"示例老师","placeId":"","placeName":"","courseId":"997C8D74653A4CBA9645F6CED4EEDA2B","courseName":"专注力3-4岁","courseType":"","courseTypeStr":"","coachTrueName":"示例老师","coachAvatarUrl":"http://media.example/images/private/default_avatar_2.jpg","courseRatio":"1","lessonFee":0,"lessonNum":14,"courseNum":0},{"employeId":"1C985E187F1347C4BEDDC2F51A997BFF","employeName":"示例老师","placeId":"","placeName":"","courseId":"CA7D686FDB2A46CEAC433781CD4F0D86","courseName":"专注力5-6岁（1v1班）","courseType":"","courseTypeStr":"","coachTrueName":"示例老师","coachAvatarUrl":"http://media.example/images/private/default_avatar_2.jpg","courseRatio":"1","lessonFee":0,"lessonNum":69,"courseNum":0}]
     */

    public List<CoachItemBean> coachList;

    /**
     * In the sample the coach's two courses give lessonNum 14 + 69 = 83, which matches the summary
     * totalNum.
     */
    static public class CoachItemBean {

        public String employeId, coachTrueName, coachUserName, coachAvatarUrl;
        /**
         * A double, so money held here is subject to binary rounding; it defaults to 0.0 when the
         * key is missing.
         */
        public double totalAmount;

        /**
         * employeId : 1C985E187F1347C4BEDDC2F51A997BFF
         * employeName : 示例老师
         * placeId :
         * placeName :
         * courseId : 997C8D74653A4CBA9645F6CED4EEDA2B
         * courseName : 专注力3-4岁
         * courseType :
         * courseTypeStr :
         * coachTrueName : 示例老师
         * coachAvatarUrl : http://media.example/images/private/default_avatar_2.jpg
         * courseRatio : 1
         * lessonFee : 0
         * lessonNum : 14
         * courseNum : 0
         */

        public List<CourseItemBean> courseList;

    }

    /**
     * Declared at the top level of the report rather than inside CoachItemBean;
     * CoachItemBean.courseList holds these.
     */
    static public class CourseItemBean implements Serializable {

        public String employeId, employeName, placeId, placeName,
                courseId, courseName, courseType, courseTypeStr,
                coachTrueName, coachAvatarUrl,
                courseRatio, courseNum;
        public double lessonFee;
        /**
         * Int count; in the sample, totalNum 83 also equals coachNum 1 + classNum 1 + groupNum 37
         * + smallNum 44.
         */
        public int lessonNum;
    }

}
