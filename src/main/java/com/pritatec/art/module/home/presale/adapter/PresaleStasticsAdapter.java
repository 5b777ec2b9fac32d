/*
 * Binds one staff row of presale statistics: rank, name, target and actual counts, completion
 * percent and submitted reasons. The owner sets isUserSelf and isEmployee, which decide whether
 * the user view shows and which taps are forwarded.
 */
package com.pritatec.art.module.home.presale.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.StaffBean;

public class PresaleStasticsAdapter extends BaseQuickAdapter<StaffBean, BaseViewHolder> {
    public boolean isUserSelf = false;
    public boolean isEmployee = false;
    private Context context;

    public PresaleStasticsAdapter(Context context) {
        super(R.layout.item_presale_stastics);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffBean item) {
        // Rank is the 1-based adapter position.
        int position = helper.getAdapterPosition() + 1;

        helper.setText(R.id.tv_rank, "" + position);
        helper.setText(R.id.tv_name, item.trueName);
        helper.setGone(R.id.iv_user, !isUserSelf && !isEmployee);
        helper.setText(R.id.tv_course_1, item.targetNum);
        helper.setText(R.id.tv_course_2, item.actualNum);
        // Completion percent: actual 3 over target 4 gives "75.00%". A zero target leaves the cell
        // blank instead of dividing.
        if(Float.valueOf(item.targetNum) != 0){
            helper.setText(R.id.tv_course_3, String.format("%.2f", Float.valueOf(Float.valueOf(item.actualNum)/Float.valueOf(item.targetNum) * 100)) + "%");
        }else{
            helper.setText(R.id.tv_course_3, "");
        }

        // Red when no reason has been submitted, grey otherwise.
        helper.setTextColor(R.id.tv_msg, Color.parseColor(item.reasonList.size() == 0 ? "#D74A4B" : "#999999"));
        // The user tap is forwarded only when the viewer is neither self nor employee, which is
        // also when iv_user is visible.
        if(!isUserSelf && !isEmployee) helper.addOnClickListener(R.id.layout_user);

        if (item.reasonList.size() == 0) {
            // Only the self view gets a tappable prompt to submit a reason.
            if (isUserSelf) {
                helper.addOnClickListener(R.id.tv_msg);
                helper.setText(R.id.tv_msg, "未提交原因,点击此处提交");
            } else {
                helper.setText(R.id.tv_msg, "未提交原因");
            }
        } else {
            String msg = "";
            // Each reason is shown as "title(num)" on its own line, with a newline after the last.
            for (CommonBean model : item.reasonList) {
                msg += model.title + "(" + model.num + ")\n";

            }
            helper.setText(R.id.tv_msg, msg);
        }

    }

}
