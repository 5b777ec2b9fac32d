/*
 * Binds CourseBean items to item_course rows: the course name, plus coach trueNames one per line,
 * capped at five names.
 */
package com.pritatec.art.module.home.courseManager.course;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CourseBean;

import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

	public CourseAdapter(Context context){
		super(R.layout.item_course);
	}

	@Override
	protected void convert(BaseViewHolder helper, CourseBean item) {
		helper.setText(R.id.tv_course_name,item.courseName);

		List<CourseBean.CoachListBean> coachList = item.coachList;
		if(coachList != null && coachList.size() > 0){
			String coachName = "";
			// With 7 coaches, names 0 to 4 are added with newlines, then at i == 4 "..." is
			// appended and the loop stops; with exactly 5 coaches, i == 4 is the last index, so no
			// "..." appears.
			for (int i = 0; i < coachList.size(); i++) {
				if(i == coachList.size() - 1){
					coachName += coachList.get(i).trueName;
				}else{
					coachName += (coachList.get(i).trueName + "\n");
				}

				if(i == 4 && i != coachList.size() - 1){ // 最多显示5个教练
					coachName += "...";
					break;
				}
			}

			helper.setText(R.id.tv_user_name,coachName);
		}else{
			helper.setText(R.id.tv_user_name,"");
		}
	}
}
