/*
 * Binds task records to list rows laid out by item_viper_task. It fills the same creator, date,
 * type, assignee and remark fields and uses the same status rules as the task center rows. It has
 * no user name or avatar and no day count after the operation date. Only the cancel and confirm
 * buttons report child clicks.
 */
package com.pritatec.art.module.home.task.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.TaskBean;

public class ViperTaskDataAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    public ViperTaskDataAdapter() {
        super(R.layout.item_viper_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        helper.setText(R.id.tv_1, item.createEmploye.trueName);
        helper.setText(R.id.tv_2, item.createDate);
        helper.setText(R.id.tv_3, item.typeStr);
        // Joins names with single spaces and no trailing space; tv_4 is cleared when the list
        // is null or empty.
        if (item.employeList != null && item.employeList.size() > 0) {
            String s = "";
            for (int i = 0; i < item.employeList.size(); i++) {
                if (i == item.employeList.size() - 1) {
                    s += item.employeList.get(i).trueName;
                } else {
                    s += item.employeList.get(i).trueName + " ";
                }
            }
            helper.setText(R.id.tv_4, s);
        } else {
            helper.setText(R.id.tv_4, "");
        }
        // With status "1" the button area is visible and layout_sure is hidden. Any other status
        // swaps the two.
        helper.setGone(R.id.layout_btns, item.status.equals("1"));
        helper.setGone(R.id.layout_sure, !item.status.equals("1"));
        helper.setText(R.id.tv_5, item.remark);
        // The result fields are filled only for rows whose status is not "1", the rows where
        // layout_sure is shown.
        if (!item.status.equals("1")) {
            helper.setText(R.id.tv_11, item.operateEmploye.trueName);
            // The operation date is shown as it arrives, without the elapsed-day suffix.
            helper.setText(R.id.tv_12, item.operateDate);
            helper.setText(R.id.tv_13, item.operateRemark);
        }

        // Status "2" and "1" have distinct colours, and every other value is grey.
        if (item.status.equals("2")) {
            helper.setTextColor(R.id.tv_status, Color.parseColor("#24B4B4"));
        } else if (item.status.equals("1")) {
            helper.setTextColor(R.id.tv_status, Color.parseColor("#FFC666"));
        } else {
            helper.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
        }
        helper.setText(R.id.tv_status, item.statusStr);
        helper.addOnClickListener(R.id.tv_cancel, R.id.tv_sure);
    }
}
