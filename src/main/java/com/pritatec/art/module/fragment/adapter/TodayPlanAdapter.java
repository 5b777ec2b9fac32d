/*
 * Binds plan items into item_my_plan rows and is shared by the "my plan" list and the all-plans
 * list, with isMine choosing between two pairs of row backgrounds. Besides time, title, teacher
 * and sign status, it fills the expected, attended and leave counts. It also sets a course-type
 * badge colored by courseType, a progress bar of attended over reserved, and the room name. Taps
 * route by course type: personal courses open PrivateCourseReceiveListActivity with the coach and
 * schedule date in a Bundle, and every other type opens the plan detail. maxCount caps the item
 * count as in MyPlanAdapter.
 */
package com.pritatec.art.module.fragment.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.SelfLessonItemBean;
import com.pritatec.art.module.yxl.course.CourseTypeEnums;
import com.pritatec.art.module.yxl.scheduling.PlanDetailActivity;
import com.pritatec.art.module.yxl.scheduling.PrivateCourseReceiveListActivity;
import com.pritatec.art.module.yxl.timetableview.PlanItemBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 主页我的计划,所有计划 共用适配器
 */
public class TodayPlanAdapter extends BaseQuickAdapter<PlanItemBean, BaseViewHolder> {

    /**
     * Set only through the constructor; true selects backgrounds shape_bg_paln_3/4 and false
     * selects shape_bg_paln_1/2 for unsigned/signed rows.
     */
    private boolean isMine = false;


    /**
     * Same cap rule as MyPlanAdapter: zero or below disables it.
     */
    public int maxCount = -1;

    public TodayPlanAdapter() {
        super(R.layout.item_my_plan);
    }

    public TodayPlanAdapter(boolean isMine) {
        super(R.layout.item_my_plan);
        this.isMine = isMine;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanItemBean item) {


        try {

            helper.setText(R.id.tvTime, item.scheduleStartTime + "-" + item.scheduleEndTime);
            helper.setText(R.id.tvClassesName, item.getPlanTitle());

            // Visibility depends on className being non-empty, while the text shown is courseName.
            // In this adapter library setGone(id, true) makes the view visible and false makes it
            // gone.
            if (ObjectUtils.isNotEmpty(item.className)) {
                helper.setGone(R.id.tvCourseName, true);
                helper.setText(R.id.tvCourseName, item.courseName);
            } else {
                helper.setGone(R.id.tvCourseName, false);
            }

            if (item.employeShort != null) {
                ImageLoaderManager.loadImage(mContext, item.employeShort.avatarUrl, (ImageView) helper.getView(R.id.ivTeacherHead));
                helper.setText(R.id.tvTeacherName, item.employeShort.trueName);
            } else {
                ((ImageView) helper.getView(R.id.ivTeacherHead)).setImageDrawable(null);
                helper.setText(R.id.tvTeacherName, "");
            }

            QMUIRoundButton btnStatuView = helper.getView(R.id.btnStatusReday);

            View rootView = helper.getView(R.id.rootView);
            //未点名
            if (!item.signStatus) {
                helper.setText(R.id.btnStatusReday, "未点名");
                btnStatuView.setBackgroundColor(Color.parseColor("#ED7B34"));

                if (!isMine) {
                    rootView.setBackgroundResource(R.drawable.shape_bg_paln_1);
                } else {
                    rootView.setBackgroundResource(R.drawable.shape_bg_paln_3);
                }

            } else {
                helper.setText(R.id.btnStatusReday, "已点名");
                btnStatuView.setBackgroundColor(Color.parseColor("#1D90FF"));

                if (!isMine) {
                    rootView.setBackgroundResource(R.drawable.shape_bg_paln_2);
                } else {
                    rootView.setBackgroundResource(R.drawable.shape_bg_paln_4);
                }

            }

            //显示应到、实到、请假人数

            helper.setText(R.id.tvStudentNum, "应到" + item.reserveCount + "  实到" + item.attendCount + "  请假" + item.leaveCount);


            helper.setText(R.id.btnPlanType, item.courseTypeStr);
            QMUIRoundButton btnPlanTypeView = helper.getView(R.id.btnPlanType);


            // Only the class and public course codes get their own colors; every other code,
            // including unknown ones, falls to the personal-course colors.
            if (item.courseType.equals(CourseTypeEnums.CLASS_COURSE.getTypeCode())) {
                btnPlanTypeView.setBackgroundColor(ColorUtils.getColor(R.color.colorClassCourseBg));
                btnPlanTypeView.setTextColor(ColorUtils.getColor(R.color.colorClassCourseText));
            } else if (item.courseType.equals(CourseTypeEnums.PUBLIC_COURSE.getTypeCode())) {
                btnPlanTypeView.setBackgroundColor(ColorUtils.getColor(R.color.colorPublicCourseBg));
                btnPlanTypeView.setTextColor(ColorUtils.getColor(R.color.colorPublicCourseText));
            } else {
                btnPlanTypeView.setBackgroundColor(ColorUtils.getColor(R.color.colorPersonalCourseBg));
                btnPlanTypeView.setTextColor(ColorUtils.getColor(R.color.colorPersonalCourseText));
            }

            //进度条
            QMUIProgressBar pbStudentNum = helper.getView(R.id.pbStudentNum);

            // Example: reserveCount 12 and attendCount 9 set max 12 and progress 9. An empty or
            // zero reserveCount uses max 100 and progress 0, so the bar shows empty rather than
            // being scaled by a zero maximum.
            if (!ObjectUtils.isEmpty(item.reserveCount) && Integer.valueOf(item.reserveCount) > 0) {
                pbStudentNum.setMaxValue(Integer.valueOf(item.reserveCount));
                pbStudentNum.setProgress(Integer.valueOf(item.attendCount), false);
            } else {
                pbStudentNum.setMaxValue(100);
                pbStudentNum.setProgress(0, false);
            }

            // The room name goes into tvClassName, separate from the course name set above.
            helper.setText(R.id.tvClassName, item.roomName);


            helper.itemView.setOnClickListener(v -> {


                //个人课程
                if (item.courseType.equals(CourseTypeEnums.PERSONAL_COURSE.getTypeCode())) {

                    // Personal-course items are expected to carry employeShort, since its avatar,
                    // name and id become the coach bean for the receive-list screen.
                    SelfLessonItemBean bean = new SelfLessonItemBean();

                    bean.coachAvatarUrl = item.employeShort.avatarUrl;
                    bean.coachTrueName = item.employeShort.trueName;
                    bean.employeId = item.employeShort.employeId;

                    Bundle bundle = new Bundle();
                    // The bean travels as a Serializable extra, and the schedule date string is
                    // passed unchanged beside it.
                    bundle.putSerializable("KEY_COACH_BEAN", bean);
                    bundle.putString("KEY_RECEIVE_DATE", item.scheduleDate);

                    //跳转个人课程
                    ActivityUtils.startActivity(bundle, PrivateCourseReceiveListActivity.class);

                } else {
                    // Class, public and unknown course types all open the plan detail by planId.
                    PlanDetailActivity.Companion.startAty(item.planId);
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // Example: maxCount 2 with 5 plans shows 2; maxCount -1 shows all 5.
        if (maxCount > 0 && maxCount < getData().size()) {
            return maxCount;
        }
        return super.getItemCount();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Redraws everything because the number of visible rows changed.
        notifyDataSetChanged();
    }


}
