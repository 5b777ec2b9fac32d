/*
 * Basic lesson-fee settings for one course: course fields, a default fee and per-teacher entries
 * in lessonFeeList. EditBean, attached both to the course and to each teacher entry, holds a
 * personalised price and the teacher record it applies to.
 */
package com.pritatec.art.bean;

import java.util.List;

/**
 * 课时费基本设置数据
 */
public class LessonFeeBean {
    public String id, delflag, labelIds, courseName, placeId,
            peopleNum, lessonTime, courseType, courseColor,
            courseDifficult, courseExplain, lessonFee, createTime;
    public List<LessonFeeListBean> lessonFeeList;
    public EditBean editBean;

    static public class LessonFeeListBean {
        public String id, gender, lessonFee, courseId, updateTime, placeId, employeId, userName, userMobile, trueName, avatarUrl;
        public EditBean editBean;
    }

    static public class EditBean {
        public String price;// 课程个性化课时费
        public StaffBean coachBean;// 0Object 教练个性化设置课时费记录
    }

}
