/*
 * Binds CourseBean records of cancelled classes into item_remind_cancel_course: schedule time,
 * course name, a fixed subtitle label, coach, a space-joined list of booked members, cancel date
 * and reason. Only the first row shows its top line.
 */
package com.pritatec.art.module.msg.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.utils.LogUtils;

import java.util.List;

public class RemindCourseCancelAdater extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    private Context context;

    public RemindCourseCancelAdater(Context context) {
        super(R.layout.item_remind_cancel_course);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        // substring(5) drops the first five characters of scheduleDate, so a value shorter than
        // five throws StringIndexOutOfBoundsException; the start time follows after one space.
        helper.setText(R.id.tv_name,item.scheduleDate.substring(5)+" "+item.scheduleStartTime);
        helper.setText(R.id.tv_title,item.courseName);
        helper.setText(R.id.tv_sub_title,"已约会员");
        helper.setText(R.id.remind_item_coach,item.coachTrueName);
        String vips="";
        List<ViperCardBean> vipList = item.userList;
        // A null userList leaves vips empty; otherwise each name is followed by a space, so names
        // A and B give "A B ".
        if(vipList!=null){
            for (ViperCardBean vip:item.userList){
                vips+=vip.trueName+" ";
            }
        }
        helper.setText(R.id.remind_item_viper,vips);
        helper.setText(R.id.remind_item_time,item.cancelDate);
        helper.setText(R.id.remind_item_reason,item.cancelRemark);

        int postion= helper.getAdapterPosition();
        LogUtils.d(String.format("postion == %d",postion));

        // setGone makes the view visible when its flag is true, so remind_top_line appears at
        // position 0 and is gone on every other row.
        helper.setGone(R.id.remind_top_line,postion==0);
    }
}
