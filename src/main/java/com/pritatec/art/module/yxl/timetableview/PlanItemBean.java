/*
 * Timetable cell for one scheduled class session: fastjson fills its public fields from JSON text,
 * and it renders them into the item_plan layout. It extends PlanItemView, supplying the view and
 * the start and end times that the parent uses to size and place the cell. Most fields are strings
 * as received; only cansign and signStatus are booleans, and employeShort, assistantEmployeList
 * and scheduleDetail hold nested objects.
 */
package com.pritatec.art.module.yxl.timetableview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.pritatec.art.R;
import com.pritatec.art.bean.ScheduleDetailBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.Serializable;
import java.util.List;

public class PlanItemBean extends PlanItemView implements Serializable {

    public String className;
    public String cutinNum;
    public String leaveCount;
    public String reserveCount;
    public String attendCount;
    public String evaluateCount;
    public String orderEmployeSupport;
    public EmployeBean employeShort;
    public String isSupplyStatus;
    public String status;
    public String brandId;
    public String createDate;
    public String peopleLimitOption;
    public String delflag;
    public String processTotal;
    public String scheduleDate;
    public String employeId;
    public String optEmployeId;
    public String peopleLimitCancel;
    public String processRate;
    public String isRobot;
    public String roomId;
    public String peopleNum;
    public String scheduleWeekStr;
    public String assistantEmployeIds;
    public List<EmployeBean> assistantEmployeList;
    public String scheduleWeek;
    public String sysEndTime;
    public String cancelRemark;
    public String placeId;
    public String scheduleEndTime;
    public String isLineup;
    public String cancelTime;
    public String cancelLatestMinute;
    public String signStatusStr;
    public String peopleLimitNum;
    public String earlyAttendClassMinute;
    public String statusStr;
    public String roomName;
    public String placeName;
    public String courseType;
    public String id;
    public String scheduleStartTime;
    public String signNum;
    public String sysStartTime;
    public String createTime;
    public String classId;
    public String courseColor;
    public String courseSubtitle;
    public String courseName;
    public String reserveNum;
    public String courseId;
    public String labelId;
    public String scheduleId;
    public ScheduleDetailBean scheduleDetail;
    public boolean cansign;
    public boolean signStatus;
    public String planId;
    public String courseTypeStr;
    public String orderStatus;
    public String lessonTime;

    /**
     * Prefers className; otherwise builds the title from courseName, adding a space and
     * courseSubtitle only when the subtitle is non-empty, e.g. empty className, courseName "Piano"
     * and courseSubtitle "Basics" give "Piano Basics", while an empty subtitle gives just "Piano".
     */
    public String getPlanTitle(){
        if (ObjectUtils.isNotEmpty(className)){
            return className;
        }
        return ObjectUtils.isNotEmpty(courseSubtitle) ? courseName + " " + courseSubtitle:courseName;
    }
    @Override
    View getItemView(Context context, int mode) {
        // Inflated with no parent, so the layout params come from the caller;
        // TimetableLinearLayout sets them before adding the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_plan, null);
        convert(context, view, mode);
        return view;
    }

    public PlanItemBean(){

    }

    /**
     * Builds a cell that knows only its time span; every other field stays null or false.
     */
    public PlanItemBean(String startTime,String endTime){
        scheduleStartTime = startTime;
        scheduleEndTime = endTime;
    }

    public void convert(Context context, View view, int mode) {
        TextView tvClassName = (TextView) view.findViewById(R.id.tvClassName);
        tvClassName.setText(className);
        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        tvTime.setText(scheduleStartTime + "-" + scheduleEndTime);
        TextView tvTeacherName = (TextView) view.findViewById(R.id.tvTeacherName);
        // Mode 1 puts roomName and mode 2 the teacher's trueName into the third text; any other
        // mode leaves that text as the layout has it.
        if (mode == 1) {
            //按教室
            tvTeacherName.setText(roomName);
        } else if (mode == 2) {
            //按老师
            tvTeacherName.setText(employeShort.trueName);
        }
        // courseColor is parsed once and applied to the line, background and all three texts; if
        // parsing throws, the exception is caught and no color is applied, while the sign button
        // below is still set.
        try {
            int color = Color.parseColor(courseColor);
            view.findViewById(R.id.viewLine).setBackgroundColor(color);
            ((ImageView) view.findViewById(R.id.ivPlanBg)).setBackgroundColor(color);
            tvClassName.setTextColor(color);
            tvTime.setTextColor(color);
            tvTeacherName.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        QMUIRoundButton qmuiBtnSignStatus = view.findViewById(R.id.btnSignStatus);
        // The button's label and background follow signStatus alone, one pair for false and
        // another for true.
        if(!signStatus){
            qmuiBtnSignStatus.setText("未点名");
            qmuiBtnSignStatus.setBackgroundColor(Color.parseColor("#ED8B2E"));
        }else{
            qmuiBtnSignStatus.setText("已点名");
            qmuiBtnSignStatus.setBackgroundColor(Color.parseColor("#26B976"));
        }
    }


    @Override
    String getStartTime() {
        return scheduleStartTime;
    }

    @Override
    String getEndTime() {
        return scheduleEndTime;
    }


    /**
     * fastjson maps JSON keys onto the public fields by name, for an array here and a single
     * object below.
     */
    public static List<PlanItemBean> arrayFromData(String str) {

        return JSON.parseArray(str, PlanItemBean.class);
    }

    public static PlanItemBean objectFromData(String str) {
        return JSON.parseObject(str,PlanItemBean.class);
    }

    /**
     * Staff summary used for employeShort and each entry of assistantEmployeList; convert reads
     * only trueName.
     */
    public static class EmployeBean implements Serializable{

        public String trueName;
        public String employeId;
        public String avatarUrl;
    }
}
