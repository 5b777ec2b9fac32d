/*
 * Course model used across screens. It covers basic course data, pricing cards, coaches, labels,
 * timetable slots and linked member cards. It also covers the schedule, booking and cancellation
 * details of a single plan. Almost every String field starts empty and userTotal starts as an
 * empty UserMsgBean, so these can be read without null checks, while every List field starts as
 * null. The nested classes are static and Serializable so the object can go through Java
 * serialization.
 */
package com.pritatec.art.bean;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {

    public String id ="";
    public String courseId ="";
    public String planId ="";
    public String placeId ="";
    public String courseName ="";
    public String courseNum ="";
    public String courseType ="";
    public String status ="";
    public String labelIds ="";
    public String lessonTime ="";
    public String lessonFee ="";
    public String peopleNum ="";
    public String bgImgUrl ="";
    public String planCompleteNum ="";
    public String planTotalNum ="";
    public String courseDifficult ="";
    public String courseColor ="";
    public String courseExplain ="";
    public String createTime ="";
    /**
     * Null until assigned. Each CardListBean ties one card to this course with its fee type and
     * fee value.
     */
    public List<CardListBean> cardList;
    public String feeType ="";
    public String coachData ="";
    public List<CoachListBean> coachList;
    public List<LableListBean> lableList;
    public List<ClassTimeBean> timeList;
    /**
     * Member cards linked to the course, typed as ViperCardBean, and null until assigned.
     */
    public List<ViperCardBean> userList;
    /**
     * Selection flag for list screens, false by default.
     */
    public boolean isSelected;

    public String remark ="";
    public String cancelRemark ="";
    public String cancelDate ="";

    public String coachTrueName ="";
    public String reserveTotalNum ="";
    public String reserveUseNum ="";

    public String coachAvatarUrl ="";


    public String scheduleDate ="";
    public String scheduleStartTime ="";
    public String scheduleEndTime ="";

    public String peopleLimitOption ="";
    public String peopleLimitCancel ="";
    public String peopleLimitNum ="";
    public String value="";

    public  String listImgUrl ="";

    /**
     * Defaults to "1" rather than empty, unlike the fields around it.
     */
    public String isHomeShow="1";
    public String coverImagePath="";

    /**
     * Created eagerly so totals can be read without a null check. Its four counts start empty.
     */
    public UserMsgBean userTotal =new UserMsgBean();

    public static class UserMsgBean  implements  Serializable{
        public String totalNum ="";
        public String notPlanNum ="";
        public String overdueNum ="";
        public String normalNum ="";

    }

    /**
     * One label of the course, with its own id, name and parent id.
     */
    public static class LableListBean  implements Serializable{

        public String id ="";
        public String lableName ="";
        public String parentId ="";
    }

    public static class CardListBean  implements Serializable{

        public String id ="";
        public String courseId ="";
        public String cardId ="";
        public String feeType ="";
        public String feeValue ="";
        public String placeId ="";
        public String cardName ="";
        public String cardCate ="";
        public String cardType ="";
        public String status ="";
    }

    /**
     * One coach assigned to the course, by employee id and name.
     */
    public static class CoachListBean  implements Serializable{

        public String id ="";
        public String courseId ="";
        public String employeId ="";
        public String trueName ="";
    }

    /**
     * One timetable slot rule: coach, date range, lesson count, start time and the weekdays in
     * weekList. arrangeType starts as "1".
     */
    public static class ClassTimeBean  implements Serializable{

        public String courseId ="";
        public String coursePlanId ="";
        public String employeId ="";
        public String trueName ="";

        public String startDate ="";
        public String endDate ="";
        public String lessonNum ="";
        public String arrangeType ="1";

        public String startTime ="";
        public String createDate ="";
        /**
         * Null until assigned, unlike the String fields of this class.
         */
        public List<String> weekList;
        public boolean isSelect=false;

    }
}
