/*
 * Shows lesson plan rows: the duration with a minute suffix, the reservation date, and the start
 * time followed by the course name.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.LessonPlanBean;

public class ExerciseDataAdater extends BaseQuickAdapter<LessonPlanBean, BaseViewHolder> {

    private Context context;

    public ExerciseDataAdater(Context context) {
        super(R.layout.item_exercise_data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonPlanBean item) {
        // lessonTime is shown as given. For example, 45 becomes "45分钟".
        helper.setText(R.id.tv_min, item.lessonTime + "分钟");
        helper.setText(R.id.tv_date, item.reserveDate);
        helper.setText(R.id.tv_content, item.reserveStartTime + " " + item.courseName);
    }
}
