/*
 * Binds leave time ranges into item_time rows, with the start, end and delete views reporting
 * clicks, and the delete button shown only while setStatus has been given true.
 */
package com.pritatec.art.module.home.bookCourse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.LeaveTimeBean;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;

public class AskLeaveDetailAdapter extends BaseQuickAdapter<LeaveTimeBean, BaseViewHolder> {

    private Boolean isAdd=false;

    public AskLeaveDetailAdapter() {
        super(R.layout.item_time);
    }

    public void setStatus(Boolean isAdd){
        this.isAdd=isAdd;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveTimeBean item) {

        helper.addOnClickListener(R.id.tv_time_start,R.id.tv_time_end,R.id.btn_del);

        // isAdd is read at bind time, so after setStatus existing rows change only once they are
        // rebound.
        helper.setGone(R.id.btn_del,isAdd);

        if(!StringUtil.isEmpty(item.startDate)){
            // Only the start text carries the weekday; both texts drop the year by taking
            // characters from index 5.
            helper.setText(R.id.tv_time_start,DateUtil.getWeekZhou(item.startDate)+" "+item.startDate.substring(5)+" "+item.startTime);
        }else {
            helper.setText(R.id.tv_time_start,"");
        }
        if(!StringUtil.isEmpty(item.endDate)){
            helper.setText(R.id.tv_time_end,item.endDate.substring(5)+" "+item.endTime);
        }else {
            helper.setText(R.id.tv_time_end,"");
        }


    }
}
