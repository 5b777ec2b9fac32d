/*
 * Binds the rows of a course ranking list. It uses the same rank, figures and VIP masking as the
 * coach list, but shows the course name and adds a type badge. The badge text, text colour and
 * background depend on courseType: "1", "2" and "4" each have their own branch, and every other
 * value uses the last branch.
 */
package com.pritatec.art.module.report.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lihang.ShadowLayout;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CourseRankBean;

public class CourseArrangeAdapter extends BaseQuickAdapter<CourseRankBean, BaseViewHolder> {

    public CourseArrangeAdapter() {
        super(R.layout.item_course_arrange_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseRankBean item) {
        // The position is 1-based, so adapter position 0 is shown as "1".
        helper.setText(R.id.tv_rank, "" + (helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_name, item.courseName);

        if (MyApplication.isVipShop()) {
            helper.setText(R.id.tv_course_1, item.totalNum);
            helper.setText(R.id.tv_course_2, item.successRatio + "%");
            helper.setText(R.id.tv_course_3, item.signRatio + "%");
            helper.setText(R.id.tv_msg, "预约:" + item.reserveSum + "人  签到:" + item.signSum
                    + "人  容纳:" + item.peopleSum + "人");
        } else {
            helper.setText(R.id.tv_course_1, "***");
            helper.setText(R.id.tv_course_2, "**%");
            helper.setText(R.id.tv_course_3, "**%");
            helper.setText(R.id.tv_msg, "预约:**人  签到:**人");
        }
        // Every branch sets the badge text, colour and background, so a reused row never keeps the
        // previous item's badge.
        ShadowLayout shadowLayout = (ShadowLayout) helper.getView(R.id.layout_type);
        // Types "1" and "2" show the public or coach course name from MyApplication, cut to two
        // characters; for example, a five-character name shows only its first two.
        if (item.courseType.equals("1")) {
            helper.setText(R.id.tv_type,
                    MyApplication.courseNamePublic.length() > 2 ? MyApplication.courseNamePublic.substring(0, 2) : MyApplication.courseNamePublic);
            helper.setTextColor(R.id.tv_type, Color.parseColor("#979EE9"));
            shadowLayout.setmBackGround(new ColorDrawable(Color.parseColor("#F4F5FD")));

        } else if (item.courseType.equals("2")) {
            helper.setText(R.id.tv_type,
                    MyApplication.courseNameCoach.length() > 2 ? MyApplication.courseNameCoach.substring(0, 2) : MyApplication.courseNameCoach);
            helper.setTextColor(R.id.tv_type, Color.parseColor("#979EE9"));
            helper.setTextColor(R.id.tv_type, Color.parseColor("#FC8081"));
            shadowLayout.setmBackGround(new ColorDrawable(Color.parseColor("#FFF2F2")));

        } else if (item.courseType.equals("4")) {
            // Type "4" uses the server-supplied courseTypeStr in full, with no two-character cut.
            helper.setText(R.id.tv_type, item.courseTypeStr);
            helper.setTextColor(R.id.tv_type, Color.parseColor("#329796"));
            shadowLayout.setmBackGround(new ColorDrawable(Color.parseColor("#EBFFFF")));
        } else {
            helper.setText(R.id.tv_type,
                    MyApplication.courseNameSmall.length() > 2 ?
                            MyApplication.courseNameSmall.substring(0, 2) : MyApplication.courseNameSmall);
            helper.setTextColor(R.id.tv_type, Color.parseColor("#979EE9"));
            helper.setTextColor(R.id.tv_type, Color.parseColor("#FFAD5D"));
            shadowLayout.setmBackGround(new ColorDrawable(Color.parseColor("#fff0e2")));
        }
    }
}
