/*
 * Groups three lists for a coach confirmation: time ranges in consumeList, courses with fee,
 * duration, colour and difficulty in courseList, and time ranges in leaveList.
 */
package com.pritatec.art.bean;

import java.util.List;

public class ConfirmCoachBean {


    public List<ConsumeListBean> consumeList;
    public List<CourseListBean> courseList;
    public List<LeaveListBean> leaveList;

    public static class ConsumeListBean {

        public String startTime;

        public String endTime;
    }

    public static class CourseListBean {

        public String courseName;

        public String lessonFee;

        public String lessonTime;

        public String courseColor;

        public String courseDifficult;

        public String courseId;
    }

    /**
     * Has the same two fields as ConsumeListBean but is a separate type, so the two cannot be used
     * in place of each other.
     */
    public static class LeaveListBean {

        public String startTime;

        public String endTime;
    }
}
