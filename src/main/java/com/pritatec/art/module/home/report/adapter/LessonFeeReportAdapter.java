/*
 * Renders a coach fee report from MExpandItem rows. Type 0 rows are coach headers with name,
 * avatar and total amount. Every other type is bound as a course row with name, course type,
 * lesson count, place and fee. Amounts are formatted to two decimals.
 */
package com.pritatec.art.module.home.report.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.LessonFeeReportBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.utils.ImageLoaderManager;

import java.util.List;

//课时统计
public class LessonFeeReportAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {
    public LessonFeeReportAdapter(List<MExpandItem> data) {
        super(data);
        addItemType(0, R.layout.item_lessonfee_report_0);
        addItemType(1,R.layout.item_lessonfee_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        // Any type other than 0 is treated as a course row and cast to CourseItemBean.
        if(item.getItemType()==0){
            LessonFeeReportBean.CoachItemBean bean=(LessonFeeReportBean.CoachItemBean)item.getData();
            helper.setText(R.id.tv_name,bean.coachTrueName);
            ImageLoaderManager.loadImage(mContext,bean.coachAvatarUrl,(ImageView) helper.getView(R.id.iv_user));
            String total="总计：";
            // totalAmount must be a numeric string, since Double.valueOf throws otherwise. For
            // example, "12.5" is shown as "总计：¥ 12.50".
            helper.setText(R.id.tv_total_amount,total+"¥ "+String.format("%.2f",Double.valueOf(bean.totalAmount)));
        }else{
            LessonFeeReportBean.CourseItemBean bean=(LessonFeeReportBean.CourseItemBean)item.getData();
            helper.setText(R.id.tv_course_name,bean.courseName+"("+bean.courseTypeStr+")");
            helper.setText(R.id.tv_num,bean.lessonNum+"次");
            helper.setText(R.id.tv_place_name,bean.placeName);
            // lessonFee is formatted the same way, so "30" is shown as "¥ 30.00".
            helper.setText(R.id.tv_fee,"¥ "+String.format("%.2f",Double.valueOf(bean.lessonFee)));
        }
    }
}
