/*
 * Shows weekly goal records, each with its week range and a status line giving done over target
 * count, with a matching icon.
 */
package com.pritatec.art.module.home.vip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.WeekGoalBean;

public class WeekGoalAdapter extends BaseQuickAdapter<WeekGoalBean, BaseViewHolder> {
    private String key ="";
    public WeekGoalAdapter() {
        super(R.layout.item_week_goal);
    }
    public void setKey(String key) {
        this.key=key;
    }
    @Override
    protected void convert(BaseViewHolder helper, WeekGoalBean item) {
        // Start and end of the week are joined by a hyphen.
        helper.setText(R.id.tv_time,item.weekStartDate+"-"+item.weekEndDate);
        // Status "1" is in progress and "2" achieved; any other value falls to not achieved, so
        // status "3" with 2 of 5 done shows "未达成(2/5)" with goal_cancel.
        if (item.status.equals("1")){
            helper.setText(R.id.tv_target,"进行中("+item.doneNum+"/"+item.targetNum+")");
            helper.setImageResource(R.id.iv_target,R.drawable.goal_going);
        }else if (item.status.equals("2")){
            helper.setText(R.id.tv_target,"已达成("+item.doneNum+"/"+item.targetNum+")");
            helper.setImageResource(R.id.iv_target,R.drawable.goal_ok);
        }else {
            helper.setText(R.id.tv_target,"未达成("+item.doneNum+"/"+item.targetNum+")");
            helper.setImageResource(R.id.iv_target,R.drawable.goal_cancel);
        }
    }
}
