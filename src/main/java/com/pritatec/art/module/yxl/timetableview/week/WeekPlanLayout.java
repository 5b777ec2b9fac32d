/*
 * Builds one horizontal row of plan cards from a list of PlanItemBean, clearing any old cards
 * first. Each card is inflated and filled with the item's title, time range, main teacher,
 * attendance counts and course type label. It is then tinted with the item's colour and given a
 * click handler that passes the item to the listener.
 */
package com.pritatec.art.module.yxl.timetableview.week;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatec.art.R;
import com.pritatec.art.module.yxl.course.CourseTypeEnums;
import com.pritatec.art.module.yxl.timetableview.OnPlanItemListener;
import com.pritatec.art.module.yxl.timetableview.PlanItemBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class WeekPlanLayout extends LinearLayout {
    public WeekPlanLayout(Context context) {
        super(context);
        init();
    }

    public WeekPlanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeekPlanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so cards always line up side by side whatever orientation the
     * XML gives.
     */
    private void init() {
        setOrientation(HORIZONTAL);
    }

    public void setItemViews(List<PlanItemBean> datas,OnPlanItemListener listener){
        // The adapter rebinds recycled rows through this method, so the old cards are dropped
        // first; without this, a reused row would keep cards from earlier data.
        removeAllViews();
        for (PlanItemBean itemBean : datas) {
            // Inflating with a null parent drops the root's layout_ attributes, so addView below
            // gives each card this LinearLayout's default layout params.
            View planView = LayoutInflater.from(getContext()).inflate(R.layout.item_week_plan, null);
            //课程名称
            TextView tvClassName = planView.findViewById(R.id.tvClassName);
            tvClassName.setText(itemBean.getPlanTitle());
            //课程时间
            TextView tvCourseTime = planView.findViewById(R.id.tvCourseTime);
            // Joins start and end with a hyphen, e.g. start 9:00 and end 10:00 give 9:00-10:00.
            tvCourseTime.setText(itemBean.scheduleStartTime + "-" + itemBean.scheduleEndTime);
            //主教
            TextView tvMainTeacher = planView.findViewById(R.id.tvMainTeacher);
            tvMainTeacher.setText(itemBean.employeShort.trueName);
            //人数
            TextView tvStudentNum = planView.findViewById(R.id.tvStudentNum);
            tvStudentNum.setText("已到0人 请假0人");
            // Replaces the text set just above, e.g. attendCount 5 and leaveCount 1 give 已到5人
            // 请假1人.
            tvStudentNum.setText("已到"+itemBean.attendCount+"人 请假"+itemBean.leaveCount+"人");
            //课程定位
            TextView tvCourseType = planView.findViewById(R.id.tvCourseType);
            // A null result hides the label; CLASS_COURSE gets ic_plan_type_1 and every other type
            // gets ic_plan_type_2.
            CourseTypeEnums typeEnums = CourseTypeEnums.Companion.getTypeForCode(itemBean.courseType);
            if(typeEnums != null) {
                tvCourseType.setVisibility(View.VISIBLE);
                tvCourseType.setText(typeEnums.getTypeName());
                if(typeEnums == CourseTypeEnums.CLASS_COURSE) {
                    tvCourseType.setBackgroundResource(R.drawable.ic_plan_type_1);
                }else {
                    tvCourseType.setBackgroundResource(R.drawable.ic_plan_type_2);
                }
            }else {
                tvCourseType.setVisibility(View.GONE);
            }

            // Color.parseColor throws on a colour string it cannot read. The catch then skips the
            // rest of this block, so that card keeps the layout's default colours and the default
            // visibility of the sign button and the counts.
            try {
                int color = Color.parseColor(itemBean.courseColor);
                tvClassName.setTextColor(color);
                tvCourseTime.setTextColor(color);
                tvMainTeacher.setTextColor(color);
                tvStudentNum.setTextColor(color);
                ImageView ivPlanBg = planView.findViewById(R.id.ivPlanBg);
                ivPlanBg.setBackgroundColor(color);
                //横线
                View viewLine = planView.findViewById(R.id.viewLine);
                viewLine.setBackgroundColor(color);
                //签到状态
                QMUIRoundButton btnSignStatus = planView.findViewById(R.id.btnSignStatus);
                // An item that is not yet signed shows the sign button in place of the attendance
                // counts; a signed one shows the counts.
                if(!itemBean.signStatus) {
                    btnSignStatus.setVisibility(View.VISIBLE);
                    tvStudentNum.setVisibility(View.GONE);
                }else {
                    btnSignStatus.setVisibility(View.GONE);
                    tvStudentNum.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // The listener is captured for each call, and a null listener makes clicks do nothing.
            planView.setOnClickListener(v -> {
                if(listener != null){
                    listener.onItemClick(itemBean);
                }
            });
            addView(planView);
        }
    }
}
