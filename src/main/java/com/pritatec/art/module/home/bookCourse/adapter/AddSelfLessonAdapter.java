/*
 * Binds a mixed list of MExpandItem rows: type 0 rows show a one-line coach plan summary, and
 * every other type is an editable time range whose start, end and delete views report clicks to
 * the adapter's child-click listener.
 */
package com.pritatec.art.module.home.bookCourse.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CoachRecentPlanInfoBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;

import java.util.List;

public class AddSelfLessonAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {

    public AddSelfLessonAdapter(List<MExpandItem> data) {
        super(data);
        addItemType(0, R.layout.item_add_selflesson);
        addItemType(1, R.layout.item_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {

        if (item.getItemType() == 0) {

            CoachRecentPlanInfoBean contentBean = (CoachRecentPlanInfoBean) item.getData();

            helper.setText(R.id.tv_type, contentBean.courseType.equals("1") ? "" : "");
            // Joins weekday, date, start-end time, course and place with slashes; substring(5)
            // drops the first five characters, so a yyyy-MM-dd date shows as MM-dd, and an empty
            // date leaves that segment blank.
            helper.setText(R.id.tv_content, DateUtil.getWeek(contentBean.scheduleDate) + "/" + (!StringUtil.isEmpty(contentBean.scheduleDate) ? contentBean.scheduleDate.substring(5) : "") + "/" + contentBean.scheduleStartTime + "-" + contentBean.scheduleEndTime + "/" + contentBean.courseName + "/(" + contentBean.placeName + ")");

        } else {
            helper.addOnClickListener(R.id.tv_time_start, R.id.tv_time_end, R.id.btn_del);
            // The row's data object is stored as the tag of both time views, so a click handler
            // can read it from the clicked view.
            helper.setTag(R.id.tv_time_start, item.getData());
            helper.setTag(R.id.tv_time_end, item.getData());
        }
    }
}
